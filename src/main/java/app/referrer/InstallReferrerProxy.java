/*
 * Client-side binder proxy for the install referrer service: getInstallReferrer parcels a request
 * Bundle, sends transaction 1 over the held binder and unparcels the reply Bundle. Both parcels
 * are recycled in the finally block, whether the call succeeds or throws.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public final class InstallReferrerProxy implements IGetInstallReferrerService {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Bundle getInstallReferrer(Bundle args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            // The 1 marks a Bundle as present; args must be non-null, since writeToParcel is
            // called on it.
            data.writeInt(1);
            args.writeToParcel(data, 0);
            binder.transact(1, data, reply, 0);
            reply.readException();
            // Remote exceptions are rethrown first; a leading 0 in the reply means the service
            // returned no Bundle, so null is returned.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
