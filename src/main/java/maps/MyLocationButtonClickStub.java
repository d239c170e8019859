/*
 * Binds a CameraEventListener to a BooleanStub base, whose constructor receives the
 * IOnMyLocationButtonClickListener descriptor and the value 3.
 */
package maps;

import app.chat.map.CameraEventListener;
import app.maps.stub.BooleanStub;

public final class MyLocationButtonClickStub extends BooleanStub
{
	public final CameraEventListener listener;
	
	public MyLocationButtonClickStub(CameraEventListener client)
	{
		super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener", 3);
		this.listener = client;
	}
}
