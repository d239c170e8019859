/*
 * On transaction 1, invokes the no-argument callback held by the ActionStub's listener and replies
 * with only the exception header; other codes return false.
 */
package app.maps.stub;

import android.os.Parcel;

import kotlin.jvm.functions.Function0;
import maps.ActionStub;
import com.google.android.gms.internal.maps.zzb;

public abstract class RunnableStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            Function0 callback = (Function0) ((ActionStub) this).listener.callback;
            callback.invoke();
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public RunnableStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
