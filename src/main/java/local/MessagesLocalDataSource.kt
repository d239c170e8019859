package local

import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.context.AppContextProvider
import app.messages.MessageStatus
import app.messages.sync.MessageDao
import app.messages.sync.MessageStore
import app.messages.sync.MessageSync
import app.model.MessageType
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The chat's stored messages: the messages table of [MobilistenDatabase] through its DAO. Every call answers with a
 * [SalesIQResult]; an exception of the database becomes a failed result.
 */
internal class MessagesLocalDataSource(private val database: MobilistenDatabase = defaultDatabase) {

    companion object {
        /** The SDK's database file, opened on first use. */
        val defaultDatabase: MobilistenDatabase by lazy {
            Room.databaseBuilder(AppContextProvider.getApplication()!!, MobilistenDatabase::class.java, "mobilisten.db")
                .build()
        }
    }

    fun messagesDao(): MessageStore = database.messagesDao()

    private inline fun <T> result(block: () -> T): SalesIQResult<T> =
        runCatching(block).fold(onSuccess = { SalesIQResult(it) }, onFailure = { SalesIQResult.failure(it) })

    private suspend fun query(sql: String, vararg args: Any?): List<MessageEntity> =
        messagesDao().getMessages(SimpleSQLiteQuery(sql, args))

    /** Stores the message, replacing the row with its message id if there is one. */
    suspend fun saveMessage(entity: MessageEntity, notifyChange: Boolean): SalesIQResult<Unit> =
        result { messagesDao().upsertEntity(entity) }

    /** Writes the message over its stored row, or stores it when it has none (the messages that MessageFactory.saveMessage is given are new). */
    suspend fun updateMessage(entity: MessageEntity, notifyChange: Boolean): SalesIQResult<Unit> =
        result { messagesDao().upsertEntity(entity) }

    /**
     * Stores a message from the server: a new one is inserted, a known one is merged into its row (the row's
     * client time, previous message time, read flag and typing state are kept; see MessageSync.updateMessageEntities).
     */
    suspend fun syncMessage(entity: MessageEntity, notifyChange: Boolean): SalesIQResult<Unit> =
        syncMessages(listOf(entity))

    suspend fun syncMessages(entities: List<MessageEntity>): SalesIQResult<Unit> =
        result { MessageSync.updateMessageEntities(messagesDao() as MessageDao, entities) }

    suspend fun getLastMessageByChatId(chatId: String?): SalesIQResult<MessageEntity?> =
        result { messagesDao().getLastMessage(chatId) }

    /** The chat's last message that is not a typing indication. */
    suspend fun getLastMessageByChatIdFiltered(chatId: String?): SalesIQResult<MessageEntity?> = result {
        query(
            "SELECT * FROM messages WHERE chat_id = ? AND (is_typing IS NULL OR is_typing = 0) " +
                "ORDER BY client_time DESC LIMIT 1",
            chatId
        ).firstOrNull()
    }

    suspend fun getMessageByAcknowledgementKey(acknowledgementKey: String): SalesIQResult<MessageEntity?> = result {
        query(
            "SELECT * FROM messages WHERE acknowledgement_key = ? ORDER BY client_time DESC LIMIT 1",
            acknowledgementKey
        ).firstOrNull()
    }

    /** The last message with this acknowledgement key that is not a typing indication. */
    suspend fun getMessageByAcknowledgementKeyFiltered(acknowledgementKey: String): SalesIQResult<MessageEntity?> =
        result {
            query(
                "SELECT * FROM messages WHERE acknowledgement_key = ? AND (is_typing IS NULL OR is_typing = 0) " +
                    "ORDER BY client_time DESC LIMIT 1",
                acknowledgementKey
            ).firstOrNull()
        }

    /** The message with this id in the chat (or with this acknowledgement key). */
    suspend fun getMessage(
        chatId: String?,
        acknowledgementKey: String?,
        conversationId: String?,
        messageId: String?
    ): SalesIQResult<MessageEntity?> = result {
        messagesDao().getEntity(acknowledgementKey, chatId, messageId)
            ?: conversationId?.let {
                query("SELECT * FROM messages WHERE conversation_id = ? AND message_id = ? LIMIT 1", it, messageId)
                    .firstOrNull()
            }
    }

    suspend fun getAllMessages(): SalesIQResult<List<MessageEntity>> =
        result { query("SELECT * FROM messages ORDER BY client_time ASC") }

    /** The chat's first ([isTop]) or last message. */
    suspend fun getBoundaryMessage(chatId: String, isTop: Boolean): SalesIQResult<MessageEntity?> = result {
        val messages = messagesDao().getMessages(chatId)
        if (isTop) messages.firstOrNull() else messages.lastOrNull()
    }

