package app.maps.stub;

import android.os.IBinder;

import binder.ProxyBase;

/**
 * Client-side binder proxy that adds nothing beyond ProxyBase.
 */
public final class RemoteMapProxy extends ProxyBase {
    public RemoteMapProxy(IBinder binder, String interfaceName, int interfaceId) {
        super(binder, interfaceName, interfaceId);
    }
}
