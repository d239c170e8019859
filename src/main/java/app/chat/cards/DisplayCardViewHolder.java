/*
 * Shows one chat card message. The constructor looks up and styles the card's views once, and
 * bindMessage fills them for each message. Because holders are recycled, a bind first hides every
 * optional part and clears its per-card fields before deciding what to show. A card with an image
 * shows that image; a video card without one shows its link thumbnail plus provider name, title
 * and icon from the link info; any other card hides the image. Card actions are filtered against
 * the registered client actions and handed to a fresh adapter, and the action list is hidden when
 * none remain.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.resources.ChatRegistry;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import app.message.MessageUtils;

import chat.callbacks.CardActionListener;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.ImagePosition;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.util.ViewUtils;


import app.model.MessageType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * @noinspection unused
 */
public final class DisplayCardViewHolder extends BaseChatViewHolder {
    public final CardActionListener listener;
    public final ImageView cardImage;
    public final TextView cardText;
    public final TextView timeText;
    public final LinearLayout actionListParent;
    public final ConstraintLayout flexLayout;

    public final RecyclerView actionList;

    public final LinearLayoutManager actionLayoutManager;
    public final RelativeLayout imageActionParent;
    public final LinearLayout fileProviderParent;
    public final LinearLayout fileProviderTextParent;
    public final TextView fileProviderText;
    public final RelativeLayout fileProviderTitleParent;
    public final TextView fileProviderTitle;
    public final ImageView fileProviderIcon;

    /**
     * Link metadata of the bound card, reset to null on every bind and set only for a video card
     * that has no image.
     */
    public Message.Meta.DisplayCard.LinkInfo linkInfo;

    public CardActionsAdapter2 actionAdapter;

    /**
     * Type of the bound card, or null when the message has no display card or the card has no
     * type; reset on every bind.
     */
    public MessageType cardType = null;
    /**
     * URL of the bound video card, set in the same branch as linkInfo and otherwise null.
     */
    public String displayUrl = null;

    /**
     * Threshold for showing actions: the list is shown only when more than this many (zero)
     * actions remain after filtering.
     */
    public static final int INITIAL_INDEX = 0;

