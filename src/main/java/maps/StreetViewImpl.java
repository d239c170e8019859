package maps;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.maps.stub.StreetViewProxy;

import bundles.JsonParser;

import delegates.ParcelHelper;

import remote.IWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import remote.Wrapper;

/**
 * Relays lifecycle calls of a street view panorama to its remote delegate.
 */
public final class StreetViewImpl implements LifecycleDelegate {
    public View view;
    public final StreetViewProxy delegate;
   public final ViewGroup container;

    public StreetViewImpl(ViewGroup container, StreetViewProxy streetDelegate) {
        // The delegate is checked before the container, so a null delegate throws first.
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
       StreetViewProxy master_delegate = delegate;
        try {
            // State round-trips through bundleHolder: filled from outState, sent with code 2, then
            // copied back into outState.
            Bundle bundleHolder = new Bundle();
            JsonParser.copy(outState, bundleHolder);
            Parcel args = master_delegate.obtainParcel();
            ParcelHelper.writeParcelable(args, bundleHolder);
            master_delegate.transactVoid(args, 2);
            JsonParser.copy(bundleHolder, outState);

            // The view is fetched only after the create call has succeeded; code 8 replies with it
            // wrapped.
            Parcel result = master_delegate.transactForReply(master_delegate.obtainParcel(), 8);
            IWrapper wrappedView = Wrapper.asInterface(result.readStrongBinder());
            result.recycle();
            view = (View) Wrapper.unwrap(wrappedView);
            // Old children go first, so the container holds only this panorama view.
            parent.removeAllViews();
            parent.addView(view);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume() {
        // Each lifecycle call sends an empty parcel, and its code alone selects the step.
        try {
            Parcel parcel = delegate.obtainParcel();
            delegate.transactVoid(parcel, 3);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            Parcel parcel = delegate.obtainParcel();
            delegate.transactVoid(parcel, 4);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            Parcel parcel = delegate.obtainParcel();
            delegate.transactVoid(parcel, 5);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            Parcel parcel = delegate.obtainParcel();
            // Stop and start use codes 11 and 10 here, not the map view's 13 and 12.
            delegate.transactVoid(parcel, 11);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            Parcel parcel = delegate.obtainParcel();
            delegate.transactVoid(parcel, 10);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }


    @Override
    public final void onLowMemory() {
        try {
            Parcel parcel = delegate.obtainParcel();
            delegate.transactVoid(parcel, 6);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
    
    /**
     * Builds and registers a fresh callback binder under code 9 on every call.
     */
    public final void getStreetViewPanoramaAsync() {
        try {
            String descriptor = "com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback";
            int version = 3;
            StreetViewReadyToken token = new StreetViewReadyToken(descriptor, version);
            Parcel parcel = delegate.obtainParcel();
            ParcelHelper.writeBinder(parcel, token);
            delegate.transactVoid(parcel, 9);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
    
    
}
