/*
 * Binds a chat message that carries card data. It caps the bubble width at 240 dp, then loads the
 * card image, sets the message text and timestamp, colors the time for operator or visitor, wires
 * an image click and shows the delivery status. When the message has no card value, only the base
 * binding and the width cap run, so the other views keep whatever they showed before.
 */
package app.chat.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageloader.ImageLoader;
import app.resources.ColorRes;
import app.view.ColorUtils;
import app.chat.widgets.ClickActionListener;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.util.ViewUtils;
import app.messages.MessageStatus;

public final class CardViewHolder extends BaseChatViewHolder {
    public ConstraintLayout container;
    public ImageView image;
    public TextView messageText;
    public TextView timeText;
    public ImageView statusIcon;

    public CardViewHolder(View itemView, boolean isOperator) {
        super(itemView, isOperator);
    }

    public static final int VIEW_TYPE = 0;

    @Override
    public void bind(final SalesIQChat chat, final Message message) {
        super.bind(chat, message);

        // 240 dp is converted to pixels for the device density before capping the container.
        int maxWidth = ViewUtils.dpToPx(240f);
        container.setMaxWidth(maxWidth);

        Message.Meta.CardData.Value data = null;
        // Each level is checked for null, so any missing meta, card data or value leaves data null
        // and skips the card binding.
        if (message.getMeta() != null && message.getMeta().getCardData() != null && message.getMeta().getCardData().getValue() != null) {
            data = message.getMeta().getCardData().getValue();
        }

        if (data != null) {
            // bind data
            ImageLoader.loadImageScaled(image, data.getImage(), 12f);
            messageText.setText(message.getMessage());
            TextView time = timeText;
            if (isOperator) {
                time.setTextColor(ColorUtils.getColor(time.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
            } else {
                time.setTextColor(ColorUtils.getColor(time.getContext(), ColorRes.siq_chat_message_time_textcolor_visitor));
            }
            final Message.Meta.CardData.Value finalData = data;
            // The click listener gets mode 2 with this holder, the message and the card value.
            image.setOnClickListener(new ClickActionListener(2, CardViewHolder.this, message, finalData));
            time.setText(message.getFormattedClientTime());
            MessageStatus status = message.getStatus();
            // isRead can be null, and Boolean.TRUE.equals treats null as unread.
            boolean isRead = Boolean.TRUE.equals(message.isRead());
            setStatus(statusIcon, status, isRead);
        }
    }
}
