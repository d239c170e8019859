package app.chat.mapping

import app.json.JsonUtil
import app.messages.MessageStatus
import app.model.MessageType
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable

/**
 * A message pushed over the chat socket, as a messages-table row. The payload's keys: msgid (the message id),
 * msguid (its unique id), sender, dname (display name), msg (the text, or an object whose "text" is it),
 * message_type (a MessageType string value; text by default), time (server time), and the JSON objects meta and
 * attachment, sequence_id. An info message's msg is the info message (mode, operation_user, user_list, transfer_to).
 * [chatData] is the payload's chat id; the conversation ids come from [chat].
 */
object MessageEntityMapper {
    fun toMessageEntity(payload: Hashtable<*, *>, chatData: String, chat: SalesIQChat): MessageEntity {
        val messageId = payload["msgid"]?.toString() ?: payload["msguid"].toString()
        val body = payload["msg"]
        val text = if (body is Hashtable<*, *>) body["text"]?.toString() else body?.toString()
        val type = MessageType.fromStringValue(payload["message_type"]?.toString()) ?: MessageType.Text
        val sender = payload["sender"]?.toString()
        return MessageEntity(
            acknowledgementKey = chat.convID,
            conversationId = chat.visitorid,
            chatId = chat.chid ?: chatData,
            rChatId = chat.rchatid,
            sequenceId = (payload["sequence_id"] as? Number)?.toLong(),
            messageType = type.stringValue,
            status = MessageStatus.Sent.ordinal,
            messageId = messageId,
            messageUID = payload["msguid"]?.toString() ?: messageId,
            message = if (type == MessageType.InfoMessage && body is Hashtable<*, *>) JsonUtil.toJson(body) else JsonUtil.toJson(MessageResponse.Message(text)),
            sender = sender,
            displayName = payload["dname"]?.toString(),
            attachment = payload["attachment"]?.let { JsonUtil.toJson(it) },
            meta = payload["meta"]?.let { JsonUtil.toJson(it) },
            respondedMessage = null,
            isBot = LiveChatUtil.isBotSender(sender),
            readStatus = false,
            extras = null,
            time = MessageEntity.Time(LiveChatUtil.getLong(payload["time"]))
        )
    }
}
