package helpers

import app.draft.ConversationRepository
import app.draft.updateQueuePosition
import app.livechat.push.ChatDatabase
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Conversation-table reads and writes the conversation calls share: the start time a chat is stored
 * with, its queue position, and what a failed join leaves behind.
 */
class ConversationsHelper {

    private val conversationRepository: ConversationRepository
        get() = ConversationRepository.instance ?: synchronized(ConversationRepository.lock) {
            ConversationRepository.instance ?: ConversationRepository().also { ConversationRepository.instance = it }
        }

    /** The TIME column of the chat's row; the result carries null when there is no such row. */
    suspend fun getChatStartTime(chatId: String): SalesIQResult<Long?> = withContext(Dispatchers.IO) {
        runCatching {
            ChatDatabase.executeRawQuery(
                "SELECT TIME FROM SIQ_CONVERSATIONS WHERE CHATID = ?",
                arrayOf(chatId)
            ).use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
            }
        }.fold({ SalesIQResult(it) }, { SalesIQResult.failure(it) })
    }

    /** Shows the queue for the chat at the given position; see QueueUpdater for what is written. */
    suspend fun updateQueuePosition(chatId: String, currentPosition: Long?, averageResponseTime: Long?) =
        conversationRepository.updateQueuePosition(currentPosition, averageResponseTime, chatId)

    /**
     * A refused join is only recorded in the SDK log: the conversation stays as stored, and a
     * later join for the same id may be tried again.
     */
    fun handleJoinError(code: Int, conversationId: String) {
        LiveChatUtil.log("Join of conversation $conversationId failed with code $code")
    }
}
