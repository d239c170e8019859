// Stand-in for the chat SDK's visitor-tracking helper UTSUtil: written from its callers in the tree.
package com.zoho.salesiqembed.android.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

/** The visitor details that go with the visitor-tracking session. */
public final class UTSUtil {
    private UTSUtil() {
    }

    /** Records the visitor's phone for tracking ("uts_phone", sent with the next tracking update). */
    public static void updatePhone(String phone) {
        Application application = MobilistenInitProvider.application;
        if (application == null) return;
        SharedPreferences preferences = application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
        preferences.edit().putString("uts_phone", phone).apply();
    }
}
