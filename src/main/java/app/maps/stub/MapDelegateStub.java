/*
 * On transaction 1, reads a map delegate binder, wraps it in a GoogleMapImpl and delivers that to
 * the MapReadyStub listener's onMapReady; other codes return false.
 */
package app.maps.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import maps.GoogleMapImpl;
import maps.MapReadyStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class MapDelegateStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            GoogleMapDelegateProxy delegate;
            // A null binder is not rejected: the listener then receives a GoogleMapImpl built
            // around a null delegate.
            if (binder == null) {
                delegate = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                // The in-process object is reused when it already is a GoogleMapDelegateProxy;
                // otherwise the binder is wrapped in a new proxy under the same interface name.
                delegate = iface instanceof GoogleMapDelegateProxy ? (GoogleMapDelegateProxy) iface : new GoogleMapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
            }
            zzc.zzd(data);
            MapReadyStub listener = (MapReadyStub) this;
            GoogleMapImpl map = new GoogleMapImpl(delegate);
            listener.listener.onMapReady(map);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public MapDelegateStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
