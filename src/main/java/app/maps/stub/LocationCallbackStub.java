/*
 * On transaction 1, unparcels an android Location and gives it to the callback held by the
 * MyLocationClickStub's CallbackHolder; other codes return false.
 */
package app.maps.stub;

import android.location.Location;
import android.os.Parcel;

import app.resources2.CallbackHolder;
import maps.MyLocationClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocationCallbackStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            Location location = (Location) zzc.zza(data, Location.CREATOR);
            zzc.zzd(data);
            CallbackHolder holder = ((MyLocationClickStub) this).listener;
            holder.getClass();
            // A null Location read from the parcel fails this check before the callback runs.
            Intrinsics.checkNotNullParameter(location, "p0");
            holder.callback.invoke(location);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public LocationCallbackStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
