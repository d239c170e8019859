/*
 * On transaction 1, turns the incoming binder into a Marker and offers it to the info-window
 * long-click callbacks of registered marker listeners whose marker equals it. The reply carries no
 * value, so whether a callback handled the event is not reported back.
 */
package app.maps.stub;

import android.os.Parcel;

import app.chat.map.MarkerListener;
import app.chat.map.Overlay;
import app.chat.map.OverlayRegistry;
import kotlin.jvm.functions.Function1;
import maps.InfoWindowLongClickStub;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.Marker;

public abstract class ClickListenerStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            zzaj wrapper = zzai.zzb(data.readStrongBinder());
            zzc.zzd(data);
            InfoWindowLongClickStub stub = (InfoWindowLongClickStub) this;
            // A fresh Marker is built on each call, so matching relies on Marker equality, not
            // identity.
            Marker model = new Marker(wrapper);
            OverlayRegistry registry = stub.listener.registry;
            Intrinsics.checkNotNullParameter(registry, "this$0");
            for (Overlay overlay : registry.overlays) {
                if (overlay instanceof MarkerListener) {
                    MarkerListener markerListener = (MarkerListener) overlay;
                    if (Intrinsics.areEqual(markerListener.marker, model)) {
                        Function1 function1 = markerListener.onInfoWindowLongClick;
                        // Listeners are tried in registry order; the first callback returning TRUE
                        // stops the search, and a null or false result moves on to the next match.
                        if (function1 != null && Intrinsics.areEqual(function1.invoke(model), Boolean.TRUE)) {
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

    public ClickListenerStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
