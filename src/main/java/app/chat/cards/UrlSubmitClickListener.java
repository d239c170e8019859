/*
 * Validates and submits a URL input card. It reads "value" from the card state's table and
 * requires a non-blank string that matches Android's WEB_URL pattern. A valid value is sent
 * trimmed through the ChatFragment as a WidgetInputUrl message, and the state is cleared. Anything
 * else shows the card's input error.
 */
package app.chat.cards;

import android.util.Patterns;
import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import java.util.Hashtable;

import app.model.MessageType;

public final class UrlSubmitClickListener implements View.OnClickListener {
    public final UrlInputCard holder;
    public final Message message;

    public UrlSubmitClickListener(UrlInputCard holder, Message message) {
        this.holder = holder;
        this.message = message;
    }
    @Override
    public final void onClick(View view) {
        String urlText;
        if (this.holder.state.values != null) {
            Hashtable data = this.holder.state.values;
            // The cast assumes the stored "value" is a String; any other type throws
            // ClassCastException.
            urlText = (String) data.get("value");
        } else {
            urlText = null;
        }
        String str = urlText;
        // Null, "   " or "not a url" all fail this check and show the error.
        if (str == null
                || str.trim().length() <= 0
                || !Patterns.WEB_URL.matcher(str).matches()) {
            UrlInputCard urlInputCard = this.holder;
            Message.Meta meta = this.message.getMeta();
            urlInputCard.showInputError(meta, true);
        } else {
            // The action handler is assumed to be a ChatFragment; any other type throws
            // ClassCastException.
            ChatFragment chatFragment = (ChatFragment) this.holder.chatActionHandler;
            String trimmed = str.trim();
            MessageType messageType = MessageType.WidgetInputUrl;
            String text = str.trim();
            // The same trimmed string is passed both as the message text and as the third
            // argument.
            chatFragment.sendUserMessage(
                    trimmed,
                    messageType,
                    text,
                    null
            );
            // Clearing the values means a second submit without new input sees null and shows the
            // error.
            this.holder.state.values = null;
        }
    }
}
