package app.tasks;

import app.chat.cards.RatingCardViewHolder;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

/**
 * Runs a chat card's delayed action; kind 4 sends a star card's rating (value) through its chat screen.
 */
public final class DispatchingRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public DispatchingRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 4) {
            String rating = String.valueOf(value);
            ((ChatFragment) ((RatingCardViewHolder) target).chatActionHandler).sendUserMessage(rating, null, rating, null);
        }
    }
}
