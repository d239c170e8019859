/*
 * Holds a non-null IObjectWrapper, rejecting null at construction, for
 * GoogleMapImpl.setLocationSource to send.
 */
package maps;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class WrappedObject {
	   public final IObjectWrapper location;

	   public WrappedObject(IObjectWrapper wrappedLocation) {
	       if (wrappedLocation == null) {
	           throw new NullPointerException("null reference");
	       }
	       location = wrappedLocation;
	   }
	}
