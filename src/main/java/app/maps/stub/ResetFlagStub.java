package app.maps.stub;

import android.os.Parcel;

import app.chat.map.MapHolder;
import maps.CameraMoveCanceledStub;
import binder.StubBase;
import kotlin.jvm.internal.Intrinsics;

public abstract class ResetFlagStub extends StubBase {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only code 1 is handled: it clears the map state flag. Other codes return false so the
        // caller deals with them.
        if (code == 1) {
            MapHolder holder = ((CameraMoveCanceledStub) this).listener.target;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            holder.mapState.flag.setValue(Boolean.FALSE);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public ResetFlagStub(String interfaceName, int interfaceId) {
        super(interfaceName, interfaceId);
    }
}
