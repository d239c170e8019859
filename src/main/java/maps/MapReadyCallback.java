package maps;

/**
 * Passed to MapViewImpl.getMapAsync, which wraps it in a MapReadyStub.
 */
public interface MapReadyCallback
{
	void onMapReady(GoogleMapImpl mapImpl);
}
