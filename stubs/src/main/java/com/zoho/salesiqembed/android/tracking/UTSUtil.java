// Stand-in for the chat SDK's visitor-tracking helper UTSUtil: written from its callers in the tree.
package com.zoho.salesiqembed.android.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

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

    /** The state of a bot's triggered actions. */
    public enum ActionState { Delayed }

    private static SharedPreferences preferences() {
        Application application = MobilistenInitProvider.application;
        return application == null ? null : application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
    }

    /** Queues a tracking event ("uts_events", sent with the next tracking update). */
    public static void trackEvent(Map<?, ?> event) {
        SharedPreferences preferences = preferences();
        if (preferences == null) return;
        try {
            JSONArray events = new JSONArray(preferences.getString("uts_events", "[]"));
            events.put(new JSONObject(event));
            preferences.edit().putString("uts_events", events.toString()).apply();
        } catch (Exception e) {
            preferences.edit().putString("uts_events", new JSONArray().put(new JSONObject(event)).toString()).apply();
        }
    }

    /** The custom actions the bot [botId] triggered, as last stored ("uts_bot_actions_" + id). */
    public static String getCustomActions(String botId) {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString("uts_bot_actions_" + botId, null);
    }

    /** Stores the bot's triggered actions with their [state] ("uts_bot_actions_state_" + id). */
    public static void updateBotTriggeredActionsList(String botId, ActionState state, String actions) {
        SharedPreferences preferences = preferences();
        if (preferences == null) return;
        preferences.edit().putString("uts_bot_actions_" + botId, actions).putString("uts_bot_actions_state_" + botId, state.name()).apply();
    }
}
