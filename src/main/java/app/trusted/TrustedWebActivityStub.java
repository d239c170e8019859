package app.trusted;

import android.support.customtabs.trusted.ITrustedWebActivityService;

import android.os.Binder;

import androidx.browser.trusted.TrustedWebActivityService;

public final class TrustedWebActivityStub extends ITrustedWebActivityService.Stub {
    public final TrustedWebActivityService service;

    public TrustedWebActivityStub(TrustedWebActivityService service) {
        super();
        this.service = service;
        // The descriptor must match the one clients use, or queryLocalInterface will not return
        // this stub.
        attachInterface(this, "android.support.customtabs.trusted.ITrustedWebActivityService");
    }

    /**
     * A caller passes only when its Binder UID equals the stored UID. The value -1 means none is
     * stored yet, and that path never returns normally.
     */
    public final void checkCaller() {
        TrustedWebActivityService service = this.service;
        int verifiedUid = service.mVerifiedUid;
        // No caller has been verified yet
        if (verifiedUid == -1) {
            service.getPackageManager().getPackagesForUid(Binder.getCallingUid());
            service.getTokenStore();
            throw null;
        }
        if (verifiedUid != Binder.getCallingUid()) {
            throw new SecurityException("Caller is not verified as Trusted Web Activity provider.");
        }
    }
}
