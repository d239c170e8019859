package app.maps.stub;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import maps.MapClickStub;
import binder.StubBase;
import remote.SafeParcelHelper;

public abstract class LatLngStub extends StubBase {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            // The position is read and the payload end checked before the map-click listener runs.
            LatLng latLng = (LatLng) SafeParcelHelper.readParcelable(data, LatLng.CREATOR);
            SafeParcelHelper.validateEnd(data);
            ((MapClickStub) this).listener.onMapClick(latLng);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public LatLngStub(String interfaceName, int interfaceId) {
        super(interfaceName, interfaceId);
    }
}
