package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.message.MessageUtils;
import app.model.MessageType;

/**
 * Handles taps on media in a DisplayCardViewHolder and does nothing when the holder has no
 * listener. A WidgetImage card, or any card whose message has a card image, opens that image
 * through the listener cast to ChatFragment. Otherwise only a Video card reacts, by opening the
 * holder's display URL.
 */
public final class MediaClickListener implements View.OnClickListener {
	public final DisplayCardViewHolder owner;
	public final Message message;

	public MediaClickListener(DisplayCardViewHolder owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

	@Override
	public final void onClick(View view) {
		if (owner.listener != null) {
			MessageType t = owner.cardType;
			MessageType o = MessageType.WidgetImage;
			Message message = this.message;

			if (t != o && MessageUtils.getCardImage(message) == null) {
				if (owner.cardType == MessageType.Video) {
					LiveChatUtil.openUrl(owner.displayUrl);
				}
			} else {
				((ChatFragment)owner.listener).openBotCardImage(message);
			}

		}
	}
}
