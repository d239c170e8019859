/*
 * Abstract base for a local Binder that implements the install referrer service interface;
 * NO_FLAGS names the zero flag value.
 */
package app.referrer;

import android.os.Binder;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public abstract class InstallReferrerStub extends Binder implements IGetInstallReferrerService {
    public static final int NO_FLAGS = 0;
}
