package app.messages.sync

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery as k0_2
import app.chat.mapping.MessageMapping
import app.context.AppContextProvider
import app.json.JsonUtil
import androidx.room.CoroutinesRoom
import app.view.QueryUtils
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider

object MessageSync {

    suspend fun deleteTriggerChatInvites(dao: MessageDao, chatId: String, messageId: String) {
        val messages = QueryUtils.awaitList(dao.queryMessages(chatId, messageId)) ?: return
        MobilistenInitProvider.A
        val application = AppContextProvider.getApplication()!!
        MessageMapping.toMessages(messages, application, JsonUtil.gson)
            .filter {
                // Only trigger chat invites in the temporary chat are updated.
                it.chatId == "trigger_temp_chid" && it.extras?.isTriggerChatInvite == true
            }
            .forEach {
                CoroutinesRoom.execute(dao.db, true, MessageCountUpdate(dao, it.chatId, it.id, 2))
            }
    }

    suspend fun messageExists(dao: MessageDao, chatId: String?, messageId: String?): Boolean {
        val statement = k0_2.acquire(2, "SELECT COUNT(*) FROM MESSAGES WHERE chat_id = ? AND message_id = ?")
        if (chatId == null) statement.bindNull(1) else statement.bindString(1, chatId)
        if (messageId == null) statement.bindNull(2) else statement.bindString(2, messageId)
        return CoroutinesRoom.execute(
            dao.db,
            false,
            CancellationSignal(),
            CountCallable(dao, statement, 1)
        ).toInt() == 1
    }

    suspend fun updateMessageEntities(dao: MessageDao, entities: List<MessageEntity>) {
        entities.forEach { item ->
            var entity = item
            val insertedId = CoroutinesRoom.execute(dao.db, true, InsertMessageTask(dao, entity, 1)).toLong()
            // The insert did not happen: merge the stored row's values into the update
            if (insertedId == -1L) {
                val dbMsg = dao.getEntity(entity.acknowledgementKey, entity.chatId, entity.messageId)
                // If the stored row cannot be found, this entity is skipped and nothing is
                // written.
                if (dbMsg != null) {
                    // A stored client time replaces the incoming one only when it is positive;
                    // zero or negative stored values keep the incoming time.
                    if (dbMsg.time.clientTime > 0L) {
                        entity = entity.copy(time = entity.time.copy(clientTime = dbMsg.time.clientTime))
                    }
                    if (dbMsg.time.previousMessageTime > 0L) {
                        entity = entity.copy(
                            time = entity.time.copy(previousMessageTime = dbMsg.time.previousMessageTime)
                        )
                    }
                    // Read status only moves forward: a row already read stays read even if the
                    // incoming entity says otherwise.
                    if (dbMsg.readStatus == true) {
                        entity = entity.copy(readStatus = true)
                    }
                    // A stored typing state, once set, wins over the incoming value.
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
        // The Boolean in each pair chooses between the insert task and an upsert.
        if (chat.second) {
            CoroutinesRoom.execute(dao.db, true, InsertMessageTask(dao, chat.first, 2))
        } else {
            dao.upsertEntity(chat.first)
        }
        if (lastMessage.second) {
            CoroutinesRoom.execute(dao.db, true, InsertMessageTask(dao, lastMessage.first, 2))
        } else {
            dao.upsertEntity(lastMessage.first)
        }
        // Always true.
        return true
    }
}
