/*
 * Shows a single info line: each bind clears messageView, then sets the formatter's text when the
 * message has an info message and the formatter returns non-null. messageView is not looked up in
 * the constructor, so it must be assigned before bind is called.
 */
package app.chat.cards;

import android.view.View;
import android.widget.TextView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.chat2.InfoMessageFormatter;

public final class InfoMessageHolder extends BaseChatViewHolder {
    public TextView messageView;
    public InfoMessageHolder(View itemView, boolean isOperator) {
        super(itemView, isOperator);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat,message);
        this.messageView.setText(null);
        Message.InfoMessage infoMessage = message.getInfoMessage();
        if (infoMessage != null) {
            String chatMessage = InfoMessageFormatter.formatInfoMessage(this.messageView.getContext(), infoMessage);
            if (chatMessage != null) {
                this.messageView.setText(chatMessage);
            }
        }
    }
}
