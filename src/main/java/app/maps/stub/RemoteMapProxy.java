/*
 * Holds a binder together with an interface name, both handed to the superclass constructor.
 */
package app.maps.stub;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class RemoteMapProxy extends zza {
    public RemoteMapProxy(IBinder binder, String interfaceName, int interfaceId) {
        super(binder, interfaceName);
    }
}
