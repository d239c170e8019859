/*
 * Sends the name typed in an input card when its send button is tapped. The value is read from the
 * holder's shared inputState. If it is non-blank after trimming, the trimmed text goes to
 * ChatFragment.sendUserMessage as MessageType.WidgetInputName and the stored value is cleared.
 * Otherwise the error view shows the card's first error text, or a default name error if there is
 * none.
 */
package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import java.util.Hashtable;
import java.util.List;

import app.model.MessageType;
import app.resources.StringRes;

public final class InputNameSubmitListener implements android.view.View.OnClickListener {
    public final InputNameCardViewHolder messageItem;
    public final Message message;

    public InputNameSubmitListener(InputNameCardViewHolder inputNameCardViewHolder, Message message) {
        this.messageItem = inputNameCardViewHolder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        InputNameCardViewHolder holder = this.messageItem;
        Hashtable values = holder.inputState.values;
        String inputValue;
        if (values != null) inputValue = (String) values.get("value");
        else inputValue = null;
        if (inputValue != null && inputValue.trim().length() > 0) {
            String trim = inputValue.trim();
            MessageType messageType = MessageType.WidgetInputName;
            ((ChatFragment) holder.actionHandler).sendUserMessage(trim, messageType, inputValue.trim(), null);
            // Cleared so the next bind does not restore the sent name into the box.
            holder.inputState.values = null;
        } else {
            holder.errorView.setVisibility(View.VISIBLE);
            // The input card exists here, because bind sets this listener only when meta has one.
            List<String> error = this.message.getMeta().getInputCard().getError();
            if (error != null && error.size() > 0) {
                holder.errorView.setText(String.valueOf(error.get(0)));
            } else {
                holder.errorView.setText(StringRes.livechat_messages_prechatform_traditional_name_error);
            }
        }
    }
}
