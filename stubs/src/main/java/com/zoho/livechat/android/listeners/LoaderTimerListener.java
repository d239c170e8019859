// Stand-in for the chat SDK's countdown listener: a client action's timer (app.widget.CountdownTimer) reports to it.
package com.zoho.livechat.android.listeners;

import app.resources.ChatMessage;

public interface LoaderTimerListener {
    void onTick(int secondsLeft);

    void onFinish(ChatMessage message);
}
