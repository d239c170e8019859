/*
 * Callback type that MapViewImpl.getMapAsync wraps in a MapReadyStub.
 */
package maps;

import com.google.android.gms.maps.GoogleMap;

public interface MapReadyCallback
{
	void onMapReady(GoogleMap mapImpl);
}
