package ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * State of the app's screens as the chat code sees it: the activity in front and the main-thread
 * handler chat work is posted to.
 */
public final class ChatSessionState {
    /** The activity last resumed, or null when none is in front. */
    public static Activity currentActivity;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Set when the visitor ends the chat, before the end request is sent. */
    public static boolean chatEnded;

    public static void setChatEnded(boolean ended) {
        chatEnded = ended;
    }

    /** False from a screenshot's capture until its preview closes, so one screenshot is taken at a time. */
    public static boolean screenshotEnabled = true;

    public static void setScreenshotEnabled(boolean enabled) {
        screenshotEnabled = enabled;
    }

    /** Called once the activity's screen is captured: no other screenshot starts until the preview closes. */
    public static void prepareForScreenshot(Activity activity) {
        screenshotEnabled = false;
    }

    private ChatSessionState() {
    }

    /** Follows the application's activities so currentActivity is the one in front. */
    public static void track(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }
}
