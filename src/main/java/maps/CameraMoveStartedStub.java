/*
 * Binds a CameraEventListener to a MapTypeStub base, whose constructor receives the
 * IOnCameraMoveStartedListener descriptor and the value 3.
 */
package maps;

import app.chat.map.CameraEventListener;
import app.maps.stub.MapTypeStub;

public final class CameraMoveStartedStub extends MapTypeStub {
    public final CameraEventListener listener;

    public CameraMoveStartedStub(CameraEventListener client) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 3);
        this.listener = client;
    }
}
