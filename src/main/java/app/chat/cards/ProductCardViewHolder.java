/*
 * Renders a single-product chat card. The constructor looks up the card's views once, fixes the
 * card width and paints rounded backgrounds. bind fills those views from a message each time the
 * holder is reused. It sets the message text, and when the message meta carries a display card it
 * does four things: attaches a snapping image carousel with a page indicator, shows or hides the
 * title and subtitle, picks which of two time labels is visible, and builds the action buttons
 * from the card's actions after dropping unsupported client actions. The formatted time is written
 * to both labels on every bind.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ChatRegistry;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.view.ColorUtils;
import app.util.ViewUtils;
import app.dispatch.TextViewUtils;
import app.widget.CarouselPager;
import chat.callbacks.CardActionListener;

import com.zoho.commons.PagerScrollingIndicator;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.MobilistenFlexboxLayout;
import com.zoho.livechat.android.utils.i0_2;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;

public final class ProductCardViewHolder extends BaseChatViewHolder {
    public final MobilistenFlexboxLayout descriptionLayout;
    public final TextView titleText;
    public final TextView descriptionTimeText;
    public final TextView productText;
    public final TextView subtitleText;
    public final CardActionListener callback;
    public int selectedIndex = 0;
    public final TextView timeText;

    public final RecyclerView imagesList;
    /**
     * Reassigned in bind whenever at least one action survives filtering; otherwise it keeps its
     * previous value.
     */
    public CardActionsAdapter actionsAdapter;
    public final RecyclerView actionsList;

    /**
     * Both managers are created once here and attached during bind; the images manager scrolls
     * horizontally, the actions manager uses the default vertical orientation.
     */
    public final LinearLayoutManager imagesLayoutManager;
    public final LinearLayoutManager actionsLayoutManager;

    public ProductCardViewHolder(ConstraintLayout layout, boolean isIncoming, CardActionListener callback) {
        super(layout, isIncoming);
        this.callback = callback;

        ConstraintLayout cardParent = layout.findViewById(ViewIds.siq_chat_card_type_single_product);
        ConstraintLayout.LayoutParams cardParentParams = (ConstraintLayout.LayoutParams) cardParent.getLayoutParams();
        // Fixes the card at 240 dp, converted to pixels for the current screen density.
        cardParentParams.width = ViewUtils.dpToPx(240.0F);
        cardParent.setLayoutParams(cardParentParams);

        ConstraintLayout textParent = layout.findViewById(ViewIds.siq_chat_card_text_parent);
        // The text, image and indicator areas each get a rounded drawable with a 12 dp radius,
        // filled with the operator message colour or, for the indicator, its own background
        // colour.
        textParent.setBackground(ColorUtils.createRoundedBackground(
                ColorUtils.getColor(textParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator),
                ViewUtils.dpToPx(12.0F), 0, 0));

        LinearLayout imagesParent = layout.findViewById(ViewIds.siq_chat_card_images_list_parent);
        imagesParent.setBackground(ColorUtils.createRoundedBackground(
                ColorUtils.getColor(imagesParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator),
                ViewUtils.dpToPx(12.0F), 0, 0));

        descriptionLayout = layout.findViewById(ViewIds.siq_single_product_flex_description_layout);

        LinearLayout scrollingIndicatorParent = layout.findViewById(ViewIds.scrollingIndicatorParent);
        scrollingIndicatorParent.setBackground(ColorUtils.createRoundedBackground(
                ColorUtils.getColor(scrollingIndicatorParent.getContext(), ColorRes.siq_scrollingindicator_backgroundcolor),
                ViewUtils.dpToPx(12.0F), 0, 0));

        imagesList = imagesParent.findViewById(ViewIds.siq_chat_card_images_list);
        imagesLayoutManager = new LinearLayoutManager(imagesList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Snapping makes each drag or fling settle on a single image, so the horizontal list
        // behaves like a pager that the indicator attached in bind can follow.
        androidx.recyclerview.widget.PagerSnapHelper imagesSnapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        imagesSnapHelper.attachToRecyclerView(imagesList);

        productText = layout.findViewById(ViewIds.siq_single_product_card_text);
        productText.setTypeface(ViewUtils.regularTypeface);
        applyTypeface(productText);

        titleText = layout.findViewById(ViewIds.siq_chat_card_title_text);
        titleText.setTypeface(ViewUtils.boldTypeface);

        subtitleText = layout.findViewById(ViewIds.siq_chat_card_subtitle_text);
        subtitleText.setTypeface(ViewUtils.regularTypeface);

        actionsList = layout.findViewById(ViewIds.siq_chat_card_actions_list);
        // Tints the view's existing background drawable with the card button colour; SRC_ATOP
        // keeps the drawable's shape and recolours only its visible pixels. getBackground must not
        // return null here, so the layout has to give this view a background.
        actionsList.getBackground().setColorFilter(
                ColorUtils.getColor(actionsList.getContext(), ColorRes.siq_chat_card_button_backgroundcolor),
                PorterDuff.Mode.SRC_ATOP);
        actionsLayoutManager = new LinearLayoutManager(actionsList.getContext());

        applyTypeface(productText);
        applyTypeface(subtitleText);

        // There are two time labels, one standalone and one inside the description area; bind
        // shows only one of them at a time.
        timeText = layout.findViewById(ViewIds.siq_single_product_flex_timetextview);
        timeText.setTypeface(ViewUtils.regularTypeface);
        descriptionTimeText = layout.findViewById(ViewIds.siq_single_product_flex_description_timetextview);
        descriptionTimeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public final void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);

        // Set before the meta check, so the text appears even when the message has no display
        // card.
        TextViewUtils.setFormattedText(productText, message.getMessage(), isIncoming);

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            List<Message.Meta.DisplayCard.Element> elements = message.getMeta().getDisplayCard().getElements();
            // With a null or empty element list this bind leaves the image list and indicator
            // untouched.
            if (elements != null && elements.size() > 0) {
                imagesList.setLayoutManager(imagesLayoutManager);
                imagesList.setAdapter(new ImageCardAdapter(this, message.getMeta().getDisplayCard(), message));
                // The holder is recycled, so it may still be scrolled to a later image from the
                // message it showed before.
                imagesList.scrollToPosition(0);

                PagerScrollingIndicator pagerScrollingIndicator = itemView.findViewById(ViewIds.scrollingIndicator);
                // The indicator is mirrored by a 180 degree Y rotation when i0_2.b() returns true
                // and set back to 0 otherwise, so a reused holder never keeps an old rotation.
                pagerScrollingIndicator.setRotationY(i0_2.b() ? 180.0F : 0.0F);
                pagerScrollingIndicator.attachToPager(imagesList, new CarouselPager());
            }

            String title = message.getMeta().getDisplayCard().getTitle();
            // Only null hides the title; any non-null string, even an empty one, keeps it visible.
            if (title != null) {
                titleText.setVisibility(View.VISIBLE);
                TextViewUtils.setFormattedText(titleText, title, true);
            } else {
                titleText.setVisibility(View.GONE);
            }

            String subTitle = message.getMeta().getDisplayCard().getSubTitle();
            ViewGroup.MarginLayoutParams descriptionLayoutParams = (ViewGroup.MarginLayoutParams) descriptionLayout.getLayoutParams();
            if (subTitle != null) {
                subtitleText.setVisibility(View.VISIBLE);
                TextViewUtils.setFormattedText(subtitleText, subTitle, true);
                // The 10 dp top margin separates the description from the subtitle; it is reset to
                // 0 without a subtitle so a reused holder doesn't keep the gap.
                descriptionLayoutParams.topMargin = ViewUtils.dpToPx(10.0F);
            } else {
                subtitleText.setVisibility(View.GONE);
                descriptionLayoutParams.topMargin = 0;
            }
            descriptionLayout.setLayoutParams(descriptionLayoutParams);

            // With neither title nor subtitle the standalone time label is shown; if either
            // exists, the label inside the description area is used instead.
            if (title == null && subTitle == null) {
                timeText.setVisibility(View.VISIBLE);
                descriptionTimeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.GONE);
                descriptionTimeText.setVisibility(View.VISIBLE);
            }

            // Cleared first so a recycled holder shows no buttons from an earlier message when
            // this card ends up with none.
            actionsList.setAdapter(null);
            List<Message.Meta.DisplayCard.Action> actions = message.getMeta().getDisplayCard().getActions();
            if (actions != null) {
                // Filtering works on a copy, so the card's own list is not modified, and the walk
                // goes backwards so indices in the copy still match the original. For actions [A,
                // B, C] where B is an unsupported client action, i=2 keeps C and i=1 removes index
                // 1, leaving [A, C]; walking forwards would shift C to index 1 and later removals
                // would hit the wrong entry.
                ArrayList<Message.Meta.DisplayCard.Action> finalActions = new ArrayList<>(actions);
                // Drop named client actions that are not among the supported ones
                for (int i = actions.size() - 1; i >= 0; i--) {
                    Message.Meta.DisplayCard.Action action = actions.get(i);
                    // An action is dropped only when its type is client_action (case-insensitive),
                    // its client action name is non-null, and that name is absent from
                    // ChatRegistry.messages; client actions with no name are kept.
                    if ("client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType()))
                            && action.getClientActionName() != null
                            && !ChatRegistry.messages.contains(action.getClientActionName())) {
                        finalActions.remove(i);
                    }
                }
                // If every action was filtered out, no adapter is set and the list stays empty
                // from the earlier clear.
                if(finalActions.size() > 0) {
                    actionsList.setLayoutManager(actionsLayoutManager);
                    actionsList.setAdapter(actionsAdapter = new CardActionsAdapter(this, finalActions, message.getMeta().getDisplayCard(), message));
                }
            }
        }
        // Runs whether or not the message has a display card, so both labels always hold the
        // current message's time.
        String time = message.getFormattedClientTime();
        timeText.setText(time);
        descriptionTimeText.setText(time);
    }
}
