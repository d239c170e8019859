/*
 * Captures start-up settings and a completion callback at construction, then forwards all of them
 * in a single ZohoLiveChat.c call when a() runs through the j0_2 interface.
 */
package app.resources;

import android.content.SharedPreferences;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.utils.j0_2;

import kotlin.jvm.functions.Function0;

public final class ChatConnector implements j0_2 {
    public final SharedPreferences preferences;
    public final boolean enableLogs;
    public final boolean enablePush;
    public final boolean debugMode;
    public final boolean secureMode;
    public final String appKey;

    public final Function0 callback;

    /**
     * appKey comes fourth, between enablePush and debugMode, which differs from the field order;
     * a() passes the values to ZohoLiveChat.c in this same parameter order.
     */
    public ChatConnector(SharedPreferences preferences, boolean enableLogs, boolean enablePush, String appKey, boolean debugMode, boolean secureMode, Function0 callback) {
        this.preferences = preferences;
        this.enableLogs = enableLogs;
        this.enablePush = enablePush;
        this.appKey = appKey;
        this.debugMode = debugMode;
        this.secureMode = secureMode;
        this.callback = callback;
    }

    @Override
    public final void a() {
        ZohoLiveChat.c(preferences, enableLogs, enablePush, appKey, debugMode, secureMode, callback);
    }
}
