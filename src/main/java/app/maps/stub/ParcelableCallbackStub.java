/*
 * On transaction 1, unparcels a PointOfInterest from the request and passes it to the callback
 * held by the PoiClickStub's CallbackHolder; other codes return false.
 */
package app.maps.stub;

import android.os.Parcel;

import app.resources2.CallbackHolder;
import maps.PoiClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.PointOfInterest;

public abstract class ParcelableCallbackStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            PointOfInterest model = (PointOfInterest) zzc.zza(data, PointOfInterest.CREATOR);
            zzc.zzd(data);
            CallbackHolder holder = ((PoiClickStub) this).listener;
            // getClass() throws NullPointerException when the stub carries no holder.
            holder.getClass();
            // A null PointOfInterest fails here with an exception before the callback is called.
            Intrinsics.checkNotNullParameter(model, "p0");
            holder.callback.invoke(model);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public ParcelableCallbackStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
