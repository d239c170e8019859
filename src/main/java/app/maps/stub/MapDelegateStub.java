package app.maps.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import maps.GoogleMapImpl;
import maps.MapReadyStub;
import binder.StubBase;
import remote.SafeParcelHelper;

public abstract class MapDelegateStub extends StubBase {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            GoogleMapDelegateProxy delegate;
            // A binder that is null still yields a GoogleMapImpl, which wraps a null delegate.
            if (binder == null) {
                delegate = null;
            } else {
                // The in-process object is used when the binder is local. Otherwise the binder is
                // wrapped in a proxy.
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                delegate = iface instanceof GoogleMapDelegateProxy ? (GoogleMapDelegateProxy) iface : new GoogleMapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
            }
            SafeParcelHelper.validateEnd(data);
            MapReadyStub listener = (MapReadyStub) this;
            // A new wrapper is built on every call, so each onMapReady gets a fresh GoogleMapImpl.
            GoogleMapImpl map = new GoogleMapImpl(delegate);
            listener.listener.onMapReady(map);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public MapDelegateStub(String interfaceName, int interfaceId) {
        super(interfaceName, interfaceId);
    }
}
