/*
 * Renders a selection widget card: formatted text, an optional image or video thumbnail with a
 * play overlay, and, when the chat allows input, a flow of tappable option chips built from the
 * input card's JSON options. Selection state lives in selectedLabels, selectedOptions and
 * hasObjectOptions; bind clears it on each reuse, and onClick reads it when the multi-select
 * submit button is pressed. The submit text's alpha doubles as its enabled state: onClick sends
 * only at alpha 1.0 and otherwise shows the minimum-selection hint.
 */
package app.chat.cards;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;
import app.util.ViewUtils;
import app.imageloader.ImageLoader;
import app.json.JsonUtil;
import app.chatui2.DispatchingClickListener;
import app.message.MessageUtils;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.dispatch.TextViewUtils;
import app.model.MessageType;
import app.view.ColorUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.ui.customviews.FlowLayout;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public final class SelectionCardHolder extends BaseChatViewHolder implements View.OnClickListener {
    public final ImageView cardImage;
    public final TextView cardText;
    public final TextView timeText;
    public final TextView flexTimeText;
    public final FlowLayout optionsLayout;
    public final RelativeLayout imageMiddleView;
    public final RelativeLayout imageActionView;
    public final ImageView imageActionIcon;
    public final LinearLayout buttonLayout;
    public final TextView buttonText;
    public final ConstraintLayout cardLayout;
    /**
     * WidgetMultiSelect adds the submit button, and WidgetSingleSelection selects the
     * single-select chip colours.
     */
    public final MessageType messageType;
    /**
     * Stored both here and in the inherited chatActionHandler; onClick casts this one to
     * ChatFragment to send.
     */
    public final ChatActionHandler actionHandler;
    public final CardActionListener actionListener;
    /**
     * Labels of picked plain-string options; emptied at the start of every bind and sent as the
     * JSON payload when no option is an object.
     */
    public final ArrayList<String> selectedLabels = new ArrayList<>();
    /**
     * Picked object options as key-value maps; onClick takes each map's text entry for the message
     * and sends the whole list as the payload.
     */
    public final ArrayList<Hashtable<String, String>> selectedOptions = new ArrayList<>();
    /**
     * Starts at 1 and is overwritten only when bind builds options, so otherwise it keeps an
     * earlier bind's value; onClick passes it to the hint.
     */
    public int minimumSelection = 1;
    /**
     * Set when any option in the current array is a JSON object, which switches onClick from
     * selectedLabels to selectedOptions.
     */
    public boolean hasObjectOptions = false;

    public SelectionCardHolder(ConstraintLayout itemView, boolean isOperatorMessage, ChatActionHandler actionHandler, MessageType messageType, CardActionListener actionListener) {
        super(itemView, isOperatorMessage);
        this.chatActionHandler = actionHandler;
        this.actionHandler = actionHandler;
        this.messageType = messageType;
        this.actionListener = actionListener;
        this.cardLayout = itemView.findViewById(ViewIds.siq_chat_card_type_selection);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        layoutParams.width = BaseChatViewHolder.getMaxCardWidth();
        cardLayout.setLayoutParams(layoutParams);
        cardLayout.setOnClickListener(null);

        cardImage = itemView.findViewById(ViewIds.siq_chat_card_image);
        cardText = itemView.findViewById(ViewIds.siq_selection_widget_card_text);
        cardText.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.applyTextStyle(cardText);
        optionsLayout = itemView.findViewById(ViewIds.siq_chat_card_options);
        imageMiddleView = itemView.findViewById(ViewIds.siq_msg_att_img_middleview);
        imageActionView = itemView.findViewById(ViewIds.siq_imgactionview);
        imageActionIcon = itemView.findViewById(ViewIds.siq_imgactionimage);
        buttonLayout = itemView.findViewById(ViewIds.siq_chat_card_button);
        buttonLayout.getBackground().setColorFilter(ColorUtils.getColor(buttonLayout.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        buttonLayout.setOnClickListener(this);
        buttonText = itemView.findViewById(ViewIds.siq_chat_card_button_text);
        buttonText.setTypeface(ViewUtils.boldTypeface);
        flexTimeText = itemView.findViewById(ViewIds.siq_flex_selection_widget_timetextview);
        flexTimeText.setTypeface(ViewUtils.regularTypeface);
        timeText = itemView.findViewById(ViewIds.siq_selection_widget_timetextview);
        timeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        cardLayout.setMaxWidth(BaseChatViewHolder.getMaxCardWidth());
        // Leaves 28dp of the card's maximum width beside the text.
        cardText.setMaxWidth(cardLayout.getMaxWidth() - ViewUtils.dpToPx(28.0F));
        // The holder is recycled across messages, so selection state from the previous message is
        // dropped before options are rebuilt.
        selectedLabels.clear();
        selectedOptions.clear();
        hasObjectOptions = false;

        TextViewUtils.setFormattedText(cardText, message.getMessage(), isOperatorMessage);

        // Reset on each bind; only the video branch shows the play overlay again.
        imageMiddleView.setVisibility(View.GONE);
        // True only when the card shows neither an image nor any options
        boolean isTextOnly = false;
        boolean hasNoImage;
        // An image area appears when the card has a card image or its link info has a thumbnail
        // URL; for WidgetVideo the thumbnail replaces the card image URL and the play overlay gets
        // its own click listener.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && (MessageUtils.getCardImage(message) != null || (message.getMeta().getDisplayCard().getLinkInfo() != null && message.getMeta().getDisplayCard().getLinkInfo().getThumbnailUrl() != null))) {
            String url = MessageUtils.getCardImage(message);
            if (message.getMeta().getDisplayCard().getType() == MessageType.WidgetVideo) {
                if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getLinkInfo() != null)
                    url = LiveChatUtil.getString(message.getMeta().getDisplayCard().getLinkInfo().getThumbnailUrl());
                imageMiddleView.setVisibility(View.VISIBLE);
                imageActionIcon.setImageResource(DrawableIds.salesiq_vector_play);
                imageActionIcon.setPadding(0, 0, 0, 0);
                imageActionView.setOnClickListener(new DispatchingClickListener(17, this, message));
            }

            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(cardImage, url, 12.0F);
            hasNoImage = false;
        } else {
            cardImage.setVisibility(View.GONE);
            hasNoImage = true;
        }
        cardImage.setOnClickListener(new ClickDispatcher(20, this, message));

        optionsLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        optionsLayout.setPadding(0, 0, 0, 0);
        // Options are built only for the last message, only when the chat status is 2, 5 or 6, and
        // only when an input card exists; other messages keep just text and image.
        if (message.getMeta() != null && message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5) && message.getMeta().getInputCard() != null) {
            minimumSelection = message.getMeta().getInputCard().getMinimumSelection();
            optionsLayout.removeAllViews();
            JsonArray optionsJsonArray = null;
            if (message.getMeta().getInputCard().getOptions() != null) {
                optionsJsonArray = message.getMeta().getInputCard().getOptions().getAsJsonArray();
            }
            // A missing or empty options array counts as no options, so the card is text-only
            // exactly when it also has no image.
            if (optionsJsonArray != null && optionsJsonArray.size() > 0) {
                optionsLayout.setPadding(0, 0, 0, ViewUtils.dpToPx(10.0F));
                optionsLayout.setVisibility(View.VISIBLE);
                if (messageType == MessageType.WidgetMultiSelect) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    // selectedLabels was just cleared, so with a minimum of 1 the check is 0 >= 1
                    // and the button starts dimmed at 0.38; only a minimum of 0 or less starts it
                    // fully opaque.
                    buttonText.setAlpha(selectedLabels.size() >= message.getMeta().getInputCard().getMinimumSelection() ? 1.0f : 0.38f);
                }
                for (int i = 0; i < optionsJsonArray.size(); i++) {
                    JsonElement element = optionsJsonArray.get(i);
                    RelativeLayout optionLayout = null;
                    // Null entries are skipped; object entries need text and id keys, because a
                    // missing key makes Gson's get return null and getAsString fail; any other
                    // element is used as a string label with no value.
                    if (element == null || element instanceof JsonNull) {
                        continue;
                    } else if (element instanceof JsonObject) {
                        hasObjectOptions = true;
                        String label = element.getAsJsonObject().get("text").getAsString();
                        String value = element.getAsJsonObject().get("id").getAsString();
                        optionLayout = createOptionView(message.getMeta().getInputCard().getMinimumSelection(), label, value, message.getMeta().getInputCard().getMaximumSelection());
                    } else {
                        String label = element.getAsString();
                        optionLayout = createOptionView(message.getMeta().getInputCard().getMinimumSelection(), label, null, message.getMeta().getInputCard().getMaximumSelection());
                    }
                    if (optionLayout != null) {
                        optionsLayout.addView(optionLayout);
                    }
                }
            } else {
                isTextOnly = hasNoImage;
            }
        } else {
            isTextOnly = hasNoImage;
        }

        // The time colour depends only on whether the message comes from the operator.
        flexTimeText.setTextColor(ColorUtils.getColor(isOperatorMessage ? flexTimeText.getContext() : flexTimeText.getContext(), isOperatorMessage ? ColorRes.siq_chat_message_time_textcolor_operator : ColorRes.siq_chat_message_time_textcolor_visitor));
        BaseChatViewHolder.positionTimeViews(message, isTextOnly, cardLayout, flexTimeText, timeText);
        // With the submit button under the card, the time text sits 4dp from the bottom instead of
        // 10dp; the params object is changed in place and set again so the layout picks up the
        // margin.
        if (buttonLayout.getVisibility() == View.VISIBLE) {
            ((ViewGroup.MarginLayoutParams) timeText.getLayoutParams()).bottomMargin = ViewUtils.dpToPx(4);
            timeText.setLayoutParams((ViewGroup.MarginLayoutParams) timeText.getLayoutParams());
        } else {
            ((ViewGroup.MarginLayoutParams) timeText.getLayoutParams()).bottomMargin = ViewUtils.dpToPx(10);
            timeText.setLayoutParams((ViewGroup.MarginLayoutParams) timeText.getLayoutParams());
        }
    }

    /**
     * Builds one chip as a RelativeLayout holding a 16dp-radius transparent CardView without
     * elevation, holding a clickable LinearLayout at least 42dp wide, holding a 14sp TextView with
     * 12dp by 8dp margins. Colours use the single-selection set for WidgetSingleSelection and the
     * unselected multi-select set for any other type. optionValue is null for plain-string
     * options.
     */
    public RelativeLayout createOptionView(int minimumSelection, String option, String optionValue, int maximumSelection) {
        RelativeLayout optionLayout = new RelativeLayout(optionsLayout.getContext());
        optionLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        CardView cardView = new CardView(optionsLayout.getContext());
        cardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        cardView.setRadius(ViewUtils.dpToPx(16.0F));
        cardView.setCardElevation(0);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        LinearLayout linearLayout = new LinearLayout(optionsLayout.getContext());
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LiveChatUtil.applySelectableItemBackground(linearLayout);
        linearLayout.setMinimumWidth(ViewUtils.dpToPx(42.0F));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setBackgroundColor(ColorUtils.getColor(linearLayout.getContext(), messageType == MessageType.WidgetSingleSelection ? ColorRes.siq_chat_card_singleselection_backgroundcolor : ColorRes.siq_chat_card_multipleselection_unselected_backgroundcolor));
        linearLayout.setClickable(true);
        TextView textView = new TextView(optionsLayout.getContext());
        textView.setTypeface(ViewUtils.regularTypeface);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ViewUtils.dpToPx(12.0F), ViewUtils.dpToPx(8.0F), ViewUtils.dpToPx(12.0F), ViewUtils.dpToPx(8.0F));
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ColorUtils.getColor(textView.getContext(), messageType == MessageType.WidgetSingleSelection ? ColorRes.siq_chat_card_single_selection_chip_textcolor : ColorRes.siq_chat_card_multipleselection_unselected_textcolor));
        textView.setText(option);
        textView.setTypeface(ViewUtils.regularTypeface);

        // Each chip gets its own listener holding its label, value, views and selection limits;
        // chip taps go there, since onClick here reacts only to the submit button.
        linearLayout.setOnClickListener(new SelectionClickListener(this, option, optionValue, linearLayout, textView, maximumSelection, cardView, minimumSelection));

        linearLayout.addView(textView);
        cardView.addView(linearLayout);
        optionLayout.addView(cardView);
        return optionLayout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == buttonLayout.getId()) {
            // Alpha 1.0 marks enough selections; any other alpha shows the minimum-selection hint
            // instead of sending.
            if (buttonText.getAlpha() == 1.0f) {
                ArrayList<String> selectedLabelsValue = selectedLabels;
                // With object options the message text joins each picked option's text entry, so
                // two picks with texts Red and Blue send Red, Blue, and the payload is the JSON of
                // the option maps. Nothing is sent when the selection is empty or there is no
                // handler.
                if (hasObjectOptions) {
                    if (selectedOptions.isEmpty() || actionHandler == null) return;
                    ArrayList<String> parList = new ArrayList<>();
                    for (int i = 0; i < selectedOptions.size(); i++) {
                        parList.add(selectedOptions.get(i).get("text"));
                    }
                    selectedLabelsValue = parList;
                } else {
                    if (selectedLabels.isEmpty() || actionHandler == null) return;
                }
                ((ChatFragment) actionHandler).sendUserMessage(TextUtils.join(", ", selectedLabelsValue), MessageType.WidgetMultiSelect, JsonUtil.toJson(hasObjectOptions ? selectedOptions : selectedLabels), null);
            } else {
                showMinimumSelectionHint(minimumSelection);
            }
        }
    }
}
