/*
 * Holds the MapReadyCallback passed to MapViewImpl.getMapAsync, on a MapDelegateStub base for
 * IOnMapReadyCallback.
 */
package maps;

import app.maps.stub.MapDelegateStub;

 public final class MapReadyStub extends MapDelegateStub {
   public final MapReadyCallback listener;

   public MapReadyStub(MapReadyCallback client) {
       super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3);
       this.listener = client;
   }
}
