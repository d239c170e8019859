/*
 * Binds an ObjectClickListener to a ListenerRemovalStub base, whose constructor receives the
 * IOnInfoWindowClickListener descriptor and the value 3.
 */
package maps;

import app.chat.map.ObjectClickListener;
import app.maps.stub.ListenerRemovalStub;

public final class InfoWindowClickStub extends ListenerRemovalStub
{
	public final ObjectClickListener listener;
	
	public InfoWindowClickStub(ObjectClickListener client)
	{
		super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 3);
		this.listener = client;
	}
}
