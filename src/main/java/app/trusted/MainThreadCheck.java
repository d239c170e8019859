/*
 * Reports whether the current thread's Looper is the main Looper. The no-argument constructor also
 * reads p4_2.g.
 */
package app.trusted;

import android.os.Looper;

import com.google.android.gms.internal.measurement.p4_2;

public final class MainThreadCheck {
    public MainThreadCheck() {
        // Read only for its class-initialization side effect
        Object unused = p4_2.g;
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Unlike the no-argument constructor, this one does not read p4_2.g.
     */
    public MainThreadCheck(int variant) {}
}
