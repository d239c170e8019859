/*
 * On transaction 1, unparcels a LatLng and passes it straight to the MapClickStub listener's
 * onMapClick, exactly as read, null included. Other codes return false.
 */
package app.maps.stub;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import maps.MapClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class LatLngStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            LatLng latLng = (LatLng) zzc.zza(data, LatLng.CREATOR);
            zzc.zzd(data);
            ((MapClickStub) this).listener.onMapClick(latLng);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public LatLngStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
