// Stand-in for the chat SDK's entry class ZohoLiveChat: written from its callers in the tree.
package com.zoho.livechat.android;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.m_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import app.api.ChatApi;
import app.json.JsonUtil;
import app.livechat.push.ConversationContract;
import app.livechat.push.PushUris;
import app.livechat.ui.ApplicationManager;
import kotlin.jvm.functions.Function0;
import socket.SocketConnection;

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

    /**
     * The SDK's start, run by app.resources.ChatConnector: reads the app's configuration from the chat server
     * (GET {base}/visitor/v2/{screen}/appconfiguration?app_key=..; the server replacement knows the app by its screen
     * name, which is the app key until the server answers with one), keeps each flag under its own name in the SDK's
     * preferences ("..._time" numbers as longs) and the departments as the app's channel ("android_channel"), gives the visitor its id ("annonid", also its "avuid") on the first start, opens the
     * visitor's socket and calls back. Throws IllegalStateException when the configuration cannot be read.
     */
    public static void c(SharedPreferences preferences, boolean enableLogs, boolean enablePush, String appKey,
                         boolean debugMode, boolean secureMode, Function0<?> callback) {
        printDebugLogs(enableLogs);
        String base = ChatApi.getBaseUrl();
        if (base == null) throw new IllegalStateException("No chat server: set chat.server.url");
        Object data;
        try {
            String screen = URLEncoder.encode(preferences.getString("screenname", appKey), "UTF-8");
            HttpURLConnection connection = LiveChatUtil.getCommonHeaders((HttpURLConnection) new URL(base
                    + "/visitor/v2/" + screen + "/appconfiguration?app_key=" + URLEncoder.encode(appKey, "UTF-8")).openConnection());
            int code = connection.getResponseCode();
            if (code != 200) {
                InputStream error = connection.getErrorStream();
                throw new IllegalStateException("App configuration refused: " + code + " " + (error == null ? null : m_2.B(error)));
            }
            data = ((Map<?, ?>) JsonUtil.parse(m_2.B(connection.getInputStream()))).get("data");
        } catch (IOException e) {
            throw new IllegalStateException("Chat server not reachable at " + base, e);
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Number && key.endsWith("_time")) editor.putLong(key, ((Number) value).longValue());
            else if (value instanceof Number) editor.putInt(key, ((Number) value).intValue());
            else if (key.equals("departments")) editor.putString("android_channel", JsonUtil.toJson(Map.of(key, value)));
        }
        String visitorId = preferences.getString("annonid", null);
        if (visitorId == null) editor.putString("annonid", visitorId = UUID.randomUUID().toString());
        // the same id is the visitor's "avuid", which the socket, the form calls and the conversations send
        editor.putString("avuid", visitorId);
        editor.putBoolean("enablepush", enablePush).commit();
        SocketConnection.connect(visitorId);
        callback.invoke();
    }

    public static void printDebugLogs(boolean enable) {
        LiveChatUtil.debugLogs = enable;
    }
}
