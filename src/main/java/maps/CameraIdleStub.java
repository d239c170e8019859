/*
 * Binds a CameraEventListener to an IdleListenerStub base, whose constructor receives the
 * IOnCameraIdleListener descriptor and the value 3.
 */
package maps;

import app.chat.map.CameraEventListener;
import app.maps.stub.IdleListenerStub;

public final class CameraIdleStub extends IdleListenerStub {
  public final CameraEventListener listener;

  public CameraIdleStub(CameraEventListener client) {
      super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 3);
      this.listener = client;
  }
}
