/*
 * Binds a DragListener to a MarkerListStub base, constructed with the IOnMarkerDragListener
 * descriptor and 3.
 */
package maps;

import app.chat.map.DragListener;
import app.maps.stub.MarkerListStub;

public final class MarkerDragStub extends MarkerListStub
{
	public final DragListener listener;
	
	public MarkerDragStub(DragListener client)
	{
		super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 3);
		this.listener = client;
	}
}
