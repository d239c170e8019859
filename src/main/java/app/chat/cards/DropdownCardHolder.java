/*
 * Binds a chat card whose text may sit above an optional image and, for the latest message of a
 * chat in one of three statuses, a dropdown driven by the message's input card. bind copies the
 * card's options, the option flagged as selected, the multiple flag, the selection bounds and the
 * select label into public fields. It then hands the holder itself and the preselected value to
 * one click listener shared by the dropdown row and its arrow button. Width limits and time-view
 * placement follow from whether an image or the dropdown is shown. filterOptions is a static
 * search over option labels that works apart from any holder.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.chatui2.DispatchingClickListener;
import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.util.ViewUtils;
import app.message.MessageUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The state fields are reassigned only in the branch that shows the dropdown, so a recycled holder
 * whose dropdown is hidden keeps the options, selectedValue, multiple flag and bounds of the last
 * message that showed one.
 */
public final class DropdownCardHolder extends BaseChatViewHolder {
    public JsonArray options = new JsonArray();
    public final ArrayList selectedItems = new ArrayList<>();
    public DropdownAdapter dropdownAdapter = null;
    /**
     * Starts true before any dropdown bind; after one it is true only when the input card reports
     * multiple as Boolean TRUE, so null counts as single selection.
     */
    public boolean multiple = true;
    public int maximumSelection = 0, minimumSelection = 0;
    public String selectLabel;
    public Message.RespondedMessage.Value selectedValue = null;
    public final LinearLayout dropdownParent;
    public final RelativeLayout buttonParent;
    public final ConstraintLayout cardLayout;
    public final ImageView cardImage;
    public final TextView cardText;
    public final TextView dropdownEdit;
    public final TextView flexTimeText;
    public final TextView timeText;
    public final ChatActionHandler actionHandler;
    public final CardActionListener listener;
    public DropdownCardHolder(ConstraintLayout itemView, boolean isOperator, ChatActionHandler actionHandler, CardActionListener listener) {
        super(itemView, isOperator);
        this.listener = listener;
        this.actionHandler = actionHandler;
        cardLayout = itemView.findViewById(ViewIds.siq_chat_card_type_dropdown);
        // The cast needs the card's parent to be a ConstraintLayout; the 240dp width set here is
        // the same value bind uses for the narrow layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        layoutParams.width = ViewUtils.dpToPx(240);
        cardLayout.setLayoutParams(layoutParams);
        cardImage = itemView.findViewById(ViewIds.siq_chat_card_image);
        cardText = itemView.findViewById(ViewIds.siq_dropdown_card_text);
        cardText.setTypeface(ViewUtils.regularTypeface);
        applyTextStyle(cardText);
        dropdownEdit = itemView.findViewById(ViewIds.siq_chat_card_dropdown_edittext);
        dropdownEdit.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(dropdownEdit.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), ViewUtils.dpToPx(4), 0, 0));
        dropdownEdit.setTypeface(ViewUtils.regularTypeface);
        dropdownParent = itemView.findViewById(ViewIds.siq_chat_card_dropdown_parent);
        buttonParent = itemView.findViewById(ViewIds.siq_chat_card_dropdown_button_parent);
        ImageView dropdownButton = itemView.findViewById(ViewIds.siq_chat_card_dropdown_button);
        dropdownButton.setColorFilter(ColorUtils.getColor(dropdownButton.getContext(), ColorRes.siq_dropdown_downarrow_iconcolor), PorterDuff.Mode.SRC_ATOP);
        flexTimeText = itemView.findViewById(ViewIds.siq_flex_dropdown_timetextview);
        flexTimeText.setTypeface(ViewUtils.regularTypeface);
        timeText = itemView.findViewById(ViewIds.siq_dropdown_timetextview);
        timeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        TextViewUtils.setFormattedText(cardText, message.getMessage(),true);
        // Despite its name, this flag only records whether an image is shown and feeds the width
        // decision below.
        boolean isNeedToSetTextSize = true;
        // The image shows only when the display card exists and MessageUtils.getCardImage
        // returns non-null.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(cardImage, message.getMeta().getDisplayCard().getImage(), 12.0F);
            isNeedToSetTextSize = false;
        } else {
            cardImage.setVisibility(View.GONE);
        }
        cardImage.setOnClickListener(new ClickDispatcher(6, this, message));
        // The full width is used only when neither an image nor the dropdown is shown
        boolean isNeedToSetMargin = false;
        // The dropdown needs all three: the message is the chat's last one, it carries an input
        // card, and the chat status is 2, 5 or 6; any other status hides it even on the last
        // message.
        if (message.isLastMessage() && message.getMeta() != null && message.getMeta().getInputCard() != null &&
                (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            dropdownParent.setVisibility(View.VISIBLE);
            String placeholder = message.getMeta().getInputCard().getPlaceholder();
            dropdownEdit.setText(placeholder);
            // Cleared before scanning so that a recycled holder never shows a value chosen on an
            // earlier message when no option here is flagged.
            selectedValue = null;
            // options becomes null when the input card has no options, and then no preselection is
            // made.
            options = message.getMeta().getInputCard().getOptions() != null ? message.getMeta().getInputCard().getOptions().getAsJsonArray() : null;
            if (options != null) {
                for (int i = 0; i < options.size(); i++) {
                    JsonElement dataObject = options.get(i);
                    // Entries that are not JSON objects, such as plain strings, are skipped.
                    if (dataObject instanceof JsonObject) {
                        JsonObject obj = dataObject.getAsJsonObject();
                        // If several options are marked selected, the last one wins. A selected
                        // option needs "value" and "label" entries; one whose label is JSON null
                        // is not preselected, as the search drops it too.
                        if (obj.has("selected") && Boolean.TRUE.equals(obj.get("selected").getAsBoolean()) && !obj.get("label").isJsonNull()) {
                            selectedValue = new Message.RespondedMessage.Value(obj.get("value").getAsString(), obj.get("label").getAsString());
                        }
                    }
                }
            }
            multiple = message.getMeta().getInputCard().isMultiple() != null && Boolean.TRUE.equals(message.getMeta().getInputCard().isMultiple());
            maximumSelection = message.getMeta().getInputCard().getMaximumSelection();
            minimumSelection = message.getMeta().getInputCard().getMinimumSelection();
            selectLabel = message.getMeta().getInputCard().getSelectLabel();
            // The listener receives the value as it stands at this point; the one instance is
            // shared by the row and the arrow button, so a tap on either reaches the same listener
            // with the same value.
            DispatchingClickListener dispatchingClickListener = new DispatchingClickListener(15, this, selectedValue);
            dropdownParent.setOnClickListener(dispatchingClickListener);
            buttonParent.setOnClickListener(dispatchingClickListener);
        } else {
            dropdownParent.setVisibility(View.GONE);
            // Example: no image and no dropdown gives true and the full chat width; an image with
            // no dropdown gives false and 240dp.
            isNeedToSetMargin = isNeedToSetTextSize;
        }
        if (isNeedToSetMargin) {
            cardLayout.setMaxWidth(BaseChatViewHolder.getMaxWidth());
            // In each branch the text limit is set from the same width as the card, with the same
            // 28F first argument.
            MessageUtils.setMaxTextWidth(28F, BaseChatViewHolder.getMaxWidth(), cardText);
        } else {
            cardLayout.setMaxWidth(ViewUtils.dpToPx(240));
            MessageUtils.setMaxTextWidth(28F, ViewUtils.dpToPx(240), cardText);
        }
        // The flag is passed on so the time views are laid out for the same width choice as the
        // card.
        BaseChatViewHolder.layoutTimeViews(message, isNeedToSetMargin, cardLayout, flexTimeText, timeText);
    }

    // Returns the options whose label contains the search text, ignoring case
    public static JsonArray filterOptions(CharSequence searchText, JsonArray options) {
        JsonArray filteredsarray = new JsonArray();
        // An option is kept only if it is a JSON object with a non-null label; the result keeps
        // the input order.
        for (int i = 0; i < options.size(); i++) {
            JsonElement dataobject = options.get(i);
            if (dataobject instanceof JsonObject) {
                JsonObject obj = dataobject.getAsJsonObject();
                if (obj.get("label") != null && !obj.get("label").isJsonNull() && obj.get("label").getAsString() != null) {
                    // Pattern.quote makes the search literal, so characters such as '.' or '('
                    // match themselves, and the pattern is rebuilt for each option from the same
                    // text. CASE_INSENSITIVE without UNICODE_CASE folds only US-ASCII letters.
                    // Example: 'ap' finds 'Apple' and 'Grape' but not 'Banana'.
                    String ptrn = Pattern.quote(searchText.toString());
                    Pattern pattern = Pattern.compile(ptrn, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(obj.get("label").getAsString());
                    if (matcher.find()) {
                        filteredsarray.add(obj);
                    }
                }
            }
        }
        return filteredsarray;
    }
}
