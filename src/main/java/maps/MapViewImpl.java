/*
 * Wraps a remote map delegate as a LifecycleDelegate, turning each lifecycle call into one binder
 * transaction with its own code. onCreate is the only method that reads a reply: it sends the
 * saved state, fetches the remote view and mounts it in the container, so the view field stays
 * null until onCreate has run. getMapAsync registers a ready callback through a MapReadyStub.
 */
package maps;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.internal.zzl;

import com.google.android.gms.maps.internal.zzcb;

import com.google.android.gms.internal.maps.zzc;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Relays lifecycle calls of a map view to its remote delegate.
 */
public final class MapViewImpl implements LifecycleDelegate {
    public View view;
    public final zzl delegate;
    public final ViewGroup container;

    /**
     * Only the container is null-checked; a null delegate fails later, at the first lifecycle
     * call.
     */
    public MapViewImpl(ViewGroup container, zzl mapMasterDelegate) {
        this.delegate = mapMasterDelegate;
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
        zzl master_delegate = delegate;
        try {
            Bundle bundleHolder = new Bundle();
            // The state passes through bundleHolder before code 2 is sent, and zzcb.zzb runs again
            // in the reverse direction after the transaction.
            zzcb.zzb(outState, bundleHolder);
            Parcel args = master_delegate.zza();
            zzc.zze(args, bundleHolder);
            master_delegate.zzc(2, args);
            zzcb.zzb(bundleHolder, outState);

            // Code 8 replies with the view wrapped in an IObjectWrapper, which is unwrapped here
            // to a View.
            Parcel result = master_delegate.zzJ(8, master_delegate.zza());
            IObjectWrapper wrappedView = IObjectWrapper.Stub.asInterface(result.readStrongBinder());
            result.recycle();
            this.view = (View) ObjectWrapper.unwrap(wrappedView);
            // Removing all children first leaves the container holding only this map view, even if
            // onCreate runs more than once.
            parent.removeAllViews();
            parent.addView(this.view);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * Lifecycle codes here are resume 3, pause 4, destroy 5, low memory 6, start 12 and stop 13;
     * each sends an empty argument parcel and reads no reply.
     */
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

    @Override
    public final void onStop() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(13, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            Parcel parcel = delegate.zza();
            delegate.zzc(12, parcel);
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

    public final void getMapAsync(MapReadyCallback callback) {
        try {
            // A new MapReadyStub is made on every call, so each callback is registered separately
            // under code 9.
            MapReadyStub stub = new MapReadyStub(callback);
            Parcel parcel = delegate.zza();
            zzc.zzg(parcel, stub);
            delegate.zzc(9, parcel);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
}
