/*
 * View holder for a chat card that shows formatted text, an optional card image and, on the latest
 * message, an action button. bindMessage fills the views from a Message and picks the card width.
 * A tap on the action button posts an OpenDetailsRunnable, which reads this holder's message and
 * action view to open the timeslot fragment. The view fields are public and the constructor sets
 * none of them, so they must be assigned before bindMessage runs.
 */
package app.chat.cards;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.message.MessageUtils;
import app.resources.StringRes;
import app.util.ViewUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;

public final class ActionCard extends BaseChatViewHolder implements View.OnClickListener {

    public ConstraintLayout cardLayout;
    public ImageView imageView;
    public TextView textView;
    public TextView timeView;
    public ChatActionHandler actionHandler;
    public CardActionListener responseHandler;
    public Message message;
    public View actionView;
    public TextView actionText;

    public ActionCard(View view, boolean isOperator) {
        super(view, isOperator);

    }

    @Override
    public final void bindMessage(SalesIQChat salesIQChat, Message message) {
        super.bindMessage(salesIQChat, message);
        this.cardLayout.setMaxWidth(BaseChatViewHolder.getMaxWidth());
        this.message = message;
        TextViewUtils.setFormattedText(this.textView, message.getMessage(), isOperator);
        boolean isNormalMessage = true;

        // The image shows only when meta, its display card and the card image are all present; a
        // shown image or action button moves the card to the fixed width below.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            this.imageView.setVisibility(android.view.View.VISIBLE);
            ImageLoader.loadImageScaled(this.imageView, message.getMeta().getDisplayCard().getImage(), 12.0f);
            isNormalMessage = false;
        } else {
            this.imageView.setVisibility(android.view.View.GONE);
        }
        // Attached whether or not the image is visible, so a recycled holder always points at the
        // current message.
        this.imageView.setOnClickListener(new ClickDispatcher(25, this, message));
        // The action button is offered only for the last message and only while the chat status is
        // 2, 6 or 5.
        if (message.isLastMessage() && (salesIQChat.getStatus() == 2 || salesIQChat.getStatus() == 6 || salesIQChat.getStatus() == 5)) {
            this.actionView.setVisibility(android.view.View.VISIBLE);
            // Meta or its input card may be null here. A null label falls back to the default
            // timeslot button text.
            String label = message.getMeta() != null && message.getMeta().getInputCard() != null ? message.getMeta().getInputCard().getLabel() : null;
            if (label == null) {
                this.actionText.setText(StringRes.livechat_widgets_timeslot_button);
            } else {
                this.actionText.setText(label);
            }

            this.actionView.setOnClickListener(this);
            isNormalMessage = false;
        } else {
            this.actionView.setVisibility(android.view.View.GONE);
        }
        String formattedClientTime = message.getFormattedClientTime();
        final ConstraintLayout.LayoutParams cardLayoutParams = (ConstraintLayout.LayoutParams) this.cardLayout.getLayoutParams();
        // Image or action cards get a fixed 240 dp width; plain text cards use wrap content (-2),
        // still capped by the max width set earlier.
        if (!isNormalMessage) {
            cardLayoutParams.width = ViewUtils.dpToPx(240.0f);
            MessageUtils.setMaxTextWidth(28.0f, ViewUtils.dpToPx(240.0f), this.textView);
        } else {
            cardLayoutParams.width = -2;

            MessageUtils.setMaxTextWidth(28.0f, BaseChatViewHolder.getMaxWidth(), this.textView);
        }
        this.timeView.setVisibility(android.view.View.VISIBLE);
        this.timeView.setText(formattedClientTime);
        this.cardLayout.setLayoutParams(cardLayoutParams);
    }

    @Override
    public final void onClick(android.view.View view) {
        // Only the action view reacts; the Handler posts to the looper of the thread handling the
        // click, after 200 ms.
        if (view.getId() == this.actionView.getId()) {
            new Handler().postDelayed(new OpenDetailsRunnable(this), 200L);
        }
    }
}
