package app.trusted;

import android.support.customtabs.trusted.ITrustedWebActivityService;

import android.os.Binder;

import androidx.browser.trusted.Token;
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
     * stored yet: the UID is then stored if one of its packages matches the stored token.
     */
    public final void checkCaller() {
        TrustedWebActivityService service = this.service;
        // No caller has been verified yet
        if (service.mVerifiedUid == -1) {
            String[] packages = service.getPackageManager().getPackagesForUid(Binder.getCallingUid());
            Token token = service.getTokenStore().load();
            if (packages != null && token != null) {
                for (String packageName : packages) {
                    if (token.matches(packageName, service.getPackageManager())) {
                        service.mVerifiedUid = Binder.getCallingUid();
                        break;
                    }
                }
            }
        }
        if (service.mVerifiedUid != Binder.getCallingUid()) {
            throw new SecurityException("Caller is not verified as Trusted Web Activity provider.");
        }
    }
}
