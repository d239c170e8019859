/*
 * Binds a chat message that may carry an input card, and shows the text field only while the card
 * can still be answered. The constructor registers the holder as the field's TextWatcher, so each
 * edit replaces inputItem.values with a one-entry map under "value". bind restores that value and
 * attaches a send listener for the current message. showError is called from outside, and the next
 * edit hides the error again.
 */
package app.chat.cards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;
import java.util.List;

import app.dispatch.TextViewUtils;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.widget.ValueMap;
import chat.callbacks.ChatActionHandler;

/**
 * The e-mail input card (its layout holds the name card's views): as a TextWatcher it keeps each edit in inputItem,
 * which EmailInputClickListener reads and sends when it is an e-mail address, or shows the card's error.
 */
public final class EmailInputHolder extends BaseChatViewHolder implements TextWatcher {
    public final ValueMap inputItem;
    public final ConstraintLayout cardLayout;
    public final TextView cardText, errorView, flexTimeText, timeText;
    public final EditText inputField;
    public final LinearLayout inputParent;
    public final View sendButton;

    /**
     * All views are looked up once here, and the rows share none of them, so each holder owns its
     * own field and listeners.
     */
    public EmailInputHolder(ConstraintLayout root, boolean incoming, ChatActionHandler actionHandler, ValueMap inputItem) {
        super(root, incoming);
        this.actionHandler = actionHandler;
        this.inputItem = inputItem;
        cardLayout = root.findViewById(ViewIds.siq_chat_card_type_input_name);
        // The name layout's image is hidden for this card.
        root.findViewById(ViewIds.siq_chat_card_image).setVisibility(View.GONE);
        cardText = root.findViewById(ViewIds.siq_input_name_card_text);
        inputField = root.findViewById(ViewIds.siq_chat_card_input_name_edittext);
        // This listener is added only once, in the constructor; bind never adds another, so only
        // one watcher writes inputItem.
        inputField.addTextChangedListener(this);
        inputParent = root.findViewById(ViewIds.siq_chat_card_input_name_parent);
        sendButton = root.findViewById(ViewIds.siq_chat_card_input_send_button);
        errorView = root.findViewById(ViewIds.siq_chat_card_input_errorview);
        flexTimeText = root.findViewById(ViewIds.siq_flex_input_name_timetextview);
        timeText = root.findViewById(ViewIds.siq_input_name_timetextview);
    }

    /** The input shows on the last message of an open chat (status 2, 5 or 6) that has an input card. */
    @Override
    public void bind(SalesIQChat chat, Message message) {
        TextViewUtils.setFormattedText(cardText, message.getMessage(), incoming);
        // For example, a last message in a chat with status 3 keeps the input hidden, and so does
        // a status-2 message that is not the last one.
        boolean open = message.isLastMessage() && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)
                && message.getMeta() != null && message.getMeta().getInputCard() != null;
        inputParent.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            inputField.setHint(message.getMeta().getInputCard().getPlaceholder());
            // Setting the text fires onTextChanged, which writes the same string back; a null
            // value clears the field, and the watcher then stores an empty string.
            inputField.setText(inputItem.values == null ? null : (String) inputItem.values.get("value"));
            // A new listener is made on each bind, so sending always uses the message bound most
            // recently.
            sendButton.setOnClickListener(new EmailInputClickListener(this, message));
        }
        errorView.setVisibility(View.GONE);
        // When the input is hidden, the card counts as text-only and the time sits beside the
        // text; when it is open, the time goes under the card.
        bindTimeViews(message, !open, cardLayout, flexTimeText, timeText);
    }

    /** Shows the card's first error text (the form's e-mail error when it has none), or hides the error. */
    public void showError(Message.Meta meta, boolean show) {
        // With show false, only the visibility changes and the old text stays.
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        List<String> error = meta.getInputCard() != null ? meta.getInputCard().getError() : null;
        // An empty or missing error list falls back to the form's generic e-mail error string.
        if (show && error != null && error.size() > 0) errorView.setText(error.get(0));
        else if (show) errorView.setText(StringRes.livechat_messages_prechatform_traditional_email_error);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A fresh map replaces the old one rather than being mutated; toString never yields null,
        // which Hashtable would reject.
        Hashtable values = new Hashtable();
        values.put("value", s.toString());
        inputItem.values = values;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides an error that showError displayed.
        errorView.setVisibility(View.GONE);
    }
}
