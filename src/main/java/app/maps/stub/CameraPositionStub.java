/*
 * On transaction 1, copies the map's current camera position into the shared map state, so
 * observers of cameraPosition see where the camera now is. The reply carries no value, and other
 * codes return false.
 */
package app.maps.stub;

import android.os.Parcel;

import app.chat.map.MapHolder;
import app.chat.map.MapState;
import com.google.android.gms.maps.model.CameraPosition;
import maps.CameraMoveStub;
import com.google.android.gms.internal.maps.zzb;
import kotlin.jvm.internal.Intrinsics;

public abstract class CameraPositionStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            MapHolder holder = ((CameraMoveStub) this).listener.target;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            MapState state = holder.mapState;
            // The position is read from the map at callback time rather than from the request
            // parcel, which this handler does not read.
            CameraPosition position = holder.map.getCameraPosition();
            Intrinsics.checkNotNullExpressionValue(position, "getCameraPosition(...)");
            state.cameraPosition.setValue(position);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public CameraPositionStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
