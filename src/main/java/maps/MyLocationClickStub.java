/*
 * Binds a PointListener to a LocationCallbackStub base, whose constructor receives the
 * IOnMyLocationClickListener descriptor and the value 3.
 */
package maps;

import app.maps.stub.LocationCallbackStub;
import app.resources2.PointListener;

public final class MyLocationClickStub extends LocationCallbackStub {
    public final PointListener listener;

    public MyLocationClickStub(PointListener client) {
        super("com.google.android.gms.maps.internal.IOnMyLocationClickListener", 3);
        this.listener = client;
    }
}
