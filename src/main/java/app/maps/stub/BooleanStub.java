/*
 * Answers binder transaction 1 with a boolean: it runs the optional action held in the map
 * holder's action state and replies 1 only when that action returns true. Any other code returns
 * false without touching the parcels.
 */
package app.maps.stub;

import android.os.Parcel;

import kotlin.jvm.functions.Function0;
import app.chat.map.MapHolder;
import maps.MyLocationButtonClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;

public abstract class BooleanStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The cast assumes the concrete subclass is MyLocationButtonClickStub; any other
            // subclass fails here with ClassCastException.
            MapHolder holder = ((MyLocationButtonClickStub) this).listener.target;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Function0 action = (Function0) holder.actions.actionState.getValue();
            boolean hasAction = false;
            if (action != null) {
                Boolean result = (Boolean) action.invoke();
                if (result.booleanValue()) {
                    hasAction = true;
                }
            }
            reply.writeNoException();
            reply.writeInt(hasAction ? 1 : 0);
            return true;
        }
        return false;
    }

    public BooleanStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
