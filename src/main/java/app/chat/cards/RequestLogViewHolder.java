/*
 * Binds the request-log notice row. It caps the container at the shared message width and sets a
 * fixed title and the message time. The info view is shown with a click dispatcher only when the
 * chat's status is 2.
 */
package app.chat.cards;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.StringRes;
import app.ui.DispatchingClickListener;
import chat.callbacks.CardActionListener;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class RequestLogViewHolder extends BaseChatViewHolder {
    public ConstraintLayout container;
    public TextView titleText;
    public TextView infoView;
    public CardActionListener actionView;
    public TextView timeText;

    public RequestLogViewHolder(View itemView, boolean isOperator) {
        super(itemView, isOperator);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);

        container.setMaxWidth(BaseChatViewHolder.getMessageMaxWidth());
        // This is the resource-id overload of setText, so the title is resolved from string
        // resources.
        titleText.setText(StringRes.livechat_requestlog_info);
        View info = infoView;
        // A null chat or any other status hides the info view. Because holders are recycled, the
        // hide branch also clears an info view shown for an earlier chat.
        if (chat != null && chat.getStatus() == 2) {
            info.setVisibility(View.VISIBLE);
            // The dispatcher gets this holder and the code 13.
            info.setOnClickListener(new DispatchingClickListener(this, 13));
        } else {
            info.setVisibility(View.GONE);
        }

        timeText.setText(message.getFormattedClientTime());
    }
}
