// Stand-in for the chat SDK's entry class ZohoLiveChat: written from its callers in the tree.
package com.zoho.livechat.android;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.livechat.push.ConversationContract;
import app.livechat.push.PushUris;
import app.livechat.ui.ApplicationManager;

/** The SDK's application, the visitor's registration and its debug logs. */
public final class ZohoLiveChat {
    private static ApplicationManager applicationManager;

    private ZohoLiveChat() {
    }

    /** Null until the SDK knows its application (set by MobilistenInitProvider at start-up). */
    public static synchronized ApplicationManager getApplicationManager() {
        Application application = MobilistenInitProvider.application;
        if (application == null) return null;
        if (applicationManager == null || applicationManager.getApplication() != application) {
            applicationManager = new ApplicationManager(application);
        }
        return applicationManager;
    }

    private static SharedPreferences preferences(Context context) {
        return context == null ? null : context.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
    }

    /** Registers the app's user id for the visitor ("cvuid", sent with the visitor's requests). */
    public static void registerVisitor(String userId) {
        SharedPreferences preferences = preferences(MobilistenInitProvider.application);
        if (preferences != null) preferences.edit().putString("cvuid", userId).apply();
    }

    /**
     * Forgets the registered visitor: its user id, name, e-mail and phone, and its conversations
     * and notifications. The listener is the caller's; it is not called back.
     */
    public static void unregisterVisitor(Context context, Object listener) {
        SharedPreferences preferences = preferences(context);
        if (preferences != null) {
            preferences.edit().remove("cvuid").remove("livechatname").remove("livechatemail").remove("livechatphone").apply();
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(ConversationContract.CONTENT_URI, null, null);
        resolver.delete(PushUris.CONTENT_URI, null, null);
    }

    public static void printDebugLogs(boolean enable) {
        LiveChatUtil.debugLogs = enable;
    }
}
