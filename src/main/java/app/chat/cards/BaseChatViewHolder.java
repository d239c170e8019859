package app.chat.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.callbacks.ChatActionHandler;

/**
 * Base of the chat screen's message rows; chatHandler is the screen that row actions are sent to.
 */
public class BaseChatViewHolder extends RecyclerView.ViewHolder {
    public ChatActionHandler chatHandler;

    public BaseChatViewHolder(View itemView, boolean isOperator) {
        super(itemView);
    }
}
