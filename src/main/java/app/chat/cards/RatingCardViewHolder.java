/*
 * Binds a rating chat card: formatted text, an optional image, and a row of up to ten star slots.
 * The star row appears only while the message is the last one in a chat whose status is 2, 5 or 6.
 * The constructor looks up every view once and fixes the card width. bind chooses the star count
 * and star size from the input card's level. onClick recolours the stars up to the tapped one and,
 * 100 ms later, dispatches the rating through a DispatchingRunnable. Each star slot carries its
 * 1-based rating as a view tag, which bind sets and onClick reads.
 */
package app.chat.cards;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.message.MessageUtils;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.tasks.DispatchingRunnable;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;

/**
 * The holder is its own click listener for every visible star slot.
 */
public final class RatingCardViewHolder extends BaseChatViewHolder implements View.OnClickListener {

    public final TextView cardText;
    public final TextView statusTimeText;
    public final TextView flexTimeText;
    public final ImageView cardImage;
    /**
     * Index i in both arrays is the star for rating i + 1, so slot 0 means rating 1 and slot 9
     * means rating 10.
     */
    public final RelativeLayout[] starParents = new RelativeLayout[10];
    public final ImageView[] starImages = new ImageView[10];
    public final ConstraintLayout ratingLayout;
    public final LinearLayout starParent;
    public final ChatActionHandler chatActionHandler;
    public final CardActionListener cardActionHandler;

    public RatingCardViewHolder(ConstraintLayout ratingLayout, boolean isOperator, ChatActionHandler chatActionHandler, CardActionListener cardActionHandler) {
        super(ratingLayout, isOperator);
        // The base class field actionHandler and this holder's chatActionHandler receive the same
        // handler.
        actionHandler = chatActionHandler;
        this.chatActionHandler = chatActionHandler;
        this.cardActionHandler = cardActionHandler;
        this.ratingLayout = ratingLayout.findViewById(ViewIds.siq_chat_card_type_rating_star);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.ratingLayout.getLayoutParams();
        // Sets the initial width to the base class maximum; bind later caps it again through
        // setMaxWidth depending on content.
        params.width = BaseChatViewHolder.getMaxCardWidth();
        this.ratingLayout.setLayoutParams(params);

        cardImage = ratingLayout.findViewById(ViewIds.siq_chat_card_image);
        cardText = ratingLayout.findViewById(ViewIds.siq_chat_card_text);
        cardText.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.styleMessageText(cardText);
        starParent = ratingLayout.findViewById(ViewIds.siq_chat_card_star_parent);
        starParents[0] = ratingLayout.findViewById(ViewIds.siq_star_1_parent);
        starParents[1] = ratingLayout.findViewById(ViewIds.siq_star_2_parent);
        starParents[2] = ratingLayout.findViewById(ViewIds.siq_star_3_parent);
        starParents[3] = ratingLayout.findViewById(ViewIds.siq_star_4_parent);
        starParents[4] = ratingLayout.findViewById(ViewIds.siq_star_5_parent);
        starParents[5] = ratingLayout.findViewById(ViewIds.siq_star_6_parent);
        starParents[6] = ratingLayout.findViewById(ViewIds.siq_star_7_parent);
        starParents[7] = ratingLayout.findViewById(ViewIds.siq_star_8_parent);
        starParents[8] = ratingLayout.findViewById(ViewIds.siq_star_9_parent);
        starParents[9] = ratingLayout.findViewById(ViewIds.siq_star_10_parent);

        starImages[0] = ratingLayout.findViewById(ViewIds.siq_star_1);
        starImages[1] = ratingLayout.findViewById(ViewIds.siq_star_2);
        starImages[2] = ratingLayout.findViewById(ViewIds.siq_star_3);
        starImages[3] = ratingLayout.findViewById(ViewIds.siq_star_4);
        starImages[4] = ratingLayout.findViewById(ViewIds.siq_star_5);
        starImages[5] = ratingLayout.findViewById(ViewIds.siq_star_6);
        starImages[6] = ratingLayout.findViewById(ViewIds.siq_star_7);
        starImages[7] = ratingLayout.findViewById(ViewIds.siq_star_8);
        starImages[8] = ratingLayout.findViewById(ViewIds.siq_star_9);
        starImages[9] = ratingLayout.findViewById(ViewIds.siq_star_10);

        LinearLayout statusLayout = ratingLayout.findViewById(ViewIds.siq_star_widget_status_layout);
        statusTimeText = ratingLayout.findViewById(ViewIds.siq_star_widget_timetextview);
        statusTimeText.setTypeface(ViewUtils.regularTypeface);

        ConstraintLayout flexTimeLayout = ratingLayout.findViewById(ViewIds.siq_star_widget_flex_layout);
        flexTimeText = ratingLayout.findViewById(ViewIds.siq_star_widget_flex_timetextview);
        flexTimeText.setTypeface(ViewUtils.regularTypeface);
    }


