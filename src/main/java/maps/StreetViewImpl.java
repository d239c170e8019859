/*
 * Wraps a remote street view panorama delegate as a LifecycleDelegate, turning each lifecycle call
 * into one binder transaction. onCreate sends the saved state, fetches the remote view and mounts
 * it as the container's only child; getStreetViewPanoramaAsync registers a ready token. It mirrors
 * MapViewImpl except that start and stop use codes 10 and 11 instead of 12 and 13, so codes must
 * not be copied between the two.
 */
package maps;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.internal.zzbz;

import com.google.android.gms.maps.internal.zzcb;

import com.google.android.gms.internal.maps.zzc;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Relays lifecycle calls of a street view panorama to its remote delegate.
 */
public final class StreetViewImpl implements LifecycleDelegate {
    public View view;
    public final zzbz delegate;
   public final ViewGroup container;

    public StreetViewImpl(ViewGroup container, zzbz streetDelegate) {
        // Both arguments are checked here, so a missing delegate or container fails at
        // construction rather than on the first lifecycle call.
        if (streetDelegate == null) {
            throw new NullPointerException("null reference");
        }
        this.delegate = streetDelegate;
        if (container == null) {
            throw new NullPointerException("null reference");
        }
        this.container = container;
    }

    /**
     * Creates the remote view with the given state and puts it into the container.
     */
    @Override
    public final void onCreate(Bundle outState) {
       ViewGroup parent = container;
       zzbz master_delegate = delegate;
        try {
            Bundle bundleHolder = new Bundle();
            // The state passes through bundleHolder before code 2 is sent, and zzcb.zzb runs in
            // the reverse direction afterwards.
            zzcb.zzb(outState, bundleHolder);
            Parcel args = master_delegate.zza();
            zzc.zze(args, bundleHolder);
            master_delegate.zzc(2, args);
            zzcb.zzb(bundleHolder, outState);

            // Code 8 replies with the panorama view wrapped in an IObjectWrapper; the view field
            // stays null until this succeeds.
            Parcel result = master_delegate.zzJ(8, master_delegate.zza());
            IObjectWrapper wrappedView = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
            result.recycle();
            view = (View) ObjectWrapper.unwrap(wrappedView);
            // Clearing the container first keeps the panorama view as its only child even when
            // onCreate repeats.
            parent.removeAllViews();
            parent.addView(view);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(3, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(4, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(5, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * Stop is code 11 here, where MapViewImpl uses 13.
     */
    @Override
    public final void onStop() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(11, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * Start is code 10 here, where MapViewImpl uses 12.
     */
    @Override
    public final void onStart() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(10, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }


    @Override
    public final void onLowMemory() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(6, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
    
    /**
     * Each call builds a new StreetViewReadyToken with the ready-callback descriptor and 3 and
     * sends it as the binder argument of code 9; no caller callback is passed.
     */
    public final void getStreetViewPanoramaAsync() {
        try {
            String descriptor = "com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback";
            int version = 3;
            StreetViewReadyToken token = new StreetViewReadyToken(descriptor, version);
            Parcel parcel = delegate.zza();
            zzc.zzg(parcel, token);
            delegate.zzc(9, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
    
    
}
