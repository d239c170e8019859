/*
 * Binds a PointListener to a ParcelableCallbackStub base, whose constructor receives the
 * IOnPoiClickListener descriptor and the value 3.
 */
package maps;

import app.maps.stub.ParcelableCallbackStub;
import app.resources2.PointListener;

   public final class PoiClickStub extends ParcelableCallbackStub {
       public final PointListener listener;

       public PoiClickStub(PointListener client) {
           super("com.google.android.gms.maps.internal.IOnPoiClickListener", 3);
           this.listener = client;
       }
   }
