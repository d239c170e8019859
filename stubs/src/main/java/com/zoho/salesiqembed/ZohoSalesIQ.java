// Stand-in for the chat SDK's public entry class ZohoSalesIQ: written from its callers in the tree.
package com.zoho.salesiqembed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.widget.ChatFeature;

/** Settings the app makes on the chat SDK, kept in the SDK's "siq_session" preferences. */
public final class ZohoSalesIQ {
    private ZohoSalesIQ() {
    }

    private static SharedPreferences preferences() {
        Application application = MobilistenInitProvider.application;
        return application == null ? null : application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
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
