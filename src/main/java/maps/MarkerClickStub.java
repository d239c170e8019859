/*
 * Binds an ObjectClickListener to a ListenerCheckStub base, whose constructor receives the
 * IOnMarkerClickListener descriptor and the value 3.
 */
package maps;

import app.chat.map.ObjectClickListener;
import app.maps.stub.ListenerCheckStub;

public final class MarkerClickStub extends ListenerCheckStub {
    public final ObjectClickListener listener;

    public MarkerClickStub(ObjectClickListener client) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 3);
        this.listener = client;
    }
}
