/*
 * On transaction 1, sets the shared map state's flag to FALSE, undoing the TRUE that MapTypeStub
 * stores. The request is not read, and other codes return false.
 */
package app.maps.stub;

import android.os.Parcel;

import app.chat.map.MapHolder;
import maps.CameraMoveCanceledStub;
import com.google.android.gms.internal.maps.zzb;
import kotlin.jvm.internal.Intrinsics;

public abstract class ResetFlagStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The cast requires the concrete subclass to be CameraMoveCanceledStub.
            MapHolder holder = ((CameraMoveCanceledStub) this).listener.target;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            holder.mapState.flag.setValue(Boolean.FALSE);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public ResetFlagStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
