/*
 * Receives the LatLng of a map click; MapClickStub carries it for GoogleMapImpl.
 */
package maps;

import com.google.android.gms.maps.model.LatLng;

public interface MapClickListener
{
	void onMapClick(LatLng latLng);
}
