package mappers

import android.app.Application
import android.content.Context
import app.messages.MessageStatus
import com.google.gson.Gson
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * The row for a message fetched from the server into the chat [chatId] of the conversation [conversationId]: it is
 * stored as Sent, with [isRead] as its read flag and [referenceId] as its reference chat id. The body and the nested
 * parts are stored as JSON, as app.chat.mapping.MessageMapper stores them. [application] and [visitorId] are part
 * of the callers' signature; the row does not need them.
 */
fun MessageResponse.toEntity(
    isRead: Boolean,
    application: Application,
    visitorId: String?,
    conversationId: String?,
    chatId: String,
    referenceId: String?,
    gson: Gson
): MessageEntity = MessageEntity(
    acknowledgementKey = acknowledgementKey,
    conversationId = conversationId,
    chatId = chatId,
    rChatId = referenceId,
    sequenceId = sequenceId,
    messageType = messageType,
    status = MessageStatus.Sent.ordinal,
    messageId = id,
    messageUID = uniqueId ?: id,
    message = message?.let { gson.toJson(it) },
    sender = sender,
    displayName = displayName,
    attachment = attachment?.let { gson.toJson(it) },
    meta = meta?.let { gson.toJson(it) },
    respondedMessage = respondedMessage?.let { gson.toJson(it) },
    isBot = isBot,
    readStatus = isRead,
    extras = null,
    time = MessageEntity.Time(serverTime = serverTime)
)

/**
 * The domain message of this row (see MessageEntity.toMessage). [chatIdPredicate] is the repository's per-chat
 * rule, part of the callers' signature; mapping one row does not consult it.
 */
fun MessageEntity.toMessage(
    context: Context,
    gson: Gson,
    chatIdPredicate: (Boolean, String?) -> Boolean
): Message = toMessage(context, gson)

/** The domain messages of these rows, in order; no rows give an empty list. */
fun List<MessageEntity>?.toMessages(
    context: Context,
    gson: Gson,
    chatIdPredicate: (Boolean, String?) -> Boolean
): List<Message> = this?.map { it.toMessage(context, gson, chatIdPredicate) } ?: emptyList()
