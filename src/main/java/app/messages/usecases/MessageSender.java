/*
 * Sends a message through the repository. A bit mask first picks which optional arguments fall
 * back to their defaults.
 */
package app.messages.usecases;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;


import app.messages.MessageRepository;

import java.util.List;

import app.model.MessageType;

import kotlin.coroutines.Continuation;

public final class MessageSender {
    public final MessageRepository repository;

    public MessageSender(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }

    // Each set bit in mask makes the matching argument fall back to its default
    public static Object invoke$default(MessageSender messageSender, String localChatId, String messageId, String message, String sendServer, String replyMessageId, MessageType messageType, Message.Attachment attachment, Message.Extras messageExtras, List recipients, Continuation continuation, int mask) {
        String resolvedReplyMessageId;
        Message.Extras resolvedExtras;
        List resolvedRecipients;
        // Bit 16 clears the reply id, 32 forces MessageType.Text, 64 drops the attachment, 128
        // drops the extras and 512 drops the recipients. For example, mask 48 sends a Text message
        // with no reply id and keeps the other values.
        if ((mask & 16) != 0) {
            resolvedReplyMessageId = null;
        } else {
            resolvedReplyMessageId = replyMessageId;
        }

        MessageType resolvedMessageType = (mask & 32) != 0 ? MessageType.Text : messageType;

        Message.Attachment resolvedAttachment = (mask & 64) != 0 ? null : attachment;

        if ((mask & 128) != 0) {
            resolvedExtras = null;
        } else {
            resolvedExtras = messageExtras;
        }

        if ((mask & 512) != 0) {
            resolvedRecipients = null;
        } else {
            resolvedRecipients = recipients;
        }

        // The ninth argument is always null and the final flag is always false on this path.
        // Whatever the suspend call returns is passed back unchanged.
        return ((MessageRepository) messageSender.repository).sendMessage(localChatId, messageId, message, sendServer, resolvedReplyMessageId, resolvedMessageType, resolvedAttachment, resolvedExtras, null, resolvedRecipients, false, continuation);
    }
}
