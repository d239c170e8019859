package app.chat.cards;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.article.ConversationFragment;
import app.chat.widgets.TimerRegistry;
import app.format.MessageFormatter;
import chat.callbacks.TimerCallback;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Row of the conversation list. The views start null until the adapter assigns them; while a
 * waiting timer runs, its ticks show the time left and its end reloads the list.
 */
public final class ConversationViewHolder extends RecyclerView.ViewHolder implements TimerCallback {
    public SalesIQChat chat;
    public ConversationFragment handler;
    public TimerRegistry timer;
    public ConstraintLayout layout;
    public ImageView icon, clock, statusIcon;
    public TextView title, subtext, time, badge, statusLabel;
    public ProgressBar progressBar;

    public ConversationViewHolder(View itemView) {
        super(itemView);
    }

    /** The chat's last message, or its question when it has none. */
    public void setMessageText(TextView view, SalesIQChat chat) {
        Message last = chat.getLastMessage();
        String text = last != null && last.getMessage() != null ? last.getMessage() : chat.getQuestion();
        view.setText(MessageFormatter.getInstance().format(LiveChatUtil.unescapeHtml(text), null));
    }

    @Override
    public void onTimeout(long ticks) {
        time.setText(DateUtils.formatElapsedTime(ticks / 1000L));
    }

    @Override
    public void onCancel() {
        if (handler != null) {
            handler.reloadConversations();
        }
    }
}
