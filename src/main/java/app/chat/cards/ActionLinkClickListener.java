/*
 * Opens the link of one display-card action when its view is tapped, passing the action's link
 * unchanged to the library's URL opener.
 */
package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class ActionLinkClickListener implements View.OnClickListener {

    public final Message.Meta.DisplayCard.Action action;

    public ActionLinkClickListener(Message.Meta.DisplayCard.Action action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        LiveChatUtil.openUrl(this.action.getLink());
    }
}
