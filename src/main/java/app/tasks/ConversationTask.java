package app.tasks;

import android.content.Intent;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import app.article.ConversationFragment;

/** Work of the conversations list run off the click (kind 10: opens the tapped conversation in ChatActivity under its chid). */
public final class ConversationTask implements Runnable {
    public final int kind;
    public final ConversationFragment fragment;
    public final SalesIQChat chat;

    public ConversationTask(int kind, ConversationFragment fragment, SalesIQChat chat) {
        this.kind = kind;
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        intent.putExtra("chid", chat.getChid());
        fragment.startActivity(intent);
    }
}
