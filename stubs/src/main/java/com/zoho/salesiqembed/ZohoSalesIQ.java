// Stand-in for the chat SDK's public entry class ZohoSalesIQ: written from its callers in the tree.
package com.zoho.salesiqembed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.resources.ChatConnector;
import app.widget.ChatFeature;
import kotlin.Unit;
import ui.ChatSessionState;
import widget.ChatInitListener;

/** Settings the app makes on the chat SDK, kept in the SDK's "siq_session" preferences. */
public final class ZohoSalesIQ {
    private ZohoSalesIQ() {
    }

    private static SharedPreferences preferences() {
        Application application = MobilistenInitProvider.application;
        return application == null ? null : application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
    }

    /**
     * Starts the SDK for the app: keeps its keys and runs app.resources.ChatConnector on a background thread (the
     * app's configuration from the chat server, the visitor's socket); the listener hears onInitComplete, or
     * onInitError when the server could not be read, on the main thread.
     */
    public static void init(Application application, String appKey, String accessKey, ChatInitListener listener) {
        MobilistenInitProvider.application = application;
        SharedPreferences preferences = application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
        preferences.edit().putString("salesiq_appkey", appKey).putString("salesiq_accesskey", accessKey).apply();
        ChatConnector connector = new ChatConnector(preferences, false, true, appKey, false, false, () -> {
            ChatSessionState.mainHandler.post(listener::onInitComplete);
            return Unit.INSTANCE;
        });
        new Thread(() -> {
            try {
                connector.a();
            } catch (RuntimeException e) {
                LiveChatUtil.log(e);
                ChatSessionState.mainHandler.post(listener::onInitError);
            }
        }, "siq-init").start();
    }

    public static void setPlatformName(String platformName) {
        SharedPreferences preferences = preferences();
        if (preferences != null) preferences.edit().putString("platform_name", platformName).apply();
    }

    /** Whether the chat screens follow the system's night mode ("SYNC_WITH_OS"). */
    public static void syncThemeWithOS(boolean sync) {
        SharedPreferences preferences = preferences();
        if (preferences != null) preferences.edit().putBoolean("SYNC_WITH_OS", sync).apply();
    }

    /** The dialog theme when the chat screens don't follow the OS: no other theme can be set, so the base one. */
    public static int getTheme() {
        return app.resources.StyleRes.AlertDialogBaseTheme;
    }

    public static final class Chat {
        private Chat() {
        }

        /**
         * Opens the SDK's conversations screen (SalesIQActivity) over the app; without that screen
         * in the app nothing opens and the failure is logged.
         */
        public static void show() {
            Application application = MobilistenInitProvider.application;
            if (application == null) return;
            Intent intent = new Intent();
            intent.setClassName(application, "com.zoho.livechat.android.ui.activities.SalesIQActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                application.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LiveChatUtil.log(e);
            }
        }

        /** Shows or hides a chat feature ("chat_feature_" + its name). */
        public static void setVisibility(ChatFeature feature, boolean visible) {
            SharedPreferences preferences = preferences();
            if (preferences != null) preferences.edit().putBoolean("chat_feature_" + feature.name(), visible).apply();
        }

        public static void showOperatorImageInLauncher(boolean show) {
            SharedPreferences preferences = preferences();
            if (preferences != null) preferences.edit().putBoolean("operator_image_in_launcher", show).apply();
        }

        /** The chat screen's title set for the app, or null. */
        public static String getTitle() {
            SharedPreferences preferences = preferences();
            return preferences == null ? null : preferences.getString("chat_title", null);
        }
    }
}
