/*
 * Binds a CameraEventListener to a ResetFlagStub base, whose constructor receives the
 * IOnCameraMoveCanceledListener descriptor and the value 3.
 */
package maps;

import app.chat.map.CameraEventListener;
import app.maps.stub.ResetFlagStub;

public final class CameraMoveCanceledStub extends ResetFlagStub {
    public final CameraEventListener listener;

    public CameraMoveCanceledStub(CameraEventListener client) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener", 3);
        this.listener = client;
    }
}
