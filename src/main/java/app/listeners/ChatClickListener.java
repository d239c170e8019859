package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.classloader.ScreenshotState;
import ui.ChatSessionState;

/**
 * Chat click listeners chosen by kind. 12: the send button of the screenshot preview
 * (app.ui.DispatchingClickListener type 10): the preview leaves the window and the cached screenshot is marked
 * to share, which the open chat sends on "checkandshareScreenshot".
 */
public final class ChatClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ChatClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        if (kind != 12) throw new UnsupportedOperationException("ChatClickListener kind " + kind);
        View preview = (View) owner;
        ((WindowManager) preview.getContext().getSystemService("window")).removeView(preview);
        ScreenshotState.pending = true;
        ChatSessionState.setScreenshotEnabled(true);
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "checkandshareScreenshot");
        LocalBroadcastManager.getInstance(preview.getContext()).sendBroadcast(intent);
    }
}
