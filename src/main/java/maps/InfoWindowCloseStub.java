/*
 * Binds an ObjectClickListener to a ListenerStub base, whose constructor receives the
 * IOnInfoWindowCloseListener descriptor and the value 3.
 */
package maps;

import app.chat.map.ObjectClickListener;
import app.maps.stub.ListenerStub;

public final class InfoWindowCloseStub extends ListenerStub
{
	public final ObjectClickListener listener;
	
	public InfoWindowCloseStub(ObjectClickListener client)
	{
		super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener", 3);
		this.listener = client;
	}
}
