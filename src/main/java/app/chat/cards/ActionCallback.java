package app.chat.cards;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

/** Binds a media row again after its action icon's action (type 0 a file row, 1 an audio row, 2 an image row). */
public final class ActionCallback {
    public final BaseChatViewHolder holder;
    public final int type;

    public ActionCallback(BaseChatViewHolder holder, int type) {
        this.holder = holder;
        this.type = type;
    }

    public void onDone(SalesIQChat chat, Message message) {
        holder.bindMessage(chat, message);
    }
}
