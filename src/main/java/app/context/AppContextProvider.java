package app.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application the chat code runs in. It is recorded by getInstance(application); until
 * then getApplication() and getContext() return null.
 */
public final class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();
    private static volatile Application application;

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance(Application app) {
        application = app;
        return INSTANCE;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