    /** The chat's messages, or with no chat id the conversation's, oldest first. */
    suspend fun getMessages(chatId: String?, conversationId: String?): SalesIQResult<List<MessageEntity>> = result {
        if (chatId != null) {
            messagesDao().getMessages(chatId)
        } else {
            query("SELECT * FROM messages WHERE conversation_id = ? ORDER BY client_time ASC", conversationId)
        }
    }

    /** The chat's messages of [type] (with an acknowledgement key, only those with it), as the table changes. */
    fun getMessagesFlow(
        acknowledgementKey: String?,
        chatId: String?,
        type: MessageType
    ): SalesIQResult<Flow<List<MessageEntity>>> = result {
        messagesDao().getMessagesFlow(chatId).map { messages ->
            messages.filter {
                it.messageType == type.stringValue &&
                    (acknowledgementKey == null || it.acknowledgementKey == acknowledgementKey)
            }
        }
    }

    /** The messages sent under a temporary visitor id (their sender). */
    suspend fun messagesByTempId(tempId: String?): List<MessageEntity> =
        query("SELECT * FROM messages WHERE sender = ? ORDER BY client_time ASC", tempId)

    suspend fun getMessageCount(chatId: String?, type: MessageType): SalesIQResult<Int> =
        result { messagesDao().getMessageCount(chatId, type.stringValue) }

    suspend fun updateStatus(chatId: String?, messageId: String?, status: MessageStatus): SalesIQResult<Unit> =
        result { messagesDao().updateStatus(chatId, messageId, status.ordinal) }

    /** Sets the read flag of one message, found by chat id (or acknowledgement key) and message id. */
    suspend fun markMessageAsRead(
        acknowledgementKey: String?,
        chatId: String?,
        messageId: String?,
        isRead: Boolean
    ): SalesIQResult<Unit> = result {
        val entity = messagesDao().getEntity(acknowledgementKey, chatId, messageId)
        if (entity != null) {
            messagesDao().update(entity.copy(readStatus = isRead))
        }
    }

    suspend fun deleteMessage(chatId: String?, messageId: String?): SalesIQResult<Unit> =
        result { messagesDao().deleteMessage(chatId, messageId) }

    suspend fun deleteMessagesOfType(chatId: String?, type: MessageType): SalesIQResult<Unit> =
        result { messagesDao().deleteMessagesOfType(chatId, type.stringValue) }

    /**
     * Deletes the chat's messages. The messages whose ids are in [keptMessageIds] stay; with null every message of
     * the chat goes.
     */
    suspend fun clearMessages(chatId: String?, keptMessageIds: List<String?>?): SalesIQResult<Unit> = result {
        if (keptMessageIds.isNullOrEmpty()) {
            messagesDao().clearMessages(chatId)
        } else {
            messagesDao().getMessages(chatId)
                .filter { it.messageId !in keptMessageIds }
                .forEach { messagesDao().deleteMessage(chatId, it.messageId) }
        }
    }

    suspend fun clearMessagesBefore(chatId: String?, time: Long): SalesIQResult<Unit> =
        result { messagesDao().clearMessagesBefore(chatId, time) }

    /**
     * Gives the messages sent under the visitor's id or a temporary id the visitor's server id [wmsId] as sender.
     */
    fun updateMessageWmsId(visitorId: String?, wmsId: String, oldTempId: String?): SalesIQResult<Unit> = result {
        val statement = database.openHelper.writableDatabase
            .compileStatement("UPDATE messages SET sender = ? WHERE sender = ? OR sender = ?")
        try {
            statement.bindString(1, wmsId)
            if (visitorId == null) statement.bindNull(2) else statement.bindString(2, visitorId)
            if (oldTempId == null) statement.bindNull(3) else statement.bindString(3, oldTempId)
            statement.executeUpdateDelete()
        } finally {
            statement.close()
        }
        database.invalidationTracker.refreshVersionsAsync()
    }

    /** Stores a message pushed over the chat socket (as saveMessage). */
    suspend fun insertMessage(entity: MessageEntity, notifyChange: Boolean): SalesIQResult<Unit> = saveMessage(entity, notifyChange)

    /** Puts [entity] in the place of the stored [old] message; true when the old row was there. */
    suspend fun replaceMessage(old: MessageEntity, entity: MessageEntity): SalesIQResult<Boolean> = result {
        val stored = messagesDao().getEntity(null, old.chatId, old.messageId)
        if (stored != null) messagesDao().deleteMessage(old.chatId, old.messageId)
        messagesDao().upsertEntity(entity)
        stored != null
    }

    /** Whether the chat's message with this id is stored. */
    suspend fun hasMessage(chatId: String?, messageId: String?): SalesIQResult<Boolean> =
        result { messagesDao().getEntity(null, chatId, messageId) != null }
}