    public DisplayCardViewHolder(ConstraintLayout itemView, boolean isSender, CardActionListener listener) {
        super(itemView, isSender);
        this.listener = listener;
        // Layout params
        LinearLayout cardTypeImage = itemView.findViewById(ViewIds.siq_chat_card_type_image);
        // The cast assumes the card image container's parent is a ConstraintLayout; any other
        // parent type would throw ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) cardTypeImage.getLayoutParams();
        // Fixes the card width at 240dp, the same value bindMessage uses for the flex layout's max
        // width and, minus 4dp, for its min width.
        params.width = ViewUtils.dpToPx(240f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cardTypeImage.setLayoutParams(params);

        CardView cardView = itemView.findViewById(ViewIds.siq_cardview_background);
        cardView.setCardBackgroundColor(ColorUtils.getColor(cardView.getContext(), ColorRes.siq_chat_image_bordercolor_operator));

        cardImage = itemView.findViewById(ViewIds.siq_chat_card_image);
        cardText = itemView.findViewById(ViewIds.siq_chat_widget_image_card_text);
        cardText.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.styleMessageText(cardText);
        actionListParent = itemView.findViewById(ViewIds.siq_chat_card_links_actionlist_parent);
        Drawable actionListDrawable = actionListParent.getBackground();

        // SRC_ATOP tints only the drawable's visible pixels with the button colour, so the
        // background keeps its own shape.
        actionListDrawable.setColorFilter(ColorUtils.getColor(actionListParent.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        actionList = itemView.findViewById(ViewIds.siq_chat_card_links_actionlist);

        Drawable actionListItemDrawable = actionList.getBackground();
        actionListItemDrawable.setColorFilter(ColorUtils.getColor(actionList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        // Created once and reattached on every bind, so each holder keeps a single layout manager
        // for its action list.
        actionLayoutManager = new LinearLayoutManager(actionList.getContext());

        imageActionParent = itemView.findViewById(ViewIds.siq_image_action_parent);
        fileProviderParent = itemView.findViewById(ViewIds.siq_chat_fileprovider_parent);
        fileProviderParent.setBackgroundColor(ColorUtils.getColor(fileProviderParent.getContext(), ColorRes.siq_backgroundcolor));

        fileProviderTextParent = itemView.findViewById(ViewIds.siq_chat_fileprovider_text_parent);

        fileProviderText = itemView.findViewById(ViewIds.siq_chat_fileprovider_text);
        fileProviderText.setTypeface(ViewUtils.regularTypeface);
        fileProviderText.setTextColor(ColorUtils.getColor(fileProviderText.getContext(), ColorRes.siq_chat_card_video_fileprovider_textcolor));

        fileProviderTitleParent = itemView.findViewById(ViewIds.siq_chat_fileprovider_title_parent);
        fileProviderTitle = itemView.findViewById(ViewIds.siq_chat_fileprovider_title);

        fileProviderTitle.setTypeface(ViewUtils.regularTypeface, Typeface.BOLD);
        fileProviderTitle.setTextColor(ColorUtils.getColor(fileProviderTitle.getContext(), ColorRes.siq_chat_card_video_fileprovider_title_textcolor));
        fileProviderIcon = itemView.findViewById(ViewIds.siq_chat_fileprovider_icon);

        flexLayout = itemView.findViewById(ViewIds.siq_widget_image_flex_layout);
        timeText = itemView.findViewById(ViewIds.siq_widget_image_timetextview);
        timeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);

        // Every optional part is hidden first and made visible again only by the branch below that
        // needs it, so nothing carries over from the card this holder showed before.
        imageActionParent.setVisibility(View.GONE);
        fileProviderTitleParent.setVisibility(View.GONE);
        fileProviderIcon.setVisibility(View.GONE);
        fileProviderParent.setVisibility(View.GONE);

        // Min width is 240dp − 4dp = 236dp and the max width is set to 240dp at the end of the
        // bind, so the bubble's width stays within that 4dp band.
        int maxChatWidth = ViewUtils.dpToPx(240f);
        int paddingTotal = ViewUtils.dpToPx(4f);
        int minWidth = maxChatWidth - paddingTotal;
        flexLayout.setMinWidth(minWidth);

        String msgText = message.getMessage();
        TextViewUtils.setFormattedText(cardText, msgText, true);

        // Cleared so a recycled holder never keeps the previous card's type, URL or link info;
        // only the video branch sets the last two again.
        cardType = null;
        displayUrl = null;
        linkInfo = null;

        if (message.getMeta() != null
                && message.getMeta().getDisplayCard() != null
                && message.getMeta().getDisplayCard().getType() != null) {
            cardType = message.getMeta().getDisplayCard().getType();
        }

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            String imageUrl;
            // An image takes precedence over the video type: a video card that has an image is
            // shown as a plain image card, with no overlay and no provider details.
            if (MessageUtils.getCardImage(message) != null) {
                cardImage.setVisibility(View.VISIBLE);
                ImagePosition imagePosition = message.getMeta().getDisplayCard().getImagePosition();
                // A null or unlisted position leaves whatever scale type this view had from the
                // card it showed before.
                if (imagePosition != null) {
                    if (imagePosition.equals(ImagePosition.Fit)) {
                        cardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else if (imagePosition.equals(ImagePosition.Fill)) {
                        cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                imageUrl = message.getMeta().getDisplayCard().getImage();
                ImageLoader.loadImage(cardImage, imageUrl);
            } else if (cardType == MessageType.Video) {

                cardImage.setVisibility(View.VISIBLE);
                // Cleared first so the previous card's picture does not stay visible while the
                // thumbnail loads, or at all when there is no thumbnail.
                cardImage.setImageDrawable(null);
                imageActionParent.setVisibility(View.VISIBLE);

                Message.Meta.DisplayCard displayCard = message.getMeta().getDisplayCard();

                displayUrl = displayCard.getUrl();
                linkInfo = displayCard.getLinkInfo();

                if (linkInfo != null) {

                    imageUrl = linkInfo.getThumbnailUrl();
                    if (imageUrl != null && imageUrl.length() > 0) {
                        ImageLoader.loadImage(cardImage, imageUrl);
                    }

                    String showText = linkInfo.getProviderName();
                    if (showText == null || showText.isEmpty()) {
                        try {
                            URL url = new URL(displayUrl);
                            showText = url.getHost();
                        } catch (MalformedURLException exc) {
                            showText = null;
                        }
                    }

                    String linkUrl = linkInfo.getProviderUrl();

                    if (showText != null && !showText.isEmpty()) {
                        fileProviderParent.setVisibility(View.VISIBLE);
                        fileProviderText.setText(showText);
                        // Passing null removes any listener left from an earlier bind when this
                        // card has no provider URL.
                        fileProviderTextParent.setOnClickListener(linkUrl != null && linkUrl.length() > 0 ? new ClickDispatcher(21, this, linkUrl) : null);
                    }

                    if (linkInfo.getTitle() != null && !linkInfo.getTitle().isEmpty()) {
                        // The title row is shown only if the string returned by
                        // LiveChatUtil.getString is still non-empty.
                        String title = LiveChatUtil.getString(linkInfo.getTitle());
                        if (title.length() > 0) {
                            fileProviderTitleParent.setVisibility(View.VISIBLE);
                            fileProviderTitle.setText(title);
                        }
                    }

                    if (linkInfo.getFavIconLink() != null && !linkInfo.getFavIconLink().isEmpty()) {
                        String favIcon = linkInfo.getFavIconLink();
                        if (favIcon.length() > 0) {
                            fileProviderIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(fileProviderIcon, favIcon);
                        }
                    }
                }
            } else {
                cardImage.setVisibility(View.GONE);
            }
        } else {
            cardImage.setVisibility(View.GONE);
        }

        if (message.getMeta() != null
                && message.getMeta().getDisplayCard() != null
                && message.getMeta().getDisplayCard().getActions() != null) {
            List<Message.Meta.DisplayCard.Action> actionList = message.getMeta().getDisplayCard().getActions();
            // drop client actions that are not registered
            for (int i = actionList.size() - 1; i >= 0; i--) {
                Message.Meta.DisplayCard.Action action = actionList.get(i);
                if (action != null
                        && "client_action".equalsIgnoreCase(action.getType())
                        && !ChatRegistry.messages.contains(action.getClientActionName())) {
                    actionList.remove(i);
                }
            }
            if (actionList.size() > INITIAL_INDEX) {
                actionListParent.setVisibility(View.VISIBLE);
                this.actionList.setLayoutManager(actionLayoutManager);
                // A new adapter is built on each bind from the filtered list, this holder and the
                // current message.
                actionAdapter = new CardActionsAdapter2(this, actionList, message);
                this.actionList.setAdapter(actionAdapter);
            } else {
                actionListParent.setVisibility(View.GONE);
            }
        } else {
            actionListParent.setVisibility(View.GONE);
        }

        // Set on every bind with the current message, including when the image is hidden.
        cardImage.setOnClickListener(new MediaClickListener(this, message));
        timeText.setText(message.getFormattedClientTime());
        flexLayout.setMaxWidth(ViewUtils.dpToPx(240f));
    }
}
