/*
 * Writes synced messages into a Room database through the given MessageDao, removes temporary
 * trigger-chat invites, and checks whether a message row exists. Each method is a suspend function
 * that runs its database work through CoroutinesRoom.execute on dao.database, wrapping the work in
 * task objects. There is no state of its own: every call works only on the dao it is given.
 */
package app.messages.sync

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery as k0_2
import app.context.AppContextProvider
import app.json.JsonUtil
import androidx.room.CoroutinesRoom
import kotlinx.coroutines.flow.firstOrNull
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider

object MessageSync {

    suspend fun deleteTriggerChatInvites(dao: MessageDao, chatId: String, messageId: String) {
        // Only the first emission of the flow is read; if the flow emits nothing or null, the
        // method returns without touching the database.
        val messages = dao.queryMessages(chatId, messageId).firstOrNull() ?: return
        MobilistenInitProvider.A
        // The !! throws a NullPointerException if no application is available.
        val application = AppContextProvider.getApplication()!!
        messages.map { it.toMessage(application, JsonUtil.gson) }
            .filter {
                // A message with null extras never matches.
                it.chatId == "trigger_temp_chid" && it.extras?.isTriggerChatInvite == true
            }
            .forEach {
                // Each matching message gets its own execute call, so the work is not batched into
                // one transaction.
                CoroutinesRoom.execute(dao.database, true, MessageCountUpdate(dao, it.chatId, it.id, 2))
            }
    }

    suspend fun messageExists(dao: MessageDao, chatId: String?, messageId: String?): Boolean {
        val statement = k0_2.acquire("SELECT COUNT(*) FROM MESSAGES WHERE chat_id = ? AND message_id = ?", 2)
        if (chatId == null) statement.bindNull(1) else statement.bindString(1, chatId)
        if (messageId == null) statement.bindNull(2) else statement.bindString(2, messageId)
        // Only an exact count of 1 gives true, so duplicate rows with a count of 2 also return
        // false.
        return CoroutinesRoom.execute(
            dao.database,
            false,
            CancellationSignal(),
            CountCallable(dao, statement, 1)
        ) as Int == 1
    }

    suspend fun updateMessageEntities(dao: MessageDao, entities: List<MessageEntity>) {
        entities.forEach { item ->
            var entity = item
            val insertedId = CoroutinesRoom.execute(dao.database, true, InsertMessageTask(dao, entity, 1)) as Long
            // The insert did not happen: merge the stored row's values into the update
            if (insertedId == -1L) {
                // If no stored row matches, the incoming entity is skipped and nothing is written.
                val dbMsg = dao.getEntity(entity.acknowledgementKey, entity.chatId, entity.messageId)
                if (dbMsg != null) {
                    // Stored times replace incoming ones only when positive; for example, a stored
                    // clientTime of 0 keeps the incoming value.
                    if (dbMsg.time.clientTime > 0L) {
                        entity = entity.copy(time = entity.time.copy(clientTime = dbMsg.time.clientTime))
                    }
                    if (dbMsg.time.previousMessageTime > 0L) {
                        entity = entity.copy(
                            time = entity.time.copy(previousMessageTime = dbMsg.time.previousMessageTime)
                        )
                    }
                    // The merge can set readStatus to true but never clears it back to false.
                    if (dbMsg.readStatus == true) {
                        entity = entity.copy(readStatus = true)
                    }
                    if (dbMsg.isTyping != null) {
                        entity = entity.copy(isTyping = dbMsg.isTyping)
                    }
                    dao.upsertEntity(entity)
                }
            }
        }
    }

    suspend fun saveEntityPair(
        dao: MessageDao,
        chat: Pair<MessageEntity, Boolean>,
        lastMessage: Pair<MessageEntity, Boolean>
    ): Boolean {
        // The Boolean in each pair chooses between an insert task and an upsert.
        if (chat.second) {
            CoroutinesRoom.execute(dao.database, true, InsertMessageTask(dao, chat.first, 2))
        } else {
            dao.upsertEntity(chat.first)
        }
        if (lastMessage.second) {
            CoroutinesRoom.execute(dao.database, true, InsertMessageTask(dao, lastMessage.first, 2))
        } else {
            dao.upsertEntity(lastMessage.first)
        }
        // Returns true whenever both writes finish; any failure surfaces as a thrown exception
        // rather than a false result.
        return true
    }
}
