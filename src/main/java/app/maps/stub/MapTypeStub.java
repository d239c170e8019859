/*
 * On transaction 1, reads an int from the request and maps it to the MapType whose code equals it.
 * It stores that type in the shared map state and sets the state's flag to TRUE; ResetFlagStub
 * sets the same flag back to FALSE.
 */
package app.maps.stub;

import android.os.Parcel;

import app.chat.map.MapHolder;
import app.chat.map.MapState;
import app.chat.map.MapType;
import maps.CameraMoveStartedStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;

public abstract class MapTypeStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            int value = data.readInt();
            zzc.zzd(data);
            MapHolder holder = ((CameraMoveStartedStub) this).listener.target;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            MapState state = holder.mapState;
            MapType.Companion.getClass();
            MapType[] types = MapType.values();
            MapType found = null;
            // A linear search over all MapType values, where the first match wins; a value that
            // matches no code falls back to UNKNOWN.
            for (MapType type : types) {
                if (type.code == value) {
                    found = type;
                    break;
                }
            }
            if (found == null) {
                found = MapType.UNKNOWN;
            }
            state.getClass();
            state.mapType.setValue(found);
            holder.mapState.flag.setValue(Boolean.TRUE);
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public MapTypeStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
