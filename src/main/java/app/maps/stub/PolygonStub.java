/*
 * On transaction 1, reads a polygon delegate binder, wraps it in a Polygon and offers that to the
 * onClick callbacks of registered polygon listeners whose polygon equals it, stopping at the first
 * that returns TRUE. The reply carries no result, and other codes return false.
 */
package app.maps.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import kotlin.jvm.functions.Function1;
import app.chat.map.OverlayRegistry;
import app.chat.map.Overlay;
import app.chat.map.PolygonListener;
import maps.PolygonListenerStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzao;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.Polygon;

public abstract class PolygonStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            zzao delegate;
            // A binder that is null still yields a Polygon around a null delegate. Unlike the
            // circle stub, this is not rejected here.
            if (binder == null) {
                delegate = null;
            } else {
                // queryLocalInterface yields the in-process object when the binder belongs to this
                // process; if that object is a zzao it is used directly, otherwise the binder is
                // wrapped in a new zzam.
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
                delegate = iface instanceof zzao ? (zzao) iface : new zzam(binder);
            }
            zzc.zzd(data);
            PolygonListenerStub listener = (PolygonListenerStub) this;
            Polygon polygon = new Polygon(delegate);
            OverlayRegistry registry = listener.listener.registry;
            Intrinsics.checkNotNullParameter(registry, "this$0");
            for (Overlay overlay : registry.overlays) {
                if (overlay instanceof PolygonListener) {
                    PolygonListener polyListener = (PolygonListener) overlay;
                    // The Polygon is new on each call, so the match depends on Polygon equality;
                    // listeners for other polygons and overlays of other kinds are passed over.
                    if (Intrinsics.areEqual(polyListener.polygon, polygon)) {
                        Function1 function1 = polyListener.onClick;
                        // A null callback, or a false or null result, moves on to the next match.
                        if (function1 != null && Intrinsics.areEqual(function1.invoke(polygon), Boolean.TRUE)) {
                            break;
                        }
                    }
                }
            }
            reply.writeNoException();
            return true;
        }
        return false;
    }

    public PolygonStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
