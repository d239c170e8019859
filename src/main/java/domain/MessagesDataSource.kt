/*
 * Every member is a suspending call that answers with a SalesIQResult. Only saveMessages and
 * deleteFeedbackMessages fix its data type (Unit); the rest are star-projected, so a caller must
 * cast the data it reads.
 */
package domain

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import enums.MessagePosition
import app.model.MessageType
import java.io.File

/**
 * What the chat code asks of the messages repository: the stored messages of a chat, and the
 * sends, fetches and reads that go to the server.
 */
interface MessagesDataSource {

    /**
     * readAt is a nullable Boolean, so an implementation sees three cases: true, false and null.
     */
    suspend fun saveMessages(list: List<Message>, readAt: Boolean?): SalesIQResult<Unit>

    suspend fun deleteFeedbackMessages(chatId: String, isSkipped: Boolean): SalesIQResult<Unit>

    suspend fun deleteMessage(chatId: String, messageId: String): SalesIQResult<*>

    suspend fun deleteLocalFiles(chatId: String, conversationId: String?): SalesIQResult<*>

    suspend fun getLastMessage(acknowledgementKey: String?, chatId: String?, filtered: Boolean?): SalesIQResult<*>

    suspend fun getAllMessages(): SalesIQResult<*>

    suspend fun getMessage(chatId: String, position: MessagePosition): SalesIQResult<*>

    suspend fun getMessages(chatId: String?, conversationId: String?): SalesIQResult<*>

    suspend fun findChatId(tempId: String?): SalesIQResult<*>

    suspend fun getMessageCount(chatId: String?, type: MessageType): SalesIQResult<*>

    suspend fun readMessage(chatId: String?, messageId: String?): SalesIQResult<*>

    suspend fun dismissInlineForm(chatId: String?): SalesIQResult<*>

    suspend fun resendMessage(chatId: String, messageId: String): SalesIQResult<*>

    /**
     * Only chatId, conversationId and clientMessageId must be non-null strings. The text,
     * attachment, extras, replied-to message and files may each be null.
     */
    suspend fun sendMessage(
        acknowledgementKey: String?,
        chatId: String,
        conversationId: String,
        clientMessageId: String,
        message: String?,
        msgType: MessageType,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        respondedTo: Message.RespondedMessage?,
        files: List<File>?,
        isReconnect: Boolean
    ): SalesIQResult<*>

    /**
     * Among the ids only chatId is non-null. since and beforeTime are optional Longs, so either,
     * both or neither may be given, while the three flags are plain Booleans that must always be
     * passed.
     */
    suspend fun fetchMessages(
        visitorId: String?,
        conversationId: String?,
        chatId: String,
        referenceId: String?,
        since: Long?,
        beforeTime: Long?,
        useZldt: Boolean,
        fromBottom: Boolean,
        isRetry: Boolean
    ): SalesIQResult<*>

    suspend fun updateFeedbackMessage(message: Message): SalesIQResult<*>

    suspend fun handleMessageUpdate(visitorId: String?, oldTempid: String?): SalesIQResult<*>
}
