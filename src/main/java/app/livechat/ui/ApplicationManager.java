package app.livechat.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application the chat SDK runs in, as ZohoLiveChat.getApplicationManager() hands it out, and
 * the main-thread handler the SDK posts its UI work to.
 */
public final class ApplicationManager {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Application application;

    public ApplicationManager(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }
}
