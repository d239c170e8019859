package maps;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.maps.stub.MapViewProxy;

import bundles.JsonParser;

import delegates.ParcelHelper;

import remote.IWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import remote.Wrapper;

/**
 * Relays lifecycle calls of a map view to its remote delegate.
 */
public final class MapViewImpl implements LifecycleDelegate {
    public View view;
    public final MapViewProxy delegate;
    public final ViewGroup container;

    /**
     * Only container is null-checked; the delegate is stored as given.
     */
    public MapViewImpl(ViewGroup container, MapViewProxy mapMasterDelegate) {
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
        MapViewProxy master_delegate = delegate;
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
            this.view = (View) Wrapper.unwrap(wrappedView);
            // Old children go first, so the container holds only this map view.
            parent.removeAllViews();
            parent.addView(this.view);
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
            // Stop and start use codes 13 and 12 here, unlike StreetViewImpl's 11 and 10, so the
            // codes are not shared.
            delegate.transactVoid(parcel, 13);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            Parcel parcel = delegate.obtainParcel();
            delegate.transactVoid(parcel, 12);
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
     * Every call registers a new stub; callbacks are not collected or deduplicated here.
     */
    public final void getMapAsync(MapReadyCallback callback) {
        try {
            MapReadyStub stub = new MapReadyStub(callback);
            Parcel parcel = delegate.obtainParcel();
            ParcelHelper.writeBinder(parcel, stub);
            delegate.transactVoid(parcel, 9);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }
}
