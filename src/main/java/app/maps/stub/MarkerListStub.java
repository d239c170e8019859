/*
 * Handles three transaction codes, each of which reads a marker binder, wraps it as a Marker and
 * runs a MarkerAction for each registered marker listener whose marker equals it. Code 1 uses
 * action mode 2, code 2 mode 0 and code 3 mode 1; any other code returns false. Each handled code
 * replies with only the exception header.
 */
package app.maps.stub;

import android.os.Parcel;

import app.chat.map.MarkerAction;
import app.chat.map.MarkerListener;
import app.chat.map.Overlay;
import app.chat.map.OverlayHolder;
import app.chat.map.OverlayRegistry;
import maps.MarkerDragStub;
import kotlin.Unit;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzc;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.Marker;

public abstract class MarkerListStub extends zzb {
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // action stays Unit.INSTANCE throughout. Since it never equals Boolean.TRUE, no break
        // below is taken, and every matching listener in the registry receives its MarkerAction.
        Unit action = Unit.INSTANCE;
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                // Code 3: the marker from the request goes to a MarkerAction with mode 1 for each
                // matching listener.
                zzaj wrapper = zzai.zzb(data.readStrongBinder());
                zzc.zzd(data);
                MarkerDragStub listener = (MarkerDragStub) this;
                Marker model = new Marker(wrapper);
                OverlayHolder holder = listener.listener;
                // getClass() throws NullPointerException if the stub has no holder, before the
                // registry is read.
                holder.getClass();
                OverlayRegistry registry = holder.registry;
                for (Overlay overlay : registry.overlays) {
                    if (overlay instanceof MarkerListener) {
                        MarkerListener markerListener = (MarkerListener) overlay;
                        if (Intrinsics.areEqual(markerListener.marker, model)) {
                            // A new MarkerAction is built for each matching listener, pairing that
                            // listener with the mode, and is invoked with the marker.
                            new MarkerAction(markerListener, 1).invoke(model);
                            if (Intrinsics.areEqual(action, Boolean.TRUE)) {
                                break;
                            }
                        }
                    }
                }
                reply.writeNoException();
                return true;
            }
            // Code 2 falls through to this block, which repeats the code 3 walk with MarkerAction
            // mode 0.
            zzaj wrapper = zzai.zzb(data.readStrongBinder());
            zzc.zzd(data);
            MarkerDragStub listener = (MarkerDragStub) this;
            Marker model = new Marker(wrapper);
            OverlayHolder holder = listener.listener;
            holder.getClass();
            OverlayRegistry registry = holder.registry;
            // Example: a code 2 request for marker M, with two listeners that both track M,
            // invokes a mode 0 MarkerAction for each, in registry order.
            for (Overlay overlay : registry.overlays) {
                if (overlay instanceof MarkerListener) {
                    MarkerListener markerListener = (MarkerListener) overlay;
                    if (Intrinsics.areEqual(markerListener.marker, model)) {
                        new MarkerAction(markerListener, 0).invoke(model);
                        if (Intrinsics.areEqual(action, Boolean.TRUE)) {
                            break;
                        }
                    }
                }
            }
            reply.writeNoException();
            return true;
        }
        // Only code 1 reaches here; its walk uses MarkerAction mode 2.
        zzaj wrapper = zzai.zzb(data.readStrongBinder());
        zzc.zzd(data);
        MarkerDragStub listener = (MarkerDragStub) this;
        Marker model = new Marker(wrapper);
        OverlayHolder holder = listener.listener;
        holder.getClass();
        OverlayRegistry registry = holder.registry;
        for (Overlay overlay : registry.overlays) {
            if (overlay instanceof MarkerListener) {
                MarkerListener markerListener = (MarkerListener) overlay;
                if (Intrinsics.areEqual(markerListener.marker, model)) {
                    new MarkerAction(markerListener, 2).invoke(model);
                    if (Intrinsics.areEqual(action, Boolean.TRUE)) {
                        break;
                    }
                }
            }
        }
        reply.writeNoException();
        return true;
    }

    public MarkerListStub(String interfaceName, int interfaceId) {
        super(interfaceName);
    }
}
