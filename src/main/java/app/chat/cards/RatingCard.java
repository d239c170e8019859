/*
 * View holder for a like/dislike rating card. The constructor looks up the views and sets
 * typefaces and the unselected icon tint once; bindMessage sets text, the optional image, which
 * time view is shown and the card width. Only the last message shows the rating buttons, whose
 * taps send a like or dislike reply through the action handler. Earlier messages hide the buttons
 * and show the time in the flexible time view instead.
 */
package app.chat.cards;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.context.AppContextProvider;
import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.message.MessageUtils;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.model.MessageType;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;

public final class RatingCard extends BaseChatViewHolder implements View.OnClickListener {

    public final ChatActionHandler actionHandler;
    public final CardActionListener responseHandler;

    public final ConstraintLayout cardLayout;
    public final ImageView imageView;
    public final TextView textView;
    public final TextView timeView;
    public final TextView flexTimeView;
    public final LinearLayout likeParent;
    public final LinearLayout dislikeParent;
    public final LinearLayout ratingParent;

    public RatingCard(ConstraintLayout itemView, boolean isOperator, ChatActionHandler actionHandler, CardActionListener responseHandler) {
        super(itemView, isOperator);
        // The handler is stored both in the inherited field and in this class's own final field.
        chatActionHandler = actionHandler;
        this.actionHandler = actionHandler;
        this.responseHandler = responseHandler;

        cardLayout = itemView.findViewById(ViewIds.siq_chat_card_type_rating_like);

        imageView = itemView.findViewById(ViewIds.siq_chat_card_image);
        textView = itemView.findViewById(ViewIds.siq_widget_like_flex_card_text);
        textView.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.applyTextStyle(textView);
        ratingParent = itemView.findViewById(ViewIds.siq_chat_card_like_rating_parent);
        likeParent = itemView.findViewById(ViewIds.siq_chat_card_like_parent);
        dislikeParent = itemView.findViewById(ViewIds.siq_chat_card_dislike_parent);
        ImageView likeIcon = itemView.findViewById(ViewIds.siq_chat_card_like_icon);
        ImageView dislikeIcon = itemView.findViewById(ViewIds.siq_chat_card_dislike_icon);
        // Both icons are tinted once here with the unselected colour; bindMessage does not change
        // the tint.
        likeIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(likeIcon.getContext(), DrawableIds.salesiq_vector_like_flat, ColorUtils.getColor(likeIcon.getContext(), ColorRes.siq_chat_card_rating_like_unselected_icon_color)));
        dislikeIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(dislikeIcon.getContext(), DrawableIds.salesiq_vector_dislike_flat, ColorUtils.getColor(dislikeIcon.getContext(), ColorRes.siq_chat_card_rating_like_unselected_icon_color)));
        ((TextView) itemView.findViewById(ViewIds.siq_chat_card_like_text)).setTypeface(ViewUtils.regularTypeface);
        ((TextView) itemView.findViewById(ViewIds.siq_chat_card_dislike_text)).setTypeface(ViewUtils.regularTypeface);
        // Two time views exist: the flexible one for messages without rating buttons, the other
        // for the last message with buttons.
        flexTimeView = itemView.findViewById(ViewIds.siq_widget_like_flex_timeView);
        flexTimeView.setTextColor(ColorUtils.getColor(flexTimeView.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
        flexTimeView.setTypeface(ViewUtils.regularTypeface);
        timeView = itemView.findViewById(ViewIds.siq_widget_like_timeView);
        timeView.setTextColor(ColorUtils.getColor(timeView.getContext(), ColorRes.siq_chat_message_time_textcolor_operator));
        timeView.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public final void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        BaseChatViewHolder.setCardBackground(cardLayout, ColorRes.siq_chat_message_backgroundcolor_operator);
        cardLayout.setMaxWidth(BaseChatViewHolder.getMaxWidth());
        TextViewUtils.setFormattedText(textView, message.getMessage(), isOperator);
        boolean isNormalMessage = true;

        // A card image, like the rating row below, marks the card as not normal, which widens it.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(imageView, message.getMeta().getDisplayCard().getImage(), 12.0f);
            isNormalMessage = false;
        } else {
            imageView.setVisibility(View.GONE);
        }

        String time = message.getFormattedClientTime();
        // Listeners are set only on the last message; on a recycled holder old listeners remain
        // but sit inside the hidden rating row.
        if (message.isLastMessage()) {
            likeParent.setOnClickListener(this);
            dislikeParent.setOnClickListener(this);
            ratingParent.setVisibility(View.VISIBLE);
            flexTimeView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time);
            isNormalMessage = false;
        } else {
            timeView.setVisibility(View.GONE);
            ratingParent.setVisibility(View.GONE);
            flexTimeView.setVisibility(View.VISIBLE);
            flexTimeView.setText(time);
        }

        final ConstraintLayout.LayoutParams cardLayoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        if (isNormalMessage) {
            cardLayoutParams.width = -2;
        } else {
            // In landscape the width is 80% of the display height, for example 1080 px high gives
            // 864 px; otherwise the base max width is used.
            Application application = MobilistenInitProvider.A;
            Context context = AppContextProvider.getContext();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cardLayoutParams.width = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.8);
            } else {
                cardLayoutParams.width = BaseChatViewHolder.getMaxWidth();
            }
        }
        // The max width set again after the width choice caps the landscape value, so a result
        // wider than the base max is trimmed.
        cardLayout.setMaxWidth(BaseChatViewHolder.getMaxWidth());
        // The text gets 28 dp less than the card's max width.
        textView.setMaxWidth(BaseChatViewHolder.getMaxWidth() - ViewUtils.dpToPx(28.0f));
        cardLayout.setLayoutParams(cardLayoutParams);
        // The image listener is bound to the current message on every bind.
        imageView.setOnClickListener(new ClickDispatcher(14, this, message));
    }

    @Override
    public final void onClick(View view) {
        // Like sends ":thumbsup:" with value "true", dislike sends ":thumbsdown:" with "false".
        // The handler must be a ChatFragment or this cast throws.
        if (actionHandler != null) {
            String reaction_content = null;
            String reaction_value = null;
            if (view.getId() == likeParent.getId()) {
                reaction_content = ":thumbsup:";
                reaction_value = "true";
            } else if (view.getId() == dislikeParent.getId()) {
                reaction_content = ":thumbsdown:";
                reaction_value = "false";
            }
            ((ChatFragment) actionHandler).sendUserMessage(reaction_content, MessageType.WidgetLikeRating, reaction_value, null);
        }
    }
}
