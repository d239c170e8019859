// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.i0_2): written from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

/** The SDK's application, its layout direction and its toasts. */
public final class i0_2 {
    /** Set by MobilistenInitProvider when the app starts. */
    public static Application a;
    /** The visitor repository of the process, made on first use. */
    public static final kotlin.Lazy<repository.VisitorRepository> c = kotlin.LazyKt.lazy(
            () -> new repository.VisitorRepository(new datasource.VisitorLocalDataSource()));

    private i0_2() {
    }

    /** Whether the app's locale is laid out right to left. */
    public static boolean b() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Shows the string resource as a toast; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void d(int messageRes, int duration) {
        Application application = a;
        if (application == null) return;
        e(duration, application.getString(messageRes));
    }

    public static void d(String message, int duration) {
        e(duration, message);
    }

    /** Shows the text as a toast on the main thread. */
    public static void e(int duration, String message) {
        Application application = a;
        if (application == null || message == null) return;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, message, duration).show());
    }
}
