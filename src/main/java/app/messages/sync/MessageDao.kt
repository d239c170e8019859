/*
 * Implements MessageStore over the messages table with hand-built Room pieces. Each suspend method
 * wraps its work in a callable of this package and hands it to CoroutinesRoom.execute, whose
 * Boolean says whether Room opens a transaction around it. The Flow methods use
 * CoroutinesRoom.createFlow, which reruns the query whenever the messages table is invalidated.
 * Read queries come from RoomSQLiteQuery's pool and are bound with bindNullable, so a null
 * argument binds SQL NULL, and "column = NULL" never matches. Callables reach the adapters and
 * statements through this instance's public fields, and rows come back through toMessageEntity.
 */
package app.messages.sync

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import kotlinx.coroutines.flow.Flow

/**
 * The messages table's DAO, wired by hand the way Room's generated code would be: the adapters and shared statements
 * are made once per database, each call runs one of this package's callables through [CoroutinesRoom], and the
 * callables read the fields below. The numbers passed to [MessageUpdateStatement] pick its SQL.
 */
class MessageDao(@JvmField val database: MobilistenDatabase) : MessageStore {

    /** INSERT OR IGNORE: a row whose message_id is stored already is skipped and gives -1. */
    @JvmField
    val insertAdapter: EntityInsertionAdapter<*> = MessageInsertAdapter2(database)

    /** INSERT OR REPLACE. */
    @JvmField
    val replaceInsertAdapter: EntityInsertionAdapter<*> = MessageInsertAdapter(database)

    /** The update adapter (UPDATE ... WHERE message_id = ?), used by InsertMessageTask's third kind. */
    @JvmField
    val deleteAdapter: EntityDeletionOrUpdateAdapter<*> = MessageUpdateAdapter(database)

