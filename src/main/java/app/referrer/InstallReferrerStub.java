package app.referrer;

import android.os.Binder;

/**
 * Base for the local side of the referrer service binder.
 */
public abstract class InstallReferrerStub extends Binder implements InstallReferrerService {
    public static final int NO_FLAGS = 0;
}
