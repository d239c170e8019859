/*
 * Collects a chat's messages as a flow, mapped through the repository, and passes each latest
 * emission to SyncMessagesCoroutine. Only getMessagesForChat failures are swallowed, while mapping
 * or collecting errors propagate.
 */
package app.chat2

import kotlinx.coroutines.flow.collectLatest
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel

suspend fun chatUpdateFlow(fragment: ChatViewModel, text: String, chatId: String) {
    val repository = fragment.conversationFetcher.value.repository
    val db = repository.getDatabase()

    runCatching { db.messageDao().getMessagesForChat(text, chatId) }.map {
        it.mapMessages(repository)
    }.onSuccess { messages ->
        messages.collectLatest(SyncMessagesCoroutine(fragment))
    }
}
