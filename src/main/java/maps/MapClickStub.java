/*
 * Holds the MapClickListener that GoogleMapImpl.setOnMapClickListener registers, on a LatLngStub
 * base for IOnMapClickListener.
 */
package maps;

import app.maps.stub.LatLngStub;

public final class MapClickStub extends LatLngStub
{
	public final MapClickListener listener;
	
	public MapClickStub(MapClickListener client)
	{
		super("com.google.android.gms.maps.internal.IOnMapClickListener", 3);
		this.listener = client;
	}
}
