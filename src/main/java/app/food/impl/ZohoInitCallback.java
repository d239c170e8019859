/*
 * Receives the chat library's initialisation outcome. An error is only logged. On completion it
 * applies platform, logging and theme settings, stores two conversation preferences, and enables
 * the pre-chat form and the operator image in the launcher.
 */
package app.food.impl;

import android.content.SharedPreferences;

import app.widget.ChatFeature;
import widget.ChatInitListener;

import com.quararo.food.utilis.FoodLog;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

import app.util.ViewUtils;

public final class ZohoInitCallback implements ChatInitListener {
    public void onInitError() {
        FoodLog.INSTANCE.i("FoodApp", "onInitError");
    }

    public void onInitComplete() {
        FoodLog.INSTANCE.i("FoodApp", "onInitComplete");
        ZohoSalesIQ.setPlatformName("ANDROID");
        ZohoLiveChat.printDebugLogs(false);
        ZohoSalesIQ.syncThemeWithOS(true);
        // Each preference write checks for a null preferences object and commits with apply(),
        // which writes asynchronously, so the values may not reach disk at once.
        if (ViewUtils.getPreferences() != null) {
            SharedPreferences.Editor editor = ViewUtils.getPreferences().edit();
            editor.putBoolean("enableconversation", true);
            editor.apply();
        }
        if (ViewUtils.getPreferences() != null) {
            SharedPreferences.Editor editor = ViewUtils.getPreferences().edit();
            editor.putString("conversation_title", "All Conversation Threads");
            editor.apply();
        }

        // These chat settings are applied even when the preferences object is null.
        ZohoSalesIQ.Chat.setVisibility(ChatFeature.prechatForm, true);
        ZohoSalesIQ.Chat.showOperatorImageInLauncher(true);
    }
}
