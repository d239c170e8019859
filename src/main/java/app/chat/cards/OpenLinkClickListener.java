/*
 * Click handler that opens the card action's link with LiveChatUtil.openUrl, reading the link at
 * click time. CardActionsAdapter2 uses it for rows of type "url".
 */
package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final Message.Meta.DisplayCard.Action action;

    public OpenLinkClickListener(Message.Meta.DisplayCard.Action action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        LiveChatUtil.openUrl(action.getLink());
    }
}
