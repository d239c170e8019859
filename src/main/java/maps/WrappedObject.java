package maps;

import remote.IWrapper;

public final class WrappedObject {
	   public final IWrapper location;

	   public WrappedObject(IWrapper wrappedLocation) {
	       // Rejected here, so setLocationSource can read location without checking it.
	       if (wrappedLocation == null) {
	           throw new NullPointerException("null reference");
	       }
	       location = wrappedLocation;
	   }
	}
