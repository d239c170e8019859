/*
 * Binds an input card that asks for a name: text, an optional image, and an edit box with a send
 * button. The edit box appears only on the last message of a chat with status 2, 6 or 5. The typed
 * text lives in the shared ValueMap inputState under the key "value". onTextChanged and bind write
 * it, bind reads it to restore the box, and InputNameSubmitListener reads it to send.
 * afterTextChanged hides the error that the submit listener shows for blank input.
 */
package app.chat.cards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;

import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;
import app.util.ViewUtils;
import app.dispatch.TextViewUtils;
import app.message.MessageUtils;
import app.imageloader.ImageLoader;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.widget.ValueMap;
import app.view.ColorUtils;

public final class InputNameCardViewHolder extends BaseChatViewHolder implements TextWatcher {

    public final CardActionListener submitCallback;
    public final ConstraintLayout rootLayout;
    public final ImageView cardImage;
    public final TextView cardText;
    public final EditText inputField;
    public final LinearLayout inputParent;
    public final RelativeLayout sendButton;
    public final TextView errorView;
    public final TextView flexTimeText;
    public final TextView timeText;
    public final ValueMap inputState;
    public final ChatActionHandler actionHandler;

    /**
     * Sets the card root to the full card width once at creation; bind then caps it again with
     * setMaxWidth on every bind.
     */
    public InputNameCardViewHolder(ConstraintLayout root, boolean incoming, ChatActionHandler actionHandler, ValueMap inputState, CardActionListener submitCallback) {
        super(root, incoming);
        this.actionHandler = actionHandler;
        this.inputState = inputState;
        this.submitCallback = submitCallback;
        this.rootLayout = root.findViewById(ViewIds.siq_chat_card_type_input_name);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.rootLayout.getLayoutParams();
        params.width = maxCardWidth();
        this.rootLayout.setLayoutParams(params);
        this.cardImage = root.findViewById(ViewIds.siq_chat_card_image);
        this.cardText = root.findViewById(ViewIds.siq_input_name_card_text);
        this.cardText.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.applyTextStyle(this.cardText);
        this.inputField = root.findViewById(ViewIds.siq_chat_card_input_name_edittext);
        // Input background: rounded 4 dp corners with no stroke.
        this.inputField.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(this.inputField.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), ViewUtils.dpToPx(4F), 0, 0));
        this.inputField.setTypeface(ViewUtils.regularTypeface);
        this.inputParent = root.findViewById(ViewIds.siq_chat_card_input_name_parent);
        this.sendButton = root.findViewById(ViewIds.siq_chat_card_input_send_button);
        ImageView sendIcon = root.findViewById(ViewIds.siq_chat_card_input_send_button_icon);
        sendIcon.setColorFilter(ColorUtils.getColor(sendIcon.getContext(), ColorRes.siq_chat_message_inputcard_sendbutton_iconcolor));
        this.errorView = root.findViewById(ViewIds.siq_chat_card_input_errorview);
        this.errorView.setTypeface(ViewUtils.regularTypeface);
        this.flexTimeText = root.findViewById(ViewIds.siq_flex_input_name_timetextview);
        this.flexTimeText.setTypeface(ViewUtils.regularTypeface);
        this.timeText = root.findViewById(ViewIds.siq_input_name_timetextview);
        this.timeText.setTypeface(ViewUtils.regularTypeface);

    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        android.widget.TextView labelView = this.cardText;
        String messageText = message.getMessage();
        boolean incoming = this.incoming;
        TextViewUtils.setFormattedText(labelView, messageText, incoming);
        boolean noImage = false;
        // The image hides when meta, the display card or MessageUtils.getCardImage is null, and
        // noImage records this for the width choice below.
        if (message.getMeta() == null || message.getMeta().getDisplayCard() == null || MessageUtils.getCardImage(message) == null) {
            this.cardImage.setVisibility(View.GONE);
            noImage = true;
        }
        else {
            this.cardImage.setVisibility(View.VISIBLE);
            // Show card image
            ImageLoader.loadImageScaled(this.cardImage, message.getMeta().getDisplayCard().getImage(), 12F);
        }

        // Set even when the image is hidden.
        this.cardImage.setOnClickListener(new ClickDispatcher(9, this, message));
        // Full card width only when neither the input box nor an image is shown
        boolean useFullWidth = false;
        // The input shows only for the last message of a chat with status 2, 6 or 5 whose meta has
        // an input card; otherwise it hides.
        if (message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5) && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            this.inputParent.setVisibility(View.VISIBLE);

            // Show input hint
            this.inputField.setHint(message.getMeta().getInputCard().getPlaceholder());
            this.errorView.setVisibility(View.GONE);
            String savedText;
            // Restore order: a non-empty saved value first, else the card's preset value, else
            // setText(null), which clears text left in a recycled holder.
            if (this.inputState.values != null) savedText = (String) this.inputState.values.get("value");
            else savedText = null;
            if (savedText != null && savedText.length() > 0) {
                this.inputField.setText(savedText);
                // Puts the cursor after the restored text, for example at 3 for "Ann".
                this.inputField.setSelection(inputField.getText().toString().length());
            }
            else {
                if (message.getMeta().getInputCard().getValue() != null) {
                    Hashtable nameValuesMap = new Hashtable();
                    nameValuesMap.put("value", message.getMeta().getInputCard().getValue());
                    // The preset is also saved, so a tap on send without typing submits it.
                    this.inputState.values = nameValuesMap;
                    this.inputField.setText(message.getMeta().getInputCard().getValue());
                    this.inputField.setSelection(inputField.getText().toString().length());
                }
                else this.inputField.setText(null);
            }

            inputField.post(new PostRunnable(this, 0));

            BaseChatViewHolder.applyButtonStyle(sendButton, ViewUtils.dpToPx(3F), ColorRes.colorAccent);
            // A new listener on each bind, carrying this message so it can read the card's error
            // list.
            sendButton.setOnClickListener(new InputNameSubmitListener(this, message));

        } else {
            this.inputParent.setVisibility(View.GONE);
            useFullWidth = noImage;
        }

        // Full width uses maxCardWidth for both the root and the text; otherwise both are capped
        // at 240 dp, and 28F is passed to setMaxTextWidth either way.
        if (useFullWidth) {
            this.rootLayout.setMaxWidth(maxCardWidth());
            MessageUtils.setMaxTextWidth(28F, maxCardWidth(), this.cardText);
        } else {

            this.rootLayout.setMaxWidth(ViewUtils.dpToPx(240F));
            MessageUtils.setMaxTextWidth(28F, ViewUtils.dpToPx(240F), this.cardText);
        }
        // The same width flag goes to applyTimeTexts along with both time views.
        applyTimeTexts(message, useFullWidth, this.rootLayout, this.flexTimeText, this.timeText);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Replaces the whole map on each change, so it holds only the latest text, for example
        // "Ann" after the third letter.
        Hashtable nameValuesMap = new Hashtable();
        nameValuesMap.put("value", charSequence.toString());
        this.inputState.values = nameValuesMap;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit hides the error that the submit listener shows for blank input.
        errorView.setVisibility(View.GONE);
    }
}
