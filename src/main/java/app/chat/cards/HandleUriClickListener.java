/*
 * Click handler that passes the card action's link, with the clicked view's context, to
 * LiveChatUtil.handleUri; the link is read at click time, not at construction.
 */
package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class HandleUriClickListener implements View.OnClickListener {
    public final Message.Meta.DisplayCard.Action action;

    public HandleUriClickListener(Message.Meta.DisplayCard.Action action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        LiveChatUtil.handleUri(v.getContext(), action.getLink());
    }
}
