/*
 * Creates a remote map view or street view panorama on demand and hands the resulting lifecycle
 * wrapper to a listener. The constructor chosen fixes the mode: with GoogleMapOptions it builds
 * maps, and without options it builds panoramas. createDelegate acts only once
 * onDelegateCreatedListener is set and while the inherited delegate is still null. It initializes
 * the maps library, asks zzcc for a delegate, delivers a MapViewImpl or StreetViewImpl, replays
 * the queued pendingCallbacks against it and empties the queue.
 */
package maps;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzbz;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import callbacks.MultiHandler;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import com.google.android.gms.maps.internal.zzcc;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;

import util.MessageUtils;

public final class MapViewCreator extends DeferredLifecycleHelper {
   /**
    * Must be set before createDelegate does anything; it receives the newly built view wrapper.
    */
   public MultiHandler onDelegateCreatedListener;
   public final ViewGroup container;
    public final Context context;
   /**
    * Raw list of callbacks waiting for a delegate: MapReadyCallback entries in map mode, and
    * entries passed to MessageUtils.castCheck in panorama mode.
    */
   public final ArrayList pendingCallbacks = new ArrayList();

    public final AbstractSafeParcelable options;
    // 0 creates a map view, 1 a street view panorama
    public final int mode;

    public MapViewCreator(ViewGroup container, Context context, GoogleMapOptions options) {
    	mode = 0;
        this.container = container;
        this.context = context;
        this.options = options;
        
    }

    public MapViewCreator(ViewGroup container, Context context) {
    	mode = 1;
        this.container = container;
        this.context = context;
        // Panorama mode later passes this null as the StreetViewPanoramaOptions.
        this.options = null;
    }

   /*
    * Creates the delegate for the current mode once a listener is set and none exists yet,
    * then replays the pending callbacks.
    */
   public void createDelegate() {
       switch (mode) {
          case 0:
           if (onDelegateCreatedListener != null && delegate == null) {
               try {
                   com.google.android.gms.maps.MapsInitializer.initialize(context);
                   zzl mapDelegate = zzcc.zza(context, null)
                           .zzg(ObjectWrapper.wrap(context), (GoogleMapOptions) options);
                   // A null map delegate ends the call without delivering anything, leaving
                   // pendingCallbacks queued and the delegate unset, so a later call can try
                   // again.
                   if (mapDelegate == null) {
                       return;
                   }
                   onDelegateCreatedListener.deliver(new MapViewImpl(container, mapDelegate));
                   // The replay casts the inherited delegate field, so it depends on deliver
                   // having stored the new wrapper there; with an empty queue the loop does
                   // nothing.
                   for (MapReadyCallback callback : (ArrayList<MapReadyCallback>) pendingCallbacks) {
                       ((MapViewImpl) delegate).getMapAsync(callback);
                   }
                   pendingCallbacks.clear();
               } catch (RemoteException e) {
                   throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
               } catch (GooglePlayServicesNotAvailableException e) {
                   // Ignored; no delegate is created.
               }
           }
            return;
       default:
           if (onDelegateCreatedListener != null && delegate == null) {
               try {
                   synchronized (com.google.android.gms.maps.MapsInitializer.class) {
                       com.google.android.gms.maps.MapsInitializer.initialize(context);
                   }
                   
                   // Unlike map mode there is no null check here; a null panorama delegate makes
                   // the StreetViewImpl constructor throw NullPointerException.
                   zzbz streetDelegate = zzcc.zza(context, null)
                           .zzi(ObjectWrapper.wrap(context),
                                   (StreetViewPanoramaOptions) options);
                   onDelegateCreatedListener.deliver(new StreetViewImpl(container, streetDelegate));
                   // Each pending entry is passed to MessageUtils.castCheck and triggers one
                   // getStreetViewPanoramaAsync call.
                   for (Object callback : pendingCallbacks) {
                       MessageUtils.castCheck(callback);
                       ((StreetViewImpl) delegate).getStreetViewPanoramaAsync();
                   }
                   pendingCallbacks.clear();
               } catch (RemoteException e) {
                   throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
               } catch (GooglePlayServicesNotAvailableException e) {
                   // Ignored; no delegate is created.
               }
           }
            return;
       }
   }
}
