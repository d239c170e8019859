package app.listeners;

import app.chat.cards.InputCardHolder;
import app.chat.cards.OpenDetailsRunnable;
import app.chat.cards.ShowDetailFragmentRunnable;
import app.model.MessageType;
import chat.callbacks.ChatActionHandler;
import chat.callbacks.ResultCallback;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

/**
 * Sends what a card's picker fragment chose as the visitor's reply, through the chat screen of the card that opened it.
 */
public final class FragmentResultListener implements ResultCallback {
    public final Object owner;

    public FragmentResultListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String text, MessageType type, String value) {
        ChatActionHandler handler = owner instanceof InputCardHolder ? ((InputCardHolder) owner).chatActionHandler
                : owner instanceof ShowDetailFragmentRunnable ? ((ShowDetailFragmentRunnable) owner).owner.actionHandler
                : ((OpenDetailsRunnable) owner).owner.actionHandler;
        ((ChatFragment) handler).sendUserMessage(text, type, value, null);
    }
}
