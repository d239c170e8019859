// Stand-in for the chat SDK's row of the messages table: written from its callers in the tree (the insert and update
// adapters and cursor readers in app.messages.sync, the mapper app.chat.mapping.MessageMapper and the repository).
// The fields follow the table's 22 columns in order; the three times share one Time value. Nested parts of a message
// (attachment, meta, responded message, extras) are JSON text, and the message column holds the body as JSON.
package com.zoho.livechat.android.modules.messages.data.local.entities

import android.content.Context
import app.messages.MessageStatus
import app.model.MessageType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.messages.domain.entities.Message

data class MessageEntity(
    val acknowledgementKey: String?,
    val conversationId: String?,
    val chatId: String?,
    val rChatId: String? = null,
    val sequenceId: Long? = null,
    val messageType: String?,
    val status: Int?,
    val messageId: String,
    val messageUID: String?,
    val message: String?,
    val sender: String?,
    val displayName: String?,
    val attachment: String?,
    val meta: String? = null,
    val respondedMessage: String?,
    val isBot: Boolean = false,
    val readStatus: Boolean? = null,
    val isTyping: Boolean? = null,
    val extras: String?,
    val time: Time
) {

    /** server_time, client_time (the server time unless given) and previous_message_time (-1 when not known). */
    data class Time(
        val serverTime: Long,
        val clientTime: Long = serverTime,
        val previousMessageTime: Long = -1L
    )

    /**
     * The domain message for this row: the stored type and status map back to [MessageType] (by its string value)
     * and [MessageStatus] (by ordinal), and the JSON columns back to the nested types. An info message's body is
     * the info message itself, or a body whose "action" names its mode (the missed-chat notice); any other body is
     * an object whose "text" is the message text.
     */
    fun toMessage(context: Context, gson: Gson = Gson()): Message {
        val type = MessageType.fromStringValue(messageType) ?: MessageType.Text
        var text: String? = null
        var infoMessage: Message.InfoMessage? = null
        val body = message
        if (body != null) {
            val json = runCatching { JsonParser.parseString(body) }.getOrNull()
            if (type == MessageType.InfoMessage && json is JsonObject) {
                infoMessage = gson.fromJson(json, Message.InfoMessage::class.java).let { info ->
                    val action = json.get("action")
                    if (info.mode == null && action != null && !action.isJsonNull) info.copy(mode = action.asString.lowercase()) else info
                }
            } else if (json is JsonObject) {
                val textElement = json.get("text")
                text = if (textElement == null || textElement.isJsonNull) null else textElement.asString
            } else {
                text = body
            }
        }
        return Message(
            acknowledgementKey = acknowledgementKey,
            conversationId = conversationId,
            chatId = chatId.orEmpty(),
            messageType = type,
            status = MessageStatus.fromOrdinal(status) ?: MessageStatus.Sent,
            id = messageId,
            uniqueID = messageUID ?: messageId,
            messageStringResourceId = null,
            message = text,
            comment = null,
            serverTime = time.serverTime,
            clientTime = time.clientTime,
            sender = sender,
            senderName = displayName,
            displayName = displayName,
            sequenceId = sequenceId,
            rChatId = rChatId,
            attachment = attachment?.let { gson.fromJson(it, Message.Attachment::class.java) },
            meta = meta?.let { gson.fromJson(it, Message.Meta::class.java) },
            respondedMessage = respondedMessage?.let { gson.fromJson(it, Message.RespondedMessage::class.java) },
            isBot = isBot,
            isRead = readStatus,
            isTyping = isTyping,
            extras = extras?.let { gson.fromJson(it, Message.Extras::class.java) },
            infoMessage = infoMessage,
            previousMessageTime = time.previousMessageTime
        )
    }
}
