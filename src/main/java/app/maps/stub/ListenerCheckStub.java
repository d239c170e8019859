/*
 * Answers transaction 1 with whether a marker click was consumed. The incoming binder becomes a
 * Marker, and each registered marker listener with an equal marker gets its onMarkerClick callback
 * in registry order. The reply holds 1 once one callback returns TRUE, and 0 otherwise.
 */
package app.maps.stub;

import android.os.Parcel;

import app.chat.map.MarkerListener;
import app.chat.map.Overlay;
import app.chat.map.OverlayRegistry;
import kotlin.jvm.functions.Function1;
import maps.MarkerClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.Marker;

public abstract class ListenerCheckStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            zzaj wrapper = zzai.zzb(data.readStrongBinder());
            zzc.zzd(data);
            MarkerClickStub stub = (MarkerClickStub) this;
            Marker model = new Marker(wrapper);
            OverlayRegistry registry = stub.listener.registry;
            Intrinsics.checkNotNullParameter(registry, "this$0");
            boolean handled = false;
            for (Overlay overlay : registry.overlays) {
                if (overlay instanceof MarkerListener) {
                    MarkerListener markerListener = (MarkerListener) overlay;
                    if (Intrinsics.areEqual(markerListener.marker, model)) {
                        Function1 function1 = markerListener.onMarkerClick;
                        // A null callback, or any result other than Boolean.TRUE, counts as
                        // unhandled and the search goes on.
                        if (function1 != null && Intrinsics.areEqual(function1.invoke(model), Boolean.TRUE)) {
                            handled = true;
                            break;
                        }
                    }
                }
            }
            reply.writeNoException();
            // Example: two matching listeners that return false and then TRUE give 1; no matching
            // listener, or an empty registry, gives 0.
            reply.writeInt(handled ? 1 : 0);
            return true;
        }
        return false;
    }

    public ListenerCheckStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
