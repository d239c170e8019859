/*
 * Serves two transaction codes, and both fetch the current MapCommand from the map holder's
 * command state. Code 2 first reads an indoor building delegate binder and requires it to resolve
 * to a non-null delegate; code 1 reads nothing from the request. Both write an exception-free
 * reply and return true, while any other code returns false.
 */
package app.maps.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.chat.map.MapCommand;
import app.chat.map.MapCommandImpl;
import app.chat.map.MapTarget;
import com.google.android.gms.common.internal.Preconditions;
import maps.IndoorListenerStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzy;
import com.google.android.gms.internal.maps.zzc;

public abstract class IndoorBuildingStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            IBinder binder = data.readStrongBinder();
            zzaa delegate;
            if (binder == null) {
                delegate = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
                delegate = iface instanceof zzaa ? (zzaa) iface : new zzy(binder);
            }
            zzc.zzd(data);
            IndoorListenerStub listener = (IndoorListenerStub) this;
            // Preconditions.checkNotNull throws NullPointerException here when the request held no
            // binder.
            Preconditions.checkNotNull(delegate, "delegate");
            MapTarget mapTarget = listener.listener;
            mapTarget.getClass();
            // The getClass() call that follows throws NullPointerException when the command state
            // holds null, as does the one in the code 1 branch.
            MapCommand value = (MapCommand) mapTarget.target.actions.commandState.getValue();
            ((MapCommandImpl) value).getClass();
        } else {
            MapCommand value = (MapCommand) ((IndoorListenerStub) this).listener.target.actions.commandState.getValue();
            value.getClass();
        }
        reply.writeNoException();
        return true;
    }

    public IndoorBuildingStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
