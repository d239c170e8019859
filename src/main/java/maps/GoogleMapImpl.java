/*
 * Wraps a remote map delegate and turns each map operation into one binder transaction. An
 * argument parcel comes from delegate.zza() and arguments are written into it. The call goes
 * through zzc when nothing is returned, or through zzJ when a reply parcel must be read for the
 * binder or parcelable it carries; that reply is then recycled. Every RemoteException is rethrown
 * as the unchecked RuntimeRemoteException, so callers handle no checked exceptions. Only the UI
 * settings wrapper is kept between calls; listener stubs, markers and circles are built anew on
 * each call.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzg;
import com.google.android.gms.maps.internal.zzca;

import callbacks.MultiHandler;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzc;

import java.util.HashMap;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.AdvancedMarker;

/**
 * Forwards map calls to the remote map delegate as binder transactions.
 */
public final class GoogleMapImpl {
    /** The interface object that does all the work under the hood. */
   public final zzg delegate;

   public GoogleMapImpl(zzg delegate) {
       new HashMap<>();
       new HashMap<>();
       // A null delegate fails here, at construction, instead of on the first map call.
       if (delegate == null) {
           throw new NullPointerException("null reference");
       }
       this.delegate = delegate;
   }

   /**
    * Filled lazily by getUiSettings and returned unchanged on every later call.
    */
   public MultiHandler uiSettings;

   /**
    * Gets the user interface settings for the map.
    */
   public final MultiHandler getUiSettings() {
       try {
           // Only the first call performs transaction 25; a null result binder still produces a
           // cached MultiHandler wrapping null, so later calls do not retry.
           if (this.uiSettings == null) {
               Parcel result = delegate.zzJ(25, delegate.zza());
               IBinder binder = result.readStrongBinder();
               zzca settings;
               if (binder == null) {
                   settings = null;
               } else {
                   // A binder living in this process hands back its own zzca object; a remote
                   // binder is wrapped in a new zzca proxy.
                   IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                   settings = local instanceof zzca ? (zzca) local
                           : new zzca(binder);
               }
               // The reply is recycled only after its binder was read, since a recycled parcel
               // must not be read again.
               result.recycle();
               this.uiSettings = new MultiHandler(settings, 13);
           }
           return this.uiSettings;
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Gets the configuration of the Google Map.
    * @return the configuration of the Google Map
    */
   public CameraPosition getCameraPosition() {
       try {
           // Nothing is cached here: each call makes a round trip with code 1 and decodes a fresh
           // CameraPosition through its CREATOR.
           Parcel result = delegate.zzJ(1, delegate.zza());
           CameraPosition position = (CameraPosition) zzc.zza(result, CameraPosition.CREATOR);
           result.recycle();
           return position;
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   public void clear() {
       try {
           // No arguments are written; code 14 alone selects the clear operation.
           delegate.zzc(14, delegate.zza());
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   public void setTrafficEnabled(boolean enabled) {
       try {
           Parcel parcel = delegate.zza();
           // The flag travels as an int, 1 for true and 0 for false, under code 18.
           parcel.writeInt(enabled ? 1 : 0);
           delegate.zzc(18, parcel);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Adds a marker to the map
    * @param markerOptions options for the new marker
    */
   public final Marker addMarker(MarkerOptions markerOptions) {
       try {
           Parcel parcel = delegate.zza();
           // The options are written as a parcelable, and code 11 replies with the new marker's
           // binder.
           zzc.zze(parcel, markerOptions);
           Parcel result = delegate.zzJ(11, parcel);
           zzaj marker = zzai.zzb(result.readStrongBinder());
           result.recycle();
           // A null marker binder gives null to the caller; otherwise zzb() on the options picks
           // the wrapper, for example 1 gives an AdvancedMarker and any other value a plain
           // Marker.
           if (marker == null) {
               return null;
           } else if (markerOptions.zzb() == 1) {
               return new AdvancedMarker(marker);
           } else {
               return new Marker(marker);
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
           // Both branches send code 28 and differ only in the binder written: null, or a
           // MapClickStub created anew on every call.
           if (listener == null) {
               Parcel parcel = delegate.zza();
               zzc.zzg(parcel, null);
               delegate.zzc(28, parcel);
           } else {
               MapClickStub stub = new MapClickStub(listener);
               Parcel parcel = delegate.zza();
               zzc.zzg(parcel, stub);
               delegate.zzc(28, parcel);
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
           // Reading the field throws NullPointerException when wrappedLocation is null; a
           // WrappedObject itself never holds a null wrapper.
           com.google.android.gms.dynamic.IObjectWrapper location = wrappedLocation.location;
           Parcel parcel = delegate.zza();
           zzc.zzg(parcel, location);
           delegate.zzc(4, parcel);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * Sets the mapId for the map.
    */
   public final void setMapId(String mapId) {
       try {
           Parcel parcel = delegate.zza();
           // The id is sent as a single string argument under code 61, with no reply read.
           parcel.writeString(mapId);
           delegate.zzc(61, parcel);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   /**
    * @param latLngBounds latitude and longitude range
    */
   public void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) {
       try {
           Parcel parcel = delegate.zza();
           // The bounds go as one parcelable under code 95; no reply is read.
           zzc.zze(parcel, latLngBounds);
           delegate.zzc(95, parcel);
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }
   }

   public void addCircle(CircleOptions circleOptions) {
       try {
           Parcel parcel = delegate.zza();
           zzc.zze(parcel, circleOptions);
           // Code 35 replies with the circle delegate's binder, which is resolved the same way as
           // the UI settings binder.
           Parcel result = delegate.zzJ(35, parcel);
           IBinder binder = result.readStrongBinder();
           zzn circle;
           if (binder == null) {
               circle = null;
           } else {
               IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
               // In-process binders are used directly; remote ones get a new zzl proxy.
               circle = local instanceof zzn ? (zzn) local
                       : new zzl(binder);
           }
           result.recycle();
           // A missing circle delegate surfaces as NullPointerException rather than passing
           // silently.
           if (circle == null) {
               throw new NullPointerException("null reference");
           }
       } catch (RemoteException e) {
           throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
       }

   }
}
