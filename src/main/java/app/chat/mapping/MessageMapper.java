/*
 * Converts a domain Message into a MessageEntity for local storage. Scalar fields are copied
 * across directly, and the status enum is stored by ordinal. Each nested object (body, attachment,
 * meta, responded message and extras) is serialized to a JSON string with the supplied Gson, and
 * becomes null when the source is absent. The three timestamps are grouped into one
 * MessageEntity.Time.
 */
package app.chat.mapping;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public abstract class MessageMapper {
    public static final MessageEntity toMessageEntity(Message object, Gson gson) {
        String str;
        // Throws at once if either the message or the Gson instance is null.
        Intrinsics.checkNotNullParameter(object, "<this>");
        Intrinsics.checkNotNullParameter(gson, "gson");
        String acknowledgementKey = object.getAcknowledgementKey();
        String conversationId = object.getConversationId();
        String chatId = object.getChatId();
        String rChatId = object.getRChatId();
        Long sequenceId = object.getSequenceId();
        String stringValue = object.getMessageType().getStringValue();
        // Stored as the enum's position, so reordering the status constants would change what
        // saved rows decode to.
        Integer ordinal = object.getStatus().ordinal();
        String id = object.getId();
        String uniqueID = object.getUniqueID();
        // The message body is only serialized when the message carries some content
        Message content = object;
        // With no info message, text, comment or string resource id there is nothing to serialize,
        // so the body column stays null.
        if (object.getInfoMessage() == null && object.getMessage() == null && object.getComment() == null && object.getMessageStringResourceId() == null) {
            content = null;
        }
        if (content != null) {
            Object infoMessage = object.getInfoMessage();
            // An info message takes priority. Otherwise the text, comment and resource id are
            // wrapped in one MessageResponse.Message so they serialize as a single JSON object.
            if (infoMessage == null) {
                infoMessage = new MessageResponse.Message(object.getMessage(), object.getComment(), object.getMessageStringResourceId());
            }
            str = gson.toJson(infoMessage);
        } else {
            str = null;
        }
        String sender = object.getSender();
        String displayName = object.getDisplayName();
        String attachmentJson = object.getAttachment() != null ? gson.toJson(object.getAttachment()) : null;
        String metaJson = object.getMeta() != null ? gson.toJson(object.getMeta()) : null;
        String respondedMessageJson = object.getRespondedMessage() != null ? gson.toJson(object.getRespondedMessage()) : null;
        boolean isBot = object.isBot();
        Boolean isRead = object.isRead();
        Boolean isTyping = object.isTyping();
        String extrasJson = object.getExtras() != null ? gson.toJson(object.getExtras()) : null;
        MessageEntity.Time time = new MessageEntity.Time(object.getServerTime(), object.getClientTime(), object.getPreviousMessageTime());
        MessageEntity messageEntity = new MessageEntity(acknowledgementKey, conversationId, chatId, rChatId, sequenceId, stringValue, ordinal, id, uniqueID, str, sender, displayName, attachmentJson, metaJson, respondedMessageJson, isBot, isRead, isTyping, extrasJson, time);
        return messageEntity;
    }
}
