/*
 * Streams each chat's latest non-typing message from Room through a result transform and collects
 * it into the conversations view model. Setup errors become a failed result, and any failure means
 * nothing is collected.
 */
package app.livechat.tasks

import androidx.room.RoomSQLiteQuery as k0_2
import app.view.ColorUtils
import kotlinx.coroutines.flow.collectLatest
import data.ResultTransform as MessageFlowTransform
import app.messages.MessageRepository
import app.messages.sync.MessageListQuery
import app.messages.sync.MessageDao
import app.messages.usecases.MessageRepositoryHolder
import extensions.asSalesIQResult
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import kotlinx.coroutines.flow.Flow
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel

class ConversationsLoader(private val viewModel: ConversationsViewModel) {

    suspend fun run() {
        val holder = viewModel.messageRepositoryHolder.value as MessageRepositoryHolder
        val repo = holder.messageRepository as MessageRepository
        val db = repo.getDatabase()
        // Observes the latest non-typing message of every chat.
        val fetchResult = runCatching {
            val messageDao = db.messagesDao() as MessageDao
            // The subquery finds each chat's newest client_time among rows with a null is_typing;
            // the outer query keeps rows matching any of those times. The 0 means the query takes
            // no bound arguments.
            val roomQuery = k0_2.acquire("SELECT * FROM messages WHERE client_time IN (SELECT MAX(client_time) FROM messages WHERE is_typing IS NULL GROUP BY chat_id)", 0)
            // Room emits again whenever the messages table is invalidated.
            val tables = arrayOf("messages")
            @Suppress("UNCHECKED_CAST")
            androidx.room.CoroutinesRoom.createFlow(messageDao.database, false, tables, MessageListQuery(messageDao, roomQuery)) as Flow<List<MessageEntity>>
        }.asSalesIQResult()
        val sortedFetch = if (fetchResult.isSuccess) {
            val flow = fetchResult.data
            fetchResult.withData(MessageFlowTransform(flow!!, repo, 0)(flow))
        } else {
            fetchResult
        }
        if (sortedFetch.isSuccess) {
            val finalFlow = sortedFetch.data
            // collectLatest drops work on an older list when a newer one arrives; run returns only
            // when the flow ends or is cancelled.
            finalFlow?.collectLatest(ConversationsCollector(viewModel))
        }
    }
}
