/*
 * Fetches the chat's question-type conversation flow and returns the first message of its first
 * emitted list, or null when the flow, emission or list is absent or empty.
 */
package app.chat2

import app.model.MessageType
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import messaging.MessageFactory

suspend fun fetchQuestionMessage(chatId: String): Message? {
    val messagesFlow = MessageFactory.gsonHelper.value.fetchConversation(chatId, null, MessageType.Question)
        .data as Flow<List<Message>>? ?: return null
    return messagesFlow.firstOrNull()
        ?.takeIf { list -> list.isNotEmpty() }
        ?.let { it.first() }
}
