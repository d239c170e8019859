/*
 * View holder for a card that asks the user for a URL. On the last message in chat status 2, 6 or
 * 5, with an input card in meta, bindMessage shows a field, a send button and an error line. Text
 * the user types is kept in the shared ValueMap under "value" through the TextWatcher methods, and
 * restored on rebind ahead of the card's default. A URL check runs once per bind; typing hides the
 * error until the next bind.
 */
package app.chat.cards;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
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
import java.util.List;

import app.widget.ValueMap;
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

public final class UrlInputCard extends BaseChatViewHolder implements TextWatcher {
    public final ConstraintLayout inputLayout;
    public final ChatActionHandler actionHandler;
    public final CardActionListener responseHandler;

    public final ImageView imageView;
    public final TextView urlText;
    public final TextView timeView;
    public final TextView flexTimeView;

    public final LinearLayout inputParent;
    public final EditText editText;
    public final RelativeLayout sendButton;
    public final TextView errorView;

    /**
     * Holds typed text across rebinds; only its "value" key is read or written here.
     */
    public final ValueMap state;

    public UrlInputCard(ConstraintLayout itemView, boolean isOperator, ChatActionHandler actionHandler, ValueMap state, CardActionListener responseHandler) {
        super(itemView, isOperator);
        this.actionHandler = actionHandler;
        this.state = state;
        this.responseHandler = responseHandler;
        inputLayout = itemView.findViewById(ViewIds.siq_chat_card_type_input_url);

        // The card width is fixed to the base max width once, at construction.
        ConstraintLayout.LayoutParams cardLayoutParams = (ConstraintLayout.LayoutParams) inputLayout.getLayoutParams();
        cardLayoutParams.width = BaseChatViewHolder.getMaxWidth();
        inputLayout.setLayoutParams(cardLayoutParams);
        imageView = itemView.findViewById(ViewIds.siq_chat_card_image);
        urlText = itemView.findViewById(ViewIds.siq_input_url_card_text);
        urlText.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.applyTextStyle(urlText);
        editText = itemView.findViewById(ViewIds.siq_chat_card_input_url_edittext);
        editText.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(editText.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), ViewUtils.dpToPx(4.0f), 0, 0));
        editText.setTypeface(ViewUtils.regularTypeface);
        inputParent = itemView.findViewById(ViewIds.siq_chat_card_input_url_parent);

        sendButton = itemView.findViewById(ViewIds.siq_chat_card_input_send_button);

        errorView = itemView.findViewById(ViewIds.siq_chat_card_input_errorview);
        errorView.setTypeface(ViewUtils.regularTypeface);

        flexTimeView = itemView.findViewById(ViewIds.siq_flex_input_url_timetextview);
        flexTimeView.setTypeface(ViewUtils.regularTypeface);
        timeView = itemView.findViewById(ViewIds.siq_input_url_timetextview);
        timeView.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public final void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        inputLayout.setMaxWidth(BaseChatViewHolder.getMaxWidth());
        TextViewUtils.setFormattedText(urlText, message.getMessage(), isOperator);
        boolean isNormalMessage = true;
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && MessageUtils.getCardImage(message) != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageScaled(imageView, message.getMeta().getDisplayCard().getImage(), 12.0f);
            isNormalMessage = false;
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The image listener is set whether or not the image is shown.
        imageView.setOnClickListener(new ClickDispatcher(13, this, message));
        if (message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            if (message.getMeta() != null && message.getMeta().getInputCard() != null) {
                inputParent.setVisibility(View.VISIBLE);
                Message.Meta.InputCard inputCard = message.getMeta().getInputCard();
                editText.setHint(inputCard.getPlaceholder());
                // Text typed earlier by the user takes precedence over the card's default value
                Hashtable<String, String> localValues = state.values;
                String savedValue = null;
                if (localValues != null) {
                    savedValue = localValues.get("value");
                }
                // A saved non-empty value wins; with none and no default the field is cleared;
                // otherwise the default is shown and also saved into state. Either way the cursor
                // goes to the end.
                if (savedValue != null && savedValue.length() > 0) {
                    editText.setText(savedValue);
                    editText.setSelection(editText.getText().toString().length());
                } else if (message.getMeta().getInputCard().getValue() == null) {
                    editText.setText(null);
                } else {
                    Hashtable<String, String> values = new Hashtable<>();
                    values.put("value", message.getMeta().getInputCard().getValue());
                    state.values = values;
                    editText.setText(message.getMeta().getInputCard().getValue());
                    editText.setSelection(editText.getText().toString().length());
                }
                editText.post(new PostRunnable(this, 2));
                String value = editText.getText().toString().trim();
                // The check trims first, so an empty or all-space field shows no error; any other
                // text that Patterns.WEB_URL rejects shows one.
                showInputError(message.getMeta(), value.length() > 0 && !Patterns.WEB_URL.matcher(value).matches());
                BaseChatViewHolder.setButtonBackground(sendButton, ViewUtils.dpToPx(3.0f), ColorRes.colorAccent);
                sendButton.setOnClickListener(new UrlSubmitClickListener(this, message));
                isNormalMessage = false;
            } else {
                inputParent.setVisibility(View.GONE);
            }
        } else {
            inputParent.setVisibility(View.GONE);
        }
        // A card with an image or input is capped at 240 dp; a plain one at the base max width.
        if (isNormalMessage) {
            inputLayout.setMaxWidth(BaseChatViewHolder.getMaxWidth());
            MessageUtils.setMaxTextWidth(28.0f, BaseChatViewHolder.getMaxWidth(), urlText);
        } else {
            inputLayout.setMaxWidth(ViewUtils.dpToPx(240.0f));
            MessageUtils.setMaxTextWidth(28.0f, ViewUtils.dpToPx(240.0f), urlText);
        }
        timeView.setText(message.getFormattedClientTime());
        BaseChatViewHolder.bindTimeViews(message, isNormalMessage, inputLayout, flexTimeView, timeView);
    }

    /**
     * The error text is the first entry of the card's error list, or the default URL error when
     * the list is null or empty.
     */
    public final void showInputError(Message.Meta itemMeta, boolean show) {
        if (show) {
            errorView.setVisibility(View.VISIBLE);
            if (itemMeta.getInputCard() != null) {
                List<String> errors = itemMeta.getInputCard().getError();
                if (errors != null && errors.size() > 0) {
                    errorView.setText(String.valueOf(errors.get(0)));
                } else {
                    errorView.setText(StringRes.livechat_widgets_input_url_error);
                }
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new table replaces the old one on each change, so only the "value" key survives.
        Hashtable<String, String> values = new Hashtable<>();
        values.put("value", s.toString());
        state.values = values;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any edit hides the error; it is shown again only when bindMessage runs.
        errorView.setVisibility(View.GONE);
    }
}
