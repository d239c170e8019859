/*
 * Chat view holder for a card that asks for a password. The constructor finds and styles the
 * card's views once. bindMessage fills the text and an optional image, shows the input row and
 * submit button only while the message can still be answered, and restores typed text from the
 * shared inputState. As a TextWatcher it writes each change back into inputState.values under
 * "value" and hides the error line. PasswordClickListener kinds 0 and 1 handle the visibility
 * toggle and the submit button.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.widget.ValueMap;
import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.message.MessageUtils;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;

public final class PasswordInputCard extends BaseChatViewHolder implements TextWatcher {
    public final ChatActionHandler actionHandler;
    public final EditText passwordEdit;
    public final RelativeLayout visibilityLayout;
    public final ImageView visibilityIcon;
    public final ConstraintLayout typeInputLayout;
    public final TextView flexTimeText;
    public final TextView timeText;
    public final ImageView cardImage;
    public final TextView cardText;
    public final LinearLayout inputParent;
    public final LinearLayout submitButton;
    public final TextView errorView;
    /**
     * Keeps the typed password across binds; onTextChanged replaces its values table on every
     * change.
     */
    public final ValueMap inputState;
    public final CardActionListener callback;

    public PasswordInputCard(ConstraintLayout parent, boolean isSent, ChatActionHandler actionHandler,
                             ValueMap inputState,
                             CardActionListener callback) {
        super(parent, isSent);
        this.actionHandler = actionHandler;
        this.inputState = inputState;
        this.callback = callback;
        this.typeInputLayout = parent.findViewById(ViewIds.siq_chat_card_type_input_password);
        ConstraintLayout rootLayout = parent.findViewById(ViewIds.siq_input_password_flex_layout);
        this.cardImage = parent.findViewById(ViewIds.siq_chat_card_image);
        this.cardText = parent.findViewById(ViewIds.siq_input_password_card_text);
        this.cardText.setTypeface(ViewUtils.regularTypeface);
        applyMessageTextStyle(cardText);
        this.inputParent = parent.findViewById(ViewIds.siq_chat_card_input_password_parent);
        this.passwordEdit = parent.findViewById(ViewIds.siq_chat_card_input_password_edittext);
        passwordEdit.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(passwordEdit.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), ViewUtils.dpToPx(4), 0, 0));
        this.passwordEdit.setTypeface(ViewUtils.regularTypeface);

        this.submitButton = parent.findViewById(ViewIds.siq_chat_card_button);
        // Tints the submit button's existing background with SRC_ATOP, so its shape stays and only
        // its colour changes.
        submitButton.getBackground().setColorFilter(ColorUtils.getColor(submitButton.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        TextView submitButtonText = parent.findViewById(ViewIds.siq_chat_card_button_text);
        submitButtonText.setTextColor(ColorUtils.getColor(submitButton.getContext(), ColorRes.colorAccent));
        submitButtonText.setTypeface(ViewUtils.buttonTypeface);

        this.visibilityLayout = parent.findViewById(ViewIds.siq_chat_card_input_password_visibilityLayout);
        this.visibilityIcon = parent.findViewById(ViewIds.siq_chat_card_input_password_visibilityIcon);
        visibilityIcon.setColorFilter(ColorUtils.getColor(visibilityIcon.getContext(), ColorRes.siq_chat_password_visibility_iconcolor), PorterDuff.Mode.SRC_ATOP);
        this.errorView = parent.findViewById(ViewIds.siq_chat_card_input_errorview);
        this.errorView.setTypeface(ViewUtils.regularTypeface);
        this.flexTimeText = parent.findViewById(ViewIds.siq_flex_input_password_timetextview);
        this.flexTimeText.setTypeface(ViewUtils.regularTypeface);
        this.timeText = parent.findViewById(ViewIds.siq_input_password_timetextview);
        this.timeText.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        // This first width is overwritten below once it is known whether the card is full width.
        int maxWidth = getMaxWidth();
        this.typeInputLayout.setMaxWidth(maxWidth);
        applyBackgroundColor(this.typeInputLayout, ColorRes.siq_chat_message_backgroundcolor_operator);
        TextViewUtils.setFormattedText(this.cardText, message.getMessage(), isSent);
        boolean isFullWidth = false;
        boolean noCardImage;
        // The image is shown only when the message has meta, a display card and a card image from
        // MessageUtils. Otherwise it is hidden and noCardImage is set.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            this.cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(this.cardImage, message.getMeta().getDisplayCard().getImage(), 12f);
            noCardImage = false;
        } else {
            this.cardImage.setVisibility(View.GONE);
            noCardImage = true;
        }

        this.cardImage.setOnClickListener(new ClickDispatcher(10, this, message));
        // Input is offered only on the chat's last message, with chat status 2, 6 or 5 and an
        // input card in the meta. Every other case hides both the input and the button.
        if (message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5) && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            inputParent.setVisibility(View.VISIBLE);
            this.passwordEdit.setHint(message.getMeta().getInputCard().getPlaceholder());
            submitButton.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            String value = null;
            // Restores text typed before the view was recycled. A missing table, a missing key or
            // an empty string all clear the field.
            Hashtable<String, String> data = inputState.values;
            if (data != null) {
                value = data.get("value");
            }
            if (value == null || value.length() <= 0) {
                passwordEdit.setText(null);
            } else {
                passwordEdit.setText(value);
                // Puts the cursor after the restored text, at 6 for a six-character value.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
            // Kind 0 goes on the visibility toggle and kind 1 on the submit button; both receive
            // this holder.
            visibilityLayout.setOnClickListener(new PasswordClickListener(this, 0));
            submitButton.setOnClickListener(new PasswordClickListener(this, 1));
        } else {
            inputParent.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            // Full width needs the input hidden and no card image. Every other combination caps
            // the card at 240 dp, converted to pixels.
            isFullWidth = noCardImage;
        }

        if (isFullWidth) {
            typeInputLayout.setMaxWidth(getMaxWidth());
            maxWidth = getMaxWidth();
        } else {
            typeInputLayout.setMaxWidth(ViewUtils.dpToPx(240));
            maxWidth = ViewUtils.dpToPx(240);
        }
        // The text width limit reuses the width just chosen, so it follows the full-width or 240
        // dp case.
        MessageUtils.setMaxTextWidth(28f, maxWidth, cardText);
        bindTimeViews(message, isFullWidth, typeInputLayout, flexTimeText, timeText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new table replaces the old one on each change, so only the latest text is kept and any
        // other keys in the previous table are dropped.
        Hashtable<String, String> data = new Hashtable<>();
        data.put("value", s.toString());
        inputState.values = data;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides an error that is showing, so it disappears as soon as the user starts
        // correcting the input.
        errorView.setVisibility(View.GONE);
    }
}
