/*
 * Long-press handler that asks ChatFragment to copy a message's text. It reaches the fragment
 * through the card action listener of the owner chosen by which: 0 means a ChatAdapter and any
 * other value a TextMessageViewHolder. When that owner has no listener, nothing is copied. Every
 * path returns true, so the long press is reported as consumed.
 */
package app.chat2;

import android.view.View;

import app.chat.cards.TextMessageViewHolder;
import chat.callbacks.CardActionListener;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int which;
    /**
     * A ChatAdapter when which is 0, otherwise a TextMessageViewHolder. An owner of the wrong type
     * fails the cast.
     */
    public final Object owner;
    public final Message message;

    public MessageLongClickListener(Object obj, Message message, int i) {
        this.which = i;
        this.owner = obj;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.which;
        Message message = this.message;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ChatAdapter chatAdapter = (ChatAdapter) obj;
                Intrinsics.checkNotNullParameter(chatAdapter, "this$0");
                CardActionListener cardActionListener = chatAdapter.cardActionListener;
                if (cardActionListener == null) {
                    return true;
                }
                ((ChatFragment) cardActionListener).copyMessageText(message);
                return true;
            default:
                TextMessageViewHolder textMessageViewHolder = (TextMessageViewHolder) obj;
                int defaultOffset = TextMessageViewHolder.DEFAULT_OFFSET;
                Intrinsics.checkNotNullParameter(textMessageViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(message, "$message");
                CardActionListener cardActionListener2 = textMessageViewHolder.cardActionListener;
                if (cardActionListener2 == null) {
                    return true;
                }
                ((ChatFragment) cardActionListener2).copyMessageText(message);
                return true;
        }
    }
}
