/*
 * Token sent by StreetViewImpl.getStreetViewPanoramaAsync; it forwards name and version to
 * ReadyCallbackStub.
 */
package maps;

import app.maps.stub.ReadyCallbackStub;

   public final class StreetViewReadyToken
           extends ReadyCallbackStub {
       public StreetViewReadyToken(String name, int version) {
           super(name, version);
       }

    
   }
