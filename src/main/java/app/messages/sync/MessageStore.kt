package app.messages.sync

import androidx.sqlite.db.SimpleSQLiteQuery
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import kotlinx.coroutines.flow.Flow

/**
 * The DAO of the messages table. [MessageDao] implements it with the statements, adapters and callables of this
 * package; MessageSync holds the operations built on top of these calls.
 */
interface MessageStore {

    /** Inserts the row unless a row with its message_id exists; returns the row id, or -1 when nothing was inserted. */
    suspend fun insert(entity: MessageEntity): Long

    /** Inserts the row, replacing a row with the same message_id; returns the row id. */
    suspend fun insertOrReplace(entity: MessageEntity): Long

    /** Rewrites every column of the row with the entity's message_id; returns the number of rows changed. */
    suspend fun update(entity: MessageEntity): Int

    /** Inserts the row, or updates the stored row with its message_id when there is one. */
    suspend fun upsertEntity(entity: MessageEntity)

    /** The row with this message_id whose acknowledgement key or chat id is the given one, or null. */
    suspend fun getEntity(acknowledgementKey: String?, chatId: String?, messageId: String?): MessageEntity?

    /** The rows of the chat with this message id, as a flow that re-emits when the table changes. */
    fun queryMessages(chatId: String?, messageId: String?): Flow<List<MessageEntity>>

    /** The rows the given query selects. */
    suspend fun getMessages(query: SimpleSQLiteQuery): List<MessageEntity>

    /** The chat's rows, oldest client time first. */
    suspend fun getMessages(chatId: String?): List<MessageEntity>

    /** The chat's rows, oldest client time first, as a flow that re-emits when the table changes. */
    fun getMessagesFlow(chatId: String?): Flow<List<MessageEntity>>

    /** The chat's row with the latest client time, or null. */
    suspend fun getLastMessage(chatId: String?): MessageEntity?

    /** How many rows of the chat have this message type. */
    suspend fun getMessageCount(chatId: String?, messageType: String?): Int

    /** Sets the status of one message of the chat; returns the number of rows changed. */
    suspend fun updateStatus(chatId: String?, messageId: String?, status: Int): Int

    /** Sets the status of the conversation's messages of this type. */
    suspend fun updateStatusByConversation(conversationId: String?, messageType: String?, status: Int): Int

    /** Sets the status of the messages with this acknowledgement key and type. */
    suspend fun updateStatusByAcknowledgementKey(acknowledgementKey: String?, messageType: String?, status: Int): Int

    /**
     * Sets the read flag of the messages of the chat (or, with a null chat id, of the conversation) that have the
     * given status and are either the message with this uid or not newer than [serverTime].
     */
    suspend fun markAsRead(
        isRead: Boolean,
        chatId: String?,
        conversationId: String?,
        status: Int,
        messageUid: String?,
        serverTime: Long
    ): Int

    /** Sets the read flag of the chat's messages with the given status that are older than [serverTime]. */
    suspend fun markAsReadBefore(isRead: Boolean, chatId: String?, status: Int, serverTime: Long): Int

    /** Gives the messages with this acknowledgement key their conversation, chat and rchat ids. */
    suspend fun updateKeys(acknowledgementKey: String?, conversationId: String?, chatId: String?, rChatId: String?): Int

    /** Sets the rchat id of the chat's messages. */
    suspend fun updateRChatId(chatId: String?, rChatId: String?): Int

    /** Moves the messages of [oldChatId] to [newChatId]. */
    suspend fun updateChatId(oldChatId: String?, newChatId: String?): Int

    suspend fun updateExtras(chatId: String?, messageId: String?, extras: String?): Int

    suspend fun updateRespondedMessage(chatId: String?, messageId: String?, respondedMessage: String?): Int

    suspend fun updateMeta(acknowledgementKey: String?, messageId: String?, meta: String?)

    suspend fun updateTypingStatus(chatId: String?, messageId: String?, isTyping: Boolean?): Int

    /** Sets the display name of the sender's messages in the chat with this rchat id. */
    suspend fun updateDisplayName(rChatId: String?, sender: String?, displayName: String?): Int

    suspend fun deleteMessage(chatId: String?, messageId: String?)

    suspend fun deleteMessagesOfType(chatId: String?, messageType: String?)

    /** Deletes every message of the chat. */
    suspend fun clearMessages(chatId: String?): Int

    /** Deletes the chat's messages whose client time is before [clientTime]. */
    suspend fun clearMessagesBefore(chatId: String?, clientTime: Long): Int
}
