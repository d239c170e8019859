/*
 * Wraps one of three context-based actions as a Function0, chosen by an integer selector fixed at
 * construction.
 */
package app.resources;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.zoho.livechat.android.ZohoLiveChat;

import kotlin.jvm.functions.Function0;

public final class ChatInvoker implements Function0 {
    public final int selector;
    public final Context context;

    public ChatInvoker(Context context, int selector) {
        this.selector = selector;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        Context context = this.context;
        // Selector 0 returns ZohoLiveChat.a(context) and 1 returns ZohoLiveChat.f(context); any
        // other value, such as 2 or -1, needs the context to be a ComponentActivity, or the cast
        // throws ClassCastException, and returns null after reportFullyDrawn.
        switch (i) {
            case 0:
                return ZohoLiveChat.a(context);
            case 1:
                return ZohoLiveChat.f(context);
            default:
                ComponentActivity componentActivity = (ComponentActivity) context;
                int i2 = ComponentActivity.A;
                componentActivity.reportFullyDrawn();
                return null;
        }
    }
}
