/*
 * Binds a plain text message, its time and an inline button whose label comes from a string
 * resource. The button shows only for the last message when meta hideInput is exactly Boolean.TRUE
 * and the chat status is 1, 5, 6 or 7. Any other case, including null meta or null hideInput,
 * hides it.
 */
package app.chat.cards;

import android.view.View;
import android.widget.TextView;

import listeners.ChatClickListener;
import chat.callbacks.CardActionListener;
import app.resources.StringRes;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class TextMessageHolder extends BaseChatViewHolder
{
	public TextView messageText;
	public TextView inlineButton;
	public CardActionListener listener;
	public TextView timeText;

	public TextMessageHolder(View view, boolean isIncoming) {
		super(view, isIncoming);
	}

	@Override
	public void bindMessage(SalesIQChat chat, Message message) {
		super.bindMessage(chat, message);
		messageText.setText(message.getMessage());
		inlineButton.setText(StringRes.livechat_messages_prechatform_inline_button);
		if (message.isLastMessage() && message.getMeta() != null && Boolean.TRUE.equals(message.getMeta().getHideInput())
				&& (chat.getStatus() == 1 || chat.getStatus() == 7 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
			inlineButton.setVisibility(View.VISIBLE);
			// The click listener is attached only while the button is visible and carries this
			// holder and the code 13.
			inlineButton.setOnClickListener(new ChatClickListener(this, 13));
		}else {
			// Hiding the button in the else branch resets a recycled holder that showed it for an
			// earlier message.
			inlineButton.setVisibility(View.GONE);
		}
		timeText.setText(message.getFormattedClientTime());
	}
}
