/*
 * Binds an ObjectClickListener to a PolylineStub base, whose constructor receives the
 * IOnPolylineClickListener descriptor and the value 3.
 */
package maps;

import app.chat.map.ObjectClickListener;
import app.maps.stub.PolylineStub;

   public final class PolylineClickStub extends PolylineStub {
       public final ObjectClickListener listener;

       public PolylineClickStub(ObjectClickListener client) {
           super("com.google.android.gms.maps.internal.IOnPolylineClickListener", 3);
           
           this.listener = client;
       }
   }
