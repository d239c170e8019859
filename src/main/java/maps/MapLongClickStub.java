/*
 * Binds a PointListener to a LatLngCallbackStub base, whose constructor receives the
 * IOnMapLongClickListener descriptor and the value 3.
 */
package maps;

import app.maps.stub.LatLngCallbackStub;
import app.resources2.PointListener;

public final class MapLongClickStub extends LatLngCallbackStub {
    public final PointListener listener;

    public MapLongClickStub(PointListener client) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 3);
        this.listener = client;
    }
}
