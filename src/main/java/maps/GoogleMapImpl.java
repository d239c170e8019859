package maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.maps.stub.MapProxy;
import app.maps.stub.UiSettingsProxy;

import callbacks.MultiHandler;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import delegates.CircleDelegate;
import delegates.CircleDelegateProxy;
import delegates.CircleDelegateStub;
import delegates.MarkerDelegate;
import delegates.MarkerDelegateStub;
import delegates.ParcelHelper;

import java.util.HashMap;

import model.CircleSpec;
import model.MarkerHandle;
import model.MarkerSpec;
import model.SpecialMarkerHandle;

/**
 * Forwards map calls to the remote map delegate as binder transactions.
 */
public final class GoogleMapImpl {
    /** The interface object that does all the work under the hood. */
   public final MapProxy delegate;

   public GoogleMapImpl(MapProxy delegate) {
       new HashMap<>();
       new HashMap<>();
       // Every method calls delegate without a check, so null is rejected here.
       if (delegate == null) {
           throw new NullPointerException("null reference");
       }
       this.delegate = delegate;
   }

   /**
    * Filled on the first getUiSettings call; later calls reuse it and make no binder call.
    */
   public MultiHandler uiSettings;

   /**
    * Gets the user interface settings for the map.
    */
   public final MultiHandler getUiSettings() {
       try {
           if (this.uiSettings == null) {
               // Code 25 replies with the settings binder; a null binder leaves a MultiHandler
               // wrapping null.
               Parcel result = delegate.transactForReply(delegate.obtainParcel(), 25);
               IBinder binder = result.readStrongBinder();
               UiSettingsProxy settings;
               if (binder == null) {
                   settings = null;
               } else {
                   // A binder from this process yields its local object; otherwise a proxy is
                   // built around it.
                   IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                   settings = local instanceof UiSettingsProxy ? (UiSettingsProxy) local
                           : new UiSettingsProxy(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
               }
               // Recycled only after the binder is read, because a recycled parcel may be reused.
               result.recycle();
               this.uiSettings = new MultiHandler(settings, 13);
           }
           return this.uiSettings;
       } catch (RemoteException e) {
           // Remote failures are rethrown unchecked, as in every method here, so callers need no
           // RemoteException handling.
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Gets the configuration of the Google Map.
    * @return the configuration of the Google Map
    */
   public CameraPosition getCameraPosition() {
       try {
           // Code 1 takes no arguments and replies with the current camera position.
           Parcel result = delegate.transactForReply(delegate.obtainParcel(), 1);
           CameraPosition position = (CameraPosition) ParcelHelper.readParcelable(result, CameraPosition.CREATOR);
           result.recycle();
           return position;
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   public void clear() {
       try {
           // No arguments are written; code 8 alone selects the clear operation.
           delegate.transactVoid(delegate.obtainParcel(), 8);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   public void setTrafficEnabled(boolean enabled) {
       try {
           Parcel parcel = delegate.obtainParcel();
           // value is not used
           int token = ParcelHelper.initToken;
           // The flag travels as the int 1 or 0.
           parcel.writeInt(enabled ? 1 : 0);
           delegate.transactVoid(parcel, 22);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Adds a marker to the map
    * @param markerOptions options for the new marker
    */
   public final MarkerHandle addMarker(MarkerSpec markerOptions) {
       try {
           Parcel parcel = delegate.obtainParcel();
           // The options are written before the call, so the reply reflects exactly these
           // settings.
           ParcelHelper.writeParcelable(parcel, markerOptions);
           Parcel result = delegate.transactForReply(parcel, 11);
           MarkerDelegate marker = MarkerDelegateStub.asInterface(result.readStrongBinder());
           result.recycle();
           // A null marker binder gives null rather than a handle.
           if (marker == null) {
               return null;
           } else if (markerOptions.kind == 1) {
               return new SpecialMarkerHandle(marker);
           } else {
               return new MarkerHandle(marker);
           }
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Registers a callback to be invoked when a map click occurs; <code>null</code> removes it.
    */
   public final void setOnMapClickListener(final MapClickListener listener) {
       try {
           // Both branches use code 28; a null binder removes the registered listener, and a stub
           // registers the new one.
           if (listener == null) {
               Parcel parcel = delegate.obtainParcel();
               ParcelHelper.writeBinder(parcel, null);
               delegate.transactVoid(parcel, 28);
           } else {
               MapClickStub stub = new MapClickStub(listener);
               Parcel parcel = delegate.obtainParcel();
               ParcelHelper.writeBinder(parcel, stub);
               delegate.transactVoid(parcel, 28);
           }
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Sends the wrapped object to the map delegate.
    */
   public final void setLocationSource(WrappedObject wrappedLocation) {
       try {
           // A null wrappedLocation throws NullPointerException here, before any parcel is
           // obtained.
           remote.IWrapper location = wrappedLocation.location;
           Parcel parcel = delegate.obtainParcel();
           ParcelHelper.writeBinder(parcel, location);
           delegate.transactVoid(parcel, 4);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Sets the mapId for the map.
    */
   public final void setMapId(String mapId) {
       try {
           Parcel parcel = delegate.obtainParcel();
           // The string is written as given, so a null mapId is sent as a null string.
           parcel.writeString(mapId);
           delegate.transactVoid(parcel, 61);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * @param latLngBounds latitude and longitude range
    */
   public void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) {
       try {
           Parcel parcel = delegate.obtainParcel();
           // Code 95 sends the bounds as one parcelable argument.
           ParcelHelper.writeParcelable(parcel, latLngBounds);
           delegate.transactVoid(parcel, 95);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   public void addCircle(CircleSpec circleOptions) {
       try {
           Parcel parcel = delegate.obtainParcel();
           ParcelHelper.writeParcelable(parcel, circleOptions);
           Parcel result = delegate.transactForReply(parcel, 35);
           IBinder binder = result.readStrongBinder();
           // value is not used
           int token = CircleDelegateStub.initToken;
           CircleDelegate circle;
           if (binder == null) {
               circle = null;
           } else {
               // Same local-or-proxy lookup as for the UI settings binder.
               IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
               circle = local instanceof CircleDelegate ? (CircleDelegate) local
                       : new CircleDelegateProxy(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
           }
           result.recycle();
           // Runs after the reply is recycled; a null circle binder ends in NullPointerException.
           if (circle == null) {
               throw new NullPointerException("null reference");
           }
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }

   }
}
