package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.article.ConversationFragment;

/** The conversations list's "receivelivechat" receiver (mode 9): any chat broadcast reloads the list and its empty state. */
public final class ConversationSyncReceiver extends BroadcastReceiver {
    public final ConversationFragment fragment;
    public final int mode;

    public ConversationSyncReceiver(ConversationFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.reloadConversations();
        fragment.updateEmptyState();
    }
}
