/*
 * Handles transaction 1 by reading a polyline delegate binder, resolving it to a local zzar or a
 * new zzap wrapper, and throwing NullPointerException when the binder is null. With a delegate it
 * walks the overlay registry and writes an exception-free reply; any other code returns false.
 */
package app.maps.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.chat.map.Overlay;
import app.chat.map.OverlayRegistry;
import maps.PolylineClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzar;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;

public abstract class PolylineStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            zzar delegate;
            if (binder == null) {
                delegate = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
                delegate = iface instanceof zzar ? (zzar) iface : new zzap(binder);
            }
            zzc.zzd(data);
            PolylineClickStub listener = (PolylineClickStub) this;
            if (delegate != null) {
                OverlayRegistry registry = listener.listener.registry;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                for (Overlay overlay : registry.overlays) {
                }
                reply.writeNoException();
                return true;
            }
            // Reaching this line means the request held no binder; the reply is left unwritten and
            // the exception propagates to the caller of zza.
            throw new NullPointerException("null reference");
        }
        return false;
    }

    public PolylineStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
