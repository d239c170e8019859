/*
 * Binds a CameraEventListener to a CameraPositionStub base, whose constructor receives the
 * IOnCameraMoveListener descriptor and the value 3.
 */
package maps;

import app.chat.map.CameraEventListener;
import app.maps.stub.CameraPositionStub;

public final class CameraMoveStub extends CameraPositionStub {
    public final CameraEventListener listener;

    public CameraMoveStub(CameraEventListener client) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 3);
        this.listener = client;
    }
}
