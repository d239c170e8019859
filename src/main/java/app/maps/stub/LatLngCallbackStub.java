/*
 * On transaction 1, unparcels a LatLng from the request and hands it to the callback in the
 * MapLongClickStub's CallbackHolder; other codes return false.
 */
package app.maps.stub;

import android.os.Parcel;

import app.resources2.CallbackHolder;
import com.google.android.gms.maps.model.LatLng;
import maps.MapLongClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;

public abstract class LatLngCallbackStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            LatLng latLng = (LatLng) zzc.zza(data, LatLng.CREATOR);
            zzc.zzd(data);
            CallbackHolder holder = ((MapLongClickStub) this).listener;
            holder.getClass();
            // A null LatLng read from the parcel stops here with an exception, so the callback
            // always receives a non-null point.
            Intrinsics.checkNotNullParameter(latLng, "p0");
            holder.callback.invoke(latLng);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public LatLngCallbackStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
