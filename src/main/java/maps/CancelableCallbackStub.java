/*
 * Binds a CancelableListener to a CancelableStub base, whose constructor receives the
 * ICancelableCallback descriptor and the value 3.
 */
package maps;

import app.chat.map.CancelableListener;
import app.maps.stub.CancelableStub;

public final class CancelableCallbackStub extends CancelableStub {
   public final CancelableListener listener;

   public CancelableCallbackStub(CancelableListener client) {
       super("com.google.android.gms.maps.internal.ICancelableCallback", 3);
       this.listener = client;
   }
}
