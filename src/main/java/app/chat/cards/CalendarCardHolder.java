/*
 * Binds one chat message to a calendar card: formatted text, an optional image, a schedule button
 * and time labels. The constructor looks up and styles the views once, and bind refills them for
 * each message and stores that message on the holder. Tapping the image goes through
 * ClickDispatcher code 5, which opens the message's image through messageListener. Tapping the
 * button posts a ShowDetailFragmentRunnable that receives this holder 200 ms later.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.message.MessageUtils;
import app.resources.ColorRes;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class CalendarCardHolder extends BaseChatViewHolder implements View.OnClickListener {

    public final ConstraintLayout cardLayout;
    public final ImageView cardImage;
    public final CardActionListener messageListener;
    public final ChatActionHandler actionHandler;
    public final TextView calendarText, buttonText, timeText, flexTimeText;
    public final LinearLayout buttonLayout;
    /**
     * Replaced on every bind, so code holding this holder, such as the runnable posted in onClick,
     * sees the message now on screen.
     */
    public Message message;

    public CalendarCardHolder(ConstraintLayout itemView, boolean flexEnabled, ChatActionHandler actionListener, CardActionListener messageListener) {
        super(itemView, flexEnabled);
        // The same listener goes into the base class's chatHandler, which ClickDispatcher codes 2
        // and 3 read, and into actionHandler here.
        super.chatHandler = actionListener;
        this.actionHandler = actionListener;
        this.messageListener = messageListener;
        cardLayout = itemView.findViewById(ViewIds.siq_chat_card_type_calendar);
        // The card starts at a fixed 240 dp width. bind later makes 240 dp the minimum and
        // BaseChatViewHolder.getMaxWidth() the maximum.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();
        ((ConstraintLayout.LayoutParams) marginLayoutParams).width = ViewUtils.dpToPx(240F);
        cardLayout.setLayoutParams(marginLayoutParams);
        cardImage = itemView.findViewById(ViewIds.siq_chat_card_image);
        calendarText = itemView.findViewById(ViewIds.siq_chat_calendar_card_text);
        calendarText.setTypeface(ViewUtils.regularTypeface);
        buttonLayout = itemView.findViewById(ViewIds.siq_chat_card_button);
        // SRC_ATOP tints the button's background drawable with the card button color and keeps the
        // drawable's shape.
        buttonLayout.getBackground().setColorFilter(ColorUtils.getColor(buttonLayout.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        buttonText = itemView.findViewById(ViewIds.siq_chat_card_button_text);
        buttonText.setTypeface(ViewUtils.mediumTypeface);
        ImageView buttonIcon = itemView.findViewById(ViewIds.siq_chat_card_button_icon);
        buttonIcon.setColorFilter(ColorUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_button_iconcolor));
        applyTextStyle(calendarText);
        flexTimeText = itemView.findViewById(ViewIds.siq_flex_calendar_timetextview);
        flexTimeText.setTypeface(ViewUtils.regularTypeface);
        timeText = itemView.findViewById(ViewIds.siq_calendar_timetextview);
        timeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        cardLayout.setMaxWidth(BaseChatViewHolder.getMaxWidth());
        cardLayout.setMinWidth(ViewUtils.dpToPx(240F));
        this.message = message;
        TextViewUtils.setFormattedText(calendarText, message.getMessage(), this.flexEnabled);
        boolean isCardHidden = false;
        // The image shows only when the meta, its display card and MessageUtils.getCardImage are
        // all non-null. Any missing piece hides the image and records the card as hidden for
        // bindTimeViews.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12.0F);
        } else {
            cardImage.setVisibility(View.GONE);
            isCardHidden = true;
        }
        // Set even when the image is hidden. The listener captures this message, so a later tap
        // opens the image of the message bound now.
        cardImage.setOnClickListener(new ClickDispatcher(5, CalendarCardHolder.this, message));
        // The button appears only for the last message of a chat whose status is 2, 5 or 6. The
        // else branch hides it, so a reused holder does not keep a button from its previous
        // message.
        if(message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            // A missing meta, input card or label falls back to the default schedule string.
            String label = message.getMeta() != null && message.getMeta().getInputCard() != null ? message.getMeta().getInputCard().getLabel() : null;
            if (label == null) {
                buttonText.setText(StringRes.livechat_widgets_calendar_schedule);
            } else {
                buttonText.setText(label);
            }
            buttonLayout.setVisibility(View.VISIBLE);
            buttonLayout.setOnClickListener(this);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        // Hands the base class whether the image was hidden, together with the card layout and
        // both time views.
        bindTimeViews(message, isCardHidden, cardLayout, flexTimeText, timeText);
    }

    @Override
    public void onClick(View v) {
        // Only the button is handled here; the image has its own ClickDispatcher.
        if (v.getId() == buttonLayout.getId()) {
            ShowDetailFragmentRunnable showDetailFragmentRunnable = new ShowDetailFragmentRunnable(this);
            // new Handler() binds to the looper of the calling thread, which is the thread that
            // delivered the click. The runnable therefore runs on that thread after 200 ms rather
            // than inside the click.
            Handler handler = new Handler();
            handler.postDelayed(showDetailFragmentRunnable, 200L);
        }
    }
}