    @Override
    public void bind(final SalesIQChat chat, final Message message) {
        // The base bind runs first, before any card-specific views are set.
        super.bind(chat, message);
        TextViewUtils.setFormattedText(cardText, message.getMessage(), isOperator);

        boolean isTextOnly;
        // The image is shown only when meta, the display card and a card image are all present;
        // otherwise the card starts as text-only.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            isTextOnly = false;
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12f);
        } else {
            isTextOnly = true;
            cardImage.setVisibility(View.GONE);
        }
        // A new listener is created on every bind, so a recycled holder's image tap refers to the
        // message currently bound.
        cardImage.setOnClickListener(new ClickDispatcher(24, this, message));

        // Any other chat status, or any message that is not the last one, hides the star row
        // entirely.
        if (message.isLastMessage() && (chat.getStatus() == 2
                || chat.getStatus() == 6
                || chat.getStatus() == 5)) {
            starParent.setVisibility(View.VISIBLE);
            // level is the number of star slots to show, taken from the input card.
            int level = message.getMeta().getInputCard().getLevel();
            // Every slot is retagged and hidden first, because a recycled holder may still show
            // more stars from a previous message.
            for (int i = 0; i < 10; i++) {
                starParents[i].setTag(i + 1);
                starParents[i].setVisibility(View.GONE);
            }
            // Falls through so that the first `level` star slots become visible
            switch (level) {
                // For example, level 7 enters at case 7 and falls through to show slots 6 down to
                // 0. A level below 3 or above 10 matches no case, leaving every slot hidden while
                // the row itself is visible.
                case 10: {
                    starParents[9].setVisibility(View.VISIBLE);
                }
                case 9: {
                    starParents[8].setVisibility(View.VISIBLE);
                }
                case 8: {
                    starParents[7].setVisibility(View.VISIBLE);
                }
                case 7: {
                    starParents[6].setVisibility(View.VISIBLE);
                }
                case 6: {
                    starParents[5].setVisibility(View.VISIBLE);
                }
                case 5: {
                    starParents[4].setVisibility(View.VISIBLE);
                }
                case 4: {
                    starParents[3].setVisibility(View.VISIBLE);
                }
                case 3: {
                    starParents[2].setVisibility(View.VISIBLE);
                    starParents[1].setVisibility(View.VISIBLE);
                    starParents[0].setVisibility(View.VISIBLE);
                    break;
                }
            }
            // Repaints the first level stars in the unselected colour, clearing any highlight left
            // from an earlier tap or message.
            for (int i = 0; i < level; i++) {
                starImages[i].setImageDrawable(LiveChatUtil.changeDrawableColor(itemView.getContext(), DrawableIds.salesiq_vector_star, ColorUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_rating_star_unselected_color)));
            }
            // Stars shrink as the count grows. Each star plus its margins takes 45dp for levels 3
            // to 5 (five stars, 225dp), 41dp for 6, 35dp for 7, 34dp for 8, and 22dp for 9 and
            // above (ten stars, 220dp). Levels 1 and 2 keep whatever layout params the stars
            // already had.
            if (level >= 3 && level <= 5) {
                for (int i = 0; i < level; i++) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(27), ViewUtils.dpToPx(27));
                    int padding = ViewUtils.dpToPx(9);
                    ((RelativeLayout.LayoutParams) params).setMargins(padding, padding, padding, padding);
                    starImages[i].setLayoutParams(params);
                }
            } else if (level == 6) {
                for (int i = 0; i < level; i++) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(25), ViewUtils.dpToPx(25));
                    int padding = ViewUtils.dpToPx(8);
                    ((RelativeLayout.LayoutParams) params).setMargins(padding, padding, padding, padding);
                    starImages[i].setLayoutParams(params);
                }
            } else if (level == 7) {
                for (int i = 0; i < level; i++) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(23), ViewUtils.dpToPx(23));
                    int padding = ViewUtils.dpToPx(6);
                    ((RelativeLayout.LayoutParams) params).setMargins(padding, padding, padding, padding);
                    starImages[i].setLayoutParams(params);
                }
            } else if (level == 8) {
                for (int i = 0; i < level; i++) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(22), ViewUtils.dpToPx(22));
                    int padding = ViewUtils.dpToPx(6);
                    ((RelativeLayout.LayoutParams) params).setMargins(padding, padding, padding, padding);
                    starImages[i].setLayoutParams(params);
                }
            } else if (level >= 9) {
                for (int i = 0; i < level; i++) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(16), ViewUtils.dpToPx(16));
                    int padding = ViewUtils.dpToPx(3);
                    ((RelativeLayout.LayoutParams) params).setMargins(padding, padding, padding, padding);
                    starImages[i].setLayoutParams(params);
                }
            }
            // Only visible slots get the listener; slots set to GONE cannot receive taps, so they
            // need none.
            for (RelativeLayout layout : starParents) {
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setOnClickListener(this);
                }
            }
            // A visible star row forces the wider, non-text-only layout even when no image is
            // shown.
            isTextOnly = false;

        } else {
            starParent.setVisibility(View.GONE);
        }

        // Text-only cards may grow to the base maximum card width; cards with an image or stars
        // are capped at 240dp, and the text width is capped to match.
        if (isTextOnly) {
            ratingLayout.setMaxWidth(BaseChatViewHolder.getMaxCardWidth());
            MessageUtils.setMaxTextWidth(28f, BaseChatViewHolder.getMaxCardWidth(), cardText);
        } else {
            ratingLayout.setMaxWidth(ViewUtils.dpToPx(240));
            MessageUtils.setMaxTextWidth(28f, ViewUtils.dpToPx(240), cardText);
        }
        // isTextOnly is passed on so the base helper can choose between the flex and status time
        // views.
        BaseChatViewHolder.bindTimeViews(message, isTextOnly, this.ratingLayout, flexTimeText, statusTimeText);

    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored; bind tags only the star slots.
        if (view.getTag() == null) {
            return;
        }
        // The tag is the 1-based rating that bind stored, for example 4 for slot index 3.
        int rating = LiveChatUtil.getInteger(view.getTag());

        // Tapping the slot tagged 4 paints indices 0 to 3 selected and indices 4 to 9 unselected,
        // including hidden slots.
        for (int i = 0; i < rating; i++) {
            starImages[i].setImageDrawable(LiveChatUtil.changeDrawableColor(itemView.getContext(), DrawableIds.salesiq_vector_star, ColorUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_rating_star_selected_color)));
        }
        // When the rating is 10, every star is already selected, so there is nothing left to
        // reset.
        if (rating != 10) {
            for (int i = rating; i < 10; i++) {
                starImages[i].setImageDrawable(LiveChatUtil.changeDrawableColor(itemView.getContext(), DrawableIds.salesiq_vector_star, ColorUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_rating_star_unselected_color)));
            }
        }
        if (chatActionHandler != null) {
            // The recolouring above takes effect at once, and the dispatch of the rating with code
            // 4 follows 100 ms later on this thread's looper. Nothing is dispatched when there is
            // no handler.
            new Handler().postDelayed(new DispatchingRunnable(rating, 4, this), 100);
        }
    }

}
