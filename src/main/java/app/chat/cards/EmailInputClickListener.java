/*
 * Checks the email typed into an email-input widget when its button is clicked. If the email is
 * valid, it sends it as a chat message through the holder's action handler and then clears the
 * entered values.
 */
package app.chat.cards;

import android.util.Patterns;
import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import app.model.MessageType;

import java.util.Hashtable;

/**
 * Click listener for email input widget.
 * Validates email format and sends the email message if valid.
 */
public final class EmailInputClickListener implements View.OnClickListener {
    public final EmailInputHolder holder;
    public final Message message;

    public EmailInputClickListener(EmailInputHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Hashtable data = holder.inputItem.values;
        String email = null;
        if (data != null)
            email = (String) data.get("value");
        
        if (email == null || email.trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            holder.showError(this.message.getMeta(), true);
            return;
        }
        
        // Send the entered email as a message
        ChatFragment sender = (ChatFragment) holder.actionHandler;
        sender.sendUserMessage(email.trim(), MessageType.WidgetInputEmail, email.trim(), null);
        // Clearing the values means a second click finds no value and shows the error instead of
        // sending the email again.
        holder.inputItem.values = null;
    }
}
