/*
 * Binds an ObjectClickListener to a ClickListenerStub base, whose constructor receives the
 * IOnInfoWindowLongClickListener descriptor and the value 3.
 */
package maps;

import app.chat.map.ObjectClickListener;
import app.maps.stub.ClickListenerStub;

public final class InfoWindowLongClickStub extends ClickListenerStub
{
	public final ObjectClickListener listener;
	
	public InfoWindowLongClickStub(ObjectClickListener client)
	{
		super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 3);
		this.listener = client;
	}
}