    /** r_chat_id by chat_id (MessageCountUpdate variant 0: rchat id, chat id). */
    @JvmField
    val pairUpdateStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 0)

    /** chat_id by chat_id (MessageCountUpdate variant 1: new chat id, old chat id). */
    @JvmField
    val secondPairUpdateStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 16)

    /** Deletes one message (MessageCountUpdate variant 2: chat id, message id). */
    @JvmField
    val pairStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 7)

    /** Deletes the chat's messages of a type (MessageCountUpdate variant 3: chat id, message type). */
    @JvmField
    val secondPairStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 9)

    /** extras (MessageFlagUpdate variant 0: extras, chat id, message id). */
    @JvmField
    val tripleUpdateStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 2)

    /** responded_message (MessageFlagUpdate variant 1: responded message, chat id, message id). */
    @JvmField
    val secondTripleUpdateStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 3)

    /** meta (MessageFlagUpdate variant 2: meta, acknowledgement key, message id). */
    @JvmField
    val tripleStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 5)

    /** is_typing (MessageFlagUpdate's Boolean constructor: flag, chat id, message id). */
    @JvmField
    val flagUpdateStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 4)

    /** conversation_id, chat_id and r_chat_id by acknowledgement_key (MessageKeysUpdate). */
    @JvmField
    val keysUpdateStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 1)

    /** status of one message (MessageUpdateTask kind 0). */
    @JvmField
    val updateStatementA: SharedSQLiteStatement = MessageUpdateStatement(database, 11)

    /** status by conversation_id and message_type (MessageUpdateTask kind 1). */
    @JvmField
    val updateStatementB: SharedSQLiteStatement = MessageUpdateStatement(database, 12)

    /** status by acknowledgement_key and message_type (MessageUpdateTask kind 2). */
    @JvmField
    val updateStatementC: SharedSQLiteStatement = MessageUpdateStatement(database, 13)

    /** read_status by chat or conversation, status and uid or server time (MessageReadStatusTask). */
    @JvmField
    val readStatusStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 14)

    /** read_status by chat, status and server time (MessageStatusUpdate). */
    @JvmField
    val statusUpdateStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 15)

    /**
     * These three are used only inside this class, by updateDisplayName, clearMessages and
     * clearMessagesBefore. Those methods bind and run the statements themselves instead of going
     * through a callable.
     */
    private val clearStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 6)
    private val clearBeforeStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 8)
    private val displayNameStatement: SharedSQLiteStatement = MessageUpdateStatement(database, 10)

    /**
     * upsertEntity depends on this returning -1 when the message_id is already stored, which is
     * what the INSERT OR IGNORE adapter gives; the cast expects the task to return the row id as a
     * Long.
     */
    override suspend fun insert(entity: MessageEntity): Long =
        CoroutinesRoom.execute(database, true, InsertMessageTask(this, entity, 1)) as Long

    override suspend fun insertOrReplace(entity: MessageEntity): Long =
        CoroutinesRoom.execute(database, true, InsertMessageTask(this, entity, 0)) as Long

    /**
     * Kind 2 runs the update adapter, which matches on message_id; the result is the number of
     * rows changed, 0 when the message is not stored.
     */
    override suspend fun update(entity: MessageEntity): Int =
        CoroutinesRoom.execute(database, true, InsertMessageTask(this, entity, 2)) as Int

    /**
     * Runs as two separate transactions, not one. A stored message_id makes the insert give -1,
     * and then the whole entity overwrites that row through update; any other result means the row
     * was new and nothing more happens.
     */
    override suspend fun upsertEntity(entity: MessageEntity) {
        if (insert(entity) == -1L) {
            update(entity)
        }
    }

    /**
     * The message id must match, plus either the acknowledgement key or the chat id. A null key
     * therefore drops out of its term, and a null message id finds nothing. When several rows
     * match, LIMIT 1 returns one of them.
     */
    override suspend fun getEntity(acknowledgementKey: String?, chatId: String?, messageId: String?): MessageEntity? {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE message_id = ? AND (acknowledgement_key = ? OR chat_id = ?) LIMIT 1",
            3
        )
        query.bindNullable(1, messageId)
        query.bindNullable(2, acknowledgementKey)
        query.bindNullable(3, chatId)
        // The fresh CancellationSignal lets the read be abandoned when the calling coroutine is
        // cancelled; false means no transaction is opened.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), SingleMessageCallable(this, query))
            as MessageEntity?
    }

    /**
     * Emits a new list each time anything in the messages table changes, not only this message.
     * With a null chat or message id it keeps emitting an empty list.
     */
    override fun queryMessages(chatId: String?, messageId: String?): Flow<List<MessageEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? AND message_id = ?", 2)
        query.bindNullable(1, chatId)
        query.bindNullable(2, messageId)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(database, false, arrayOf("messages"), MessageListQuery(this, query))
            as Flow<List<MessageEntity>>
    }

    /**
     * The caller owns the SQL and its arguments; it runs inside a transaction (true), and kind 0
     * of MessageQueryCallable maps the rows.
     */
    override suspend fun getMessages(query: SimpleSQLiteQuery): List<MessageEntity> {
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(database, true, MessageQueryCallable(this, query, 0)) as List<MessageEntity>
    }

    /**
     * Oldest first by client_time; messages with equal client_time come back in no fixed order.
     */
    override suspend fun getMessages(chatId: String?): List<MessageEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? ORDER BY client_time ASC", 1)
        query.bindNullable(1, chatId)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(database, false, CancellationSignal(), MessageListQuery(this, query))
            as List<MessageEntity>
    }

    /**
     * Same query as getMessages(chatId), but rerun on every change to the messages table, so
     * collectors get the chat's whole list again even when another chat's message changed.
     */
    override fun getMessagesFlow(chatId: String?): Flow<List<MessageEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? ORDER BY client_time ASC", 1)
        query.bindNullable(1, chatId)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(database, false, arrayOf("messages"), MessageListQuery(this, query))
            as Flow<List<MessageEntity>>
    }

    override suspend fun getLastMessage(chatId: String?): MessageEntity? {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE chat_id = ? ORDER BY client_time DESC LIMIT 1",
            1
        )
        query.bindNullable(1, chatId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), SingleMessageCopyCallable(this, query))
            as MessageEntity?
    }

    /**
     * COUNT(*) always yields one row, so nothing matching counts as 0, and a null chat id or type
     * matches nothing.
     */
    override suspend fun getMessageCount(chatId: String?, messageType: String?): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM messages WHERE chat_id = ? AND message_type = ?", 2)
        query.bindNullable(1, chatId)
        query.bindNullable(2, messageType)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), CountCallable(this, query, 0)) as Int
    }

    /**
     * MessageUpdateTask takes the status first, then two keys whose meaning depends on its kind.
     * Kind 0 takes chat and message id, kind 1 (below) conversation id and type, and kind 2
     * acknowledgement key and type.
     */
    override suspend fun updateStatus(chatId: String?, messageId: String?, status: Int): Int =
        CoroutinesRoom.execute(database, true, MessageUpdateTask(this, status, chatId, messageId, 0)) as Int

    override suspend fun updateStatusByConversation(conversationId: String?, messageType: String?, status: Int): Int =
        CoroutinesRoom.execute(database, true, MessageUpdateTask(this, status, conversationId, messageType, 1)) as Int

    override suspend fun updateStatusByAcknowledgementKey(
        acknowledgementKey: String?,
        messageType: String?,
        status: Int
    ): Int =
        CoroutinesRoom.execute(database, true, MessageUpdateTask(this, status, acknowledgementKey, messageType, 2)) as Int

    override suspend fun markAsRead(
        isRead: Boolean,
        chatId: String?,
        conversationId: String?,
        status: Int,
        messageUid: String?,
        serverTime: Long
    ): Int = CoroutinesRoom.execute(
        database,
        true,
        MessageReadStatusTask(this, isRead, chatId, conversationId, status, messageUid, serverTime)
    ) as Int

    override suspend fun markAsReadBefore(isRead: Boolean, chatId: String?, status: Int, serverTime: Long): Int =
        CoroutinesRoom.execute(database, true, MessageStatusUpdate(this, isRead, chatId, status, serverTime)) as Int

    // MessageKeysUpdate binds its four values to positions 1 to 4 in constructor order; the statement's placeholders
    // are conversation_id, chat_id, r_chat_id, then acknowledgement_key, so the values are passed in that order.
    override suspend fun updateKeys(
        acknowledgementKey: String?,
        conversationId: String?,
        chatId: String?,
        rChatId: String?
    ): Int = CoroutinesRoom.execute(
        database,
        true,
        MessageKeysUpdate(this, conversationId, chatId, rChatId, acknowledgementKey)
    ) as Int

    /**
     * MessageCountUpdate takes the value to set before the key it matches on: the new r_chat_id,
     * then the chat id. Its arguments therefore come in the reverse of this method's parameter
     * order, as they do in updateChatId.
     */
    override suspend fun updateRChatId(chatId: String?, rChatId: String?): Int =
        CoroutinesRoom.execute(database, true, MessageCountUpdate(this, rChatId, chatId, 0)) as Int

    /**
     * Rows whose chat_id is oldChatId are moved to newChatId.
     */
    override suspend fun updateChatId(oldChatId: String?, newChatId: String?): Int =
        CoroutinesRoom.execute(database, true, MessageCountUpdate(this, newChatId, oldChatId, 1)) as Int

    /**
     * MessageFlagUpdate variants 0 and 1 match on chat and message id, and variant 2 on
     * acknowledgement key and message id. In all of them, and in the Boolean overload, the new
     * value comes first.
     */
    override suspend fun updateExtras(chatId: String?, messageId: String?, extras: String?): Int =
        CoroutinesRoom.execute(database, true, MessageFlagUpdate(this, extras, chatId, messageId, 0)) as Int

    override suspend fun updateRespondedMessage(chatId: String?, messageId: String?, respondedMessage: String?): Int =
        CoroutinesRoom.execute(database, true, MessageFlagUpdate(this, respondedMessage, chatId, messageId, 1)) as Int

    /**
     * The row count is not returned here, so the caller cannot tell whether any row's meta
     * changed.
     */
    override suspend fun updateMeta(acknowledgementKey: String?, messageId: String?, meta: String?) {
        CoroutinesRoom.execute(database, true, MessageFlagUpdate(this, meta, acknowledgementKey, messageId, 2))
    }

    /**
     * The Boolean overload of MessageFlagUpdate picks the is_typing statement; a null isTyping is
     * passed on as it is.
     */
    override suspend fun updateTypingStatus(chatId: String?, messageId: String?, isTyping: Boolean?): Int =
        CoroutinesRoom.execute(database, true, MessageFlagUpdate(this, isTyping, chatId, messageId)) as Int

    /**
     * Binds the new display name first, then the r_chat_id and sender that select the rows.
     * executeInTransaction's begin and end nest inside the transaction that
     * CoroutinesRoom.execute(true) opens.
     */
    override suspend fun updateDisplayName(rChatId: String?, sender: String?, displayName: String?): Int =
        CoroutinesRoom.execute(database, true) {
            val statement = displayNameStatement.acquire()
            statement.bindNullable(1, displayName)
            statement.bindNullable(2, rChatId)
            statement.bindNullable(3, sender)
            executeInTransaction(displayNameStatement, statement)
        }

    /**
     * Variant 2 takes the chat id, then the message id; no count is returned.
     */
    override suspend fun deleteMessage(chatId: String?, messageId: String?) {
        CoroutinesRoom.execute(database, true, MessageCountUpdate(this, chatId, messageId, 2))
    }

    /**
     * Only the chat's messages of that message_type go; a null type matches nothing.
     */
    override suspend fun deleteMessagesOfType(chatId: String?, messageType: String?) {
        CoroutinesRoom.execute(database, true, MessageCountUpdate(this, chatId, messageType, 3))
    }

    /**
     * Returns the number of rows the statement affected; a null chat id matches no row.
     */
    override suspend fun clearMessages(chatId: String?): Int =
        CoroutinesRoom.execute(database, true) {
            val statement = clearStatement.acquire()
            statement.bindNullable(1, chatId)
            executeInTransaction(clearStatement, statement)
        }

    /**
     * clientTime is bound second, after the chat id; which rows it bounds is fixed by
     * clearBeforeStatement's SQL.
     */
    override suspend fun clearMessagesBefore(chatId: String?, clientTime: Long): Int =
        CoroutinesRoom.execute(database, true) {
            val statement = clearBeforeStatement.acquire()
            statement.bindNullable(1, chatId)
            statement.bindLong(2, clientTime)
            executeInTransaction(clearBeforeStatement, statement)
        }

    /**
     * Each acquire hands out the statement cached in the SharedSQLiteStatement, and the finally
     * releases it even when executeUpdateDelete throws. setTransactionSuccessful is reached only
     * on success, so a failing statement is rolled back.
     */
    private fun executeInTransaction(
        shared: SharedSQLiteStatement,
        statement: androidx.sqlite.db.SupportSQLiteStatement
    ): Int {
        database.beginTransaction()
        try {
            val rows = statement.executeUpdateDelete()
            database.setTransactionSuccessful()
            return rows
        } finally {
            database.endTransaction()
            shared.release(statement)
        }
    }

    companion object {

        /**
         * Null goes to bindNull because bindString takes only a non-null string. As an extension
         * on SupportSQLiteProgram, it serves both the pooled queries and the update statements.
         */
        private fun androidx.sqlite.db.SupportSQLiteProgram.bindNullable(index: Int, value: String?) {
            if (value == null) bindNull(index) else bindString(index, value)
        }

        /** The row under the cursor, read by column name like the callables of this package do. */
        @JvmStatic
        fun toMessageEntity(dao: MessageDao, cursor: Cursor): MessageEntity {
            // Columns are looked up by name, so their order in the SELECT does not matter; a
            // column absent from the cursor throws IllegalArgumentException.
            fun string(column: String): String? {
                val index = cursor.getColumnIndexOrThrow(column)
                return if (cursor.isNull(index)) null else cursor.getString(index)
            }
            fun flag(column: String): Boolean? {
                val index = cursor.getColumnIndexOrThrow(column)
                return if (cursor.isNull(index)) null else cursor.getInt(index) != 0
            }
            // Reads the three time columns without the null check that the other nullable columns
            // get.
            fun long(column: String): Long = cursor.getLong(cursor.getColumnIndexOrThrow(column))
            val sequenceIndex = cursor.getColumnIndexOrThrow("sequence_id")
            val statusIndex = cursor.getColumnIndexOrThrow("status")
            // Arguments go by position, so their order must match MessageEntity's constructor. A
            // NULL message_id throws NullPointerException at the !! and is_bot turns NULL into
            // false, while read_status and is_typing keep null.
            return MessageEntity(
                string("acknowledgement_key"),
                string("conversation_id"),
                string("chat_id"),
                string("r_chat_id"),
                if (cursor.isNull(sequenceIndex)) null else cursor.getLong(sequenceIndex),
                string("message_type"),
                if (cursor.isNull(statusIndex)) null else cursor.getInt(statusIndex),
                string("message_id")!!,
                string("message_uid"),
                string("message"),
                string("sender"),
                string("display_name"),
                string("attachment"),
                string("meta"),
                string("responded_message"),
                flag("is_bot") == true,
                flag("read_status"),
                flag("is_typing"),
                string("extras"),
                MessageEntity.Time(long("server_time"), long("client_time"), long("previous_message_time"))
            )
        }
    }
}
