/*
 * Handles a tap on a file message's action icon. It passes five values to q_2.d().c: the message's
 * chat id and id, the file path, a name from s_2.INSTANCE.getFileName (built from the attachment's
 * file name and the message id as a long), and the attachment size. It then sets the icon to the
 * cancel drawable.
 */
package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.q_2;
import com.zoho.livechat.android.utils.s_2;

import app.resources.DrawableIds;

public final class AttachmentDownloadListener implements android.view.View.OnClickListener {
    public final FileMessageViewHolder owner;
    public final Message message;
    public final String filePath;
    public final Message.Attachment attachment;
    public final SalesIQChat chat;

    public AttachmentDownloadListener(FileMessageViewHolder owner, Message message, String filePath,
                                      Message.Attachment attachment, SalesIQChat chat) {
        this.owner = owner;
        this.message = message;
        this.filePath = filePath;
        this.attachment = attachment;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        q_2 downloader = q_2.d();
        downloader.c(
                message.getChatId(),
                message.getId(),
                filePath,
                s_2.INSTANCE.getFileName(attachment.getFileName(),
                        LiveChatUtil.getLong(message.getId())),
                attachment.getSize());
        owner.actionIcon.setImageResource(DrawableIds.salesiq_vector_cancel_light);
        // Rebinding the owner with the chat and message captured at construction redraws the row
        // right after these calls.
        owner.bindMessage(chat, message);
    }
}
