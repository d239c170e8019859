package app.draft

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tasks.ConversationActionRequest

/*
 * The conversation-row writes of ConversationRepository as its Kotlin callers make them (with
 * default and named arguments), run on the IO dispatcher like updateConversation$default.
 */

/** Partial update of the chat's row; null arguments leave their columns unchanged (ConversationUpdater). */
@Suppress("UNCHECKED_CAST")
suspend fun ConversationRepository.updateConversation(
    chatId: String?,
    lastModifiedTime: Long? = null,
    isBotAttender: Boolean? = null,
    unreadCount: Int? = null,
    attender: String? = null,
    attenderEmail: String? = null,
    attenderId: String? = null,
    attenderImageKey: String? = null,
    lastMessage: Message? = null,
    timerStartTime: Long? = null,
    timerEndTime: Long? = null
): SalesIQResult<Unit> {
    val update = ConversationUpdater(
        this, chatId, lastModifiedTime, isBotAttender, unreadCount, attender, attenderEmail,
        attenderId, attenderImageKey, lastMessage, timerStartTime, timerEndTime, null
    )
    return withContext(Dispatchers.IO, update as suspend CoroutineScope.() -> SalesIQResult<Unit>)
}

/** Shows the queue at the given position (QueueUpdater); a position of 0 or less writes nothing. */
@Suppress("UNCHECKED_CAST")
suspend fun ConversationRepository.updateQueuePosition(queuePosition: Long?, queueWaitTime: Long?, chatId: String?) {
    val update = QueueUpdater(queuePosition, queueWaitTime, this, chatId, null)
    withContext(Dispatchers.IO, update as suspend CoroutineScope.() -> Any?)
}

/** Tells the chat server the visitor's name set by the operator (POST conversations/{chatId}/visitordata). */
suspend fun ConversationRepository.requestVisitorData(chatId: String, name: String): Boolean =
    withContext(Dispatchers.IO) { ConversationActionRequest.send(chatId, "visitordata", "name" to name) }
