package app.chat2

import app.model.MessageType
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.firstOrNull

/**
 * Returns null when the fetch yields no data, null or an empty list.
 */
suspend fun fetchQuestionMessage(chatId: String): Message? {
    val messagesFlow = gsonHelper.value.fetchConversation(chatId, null, MessageType.Question)
        .data ?: return null
    return messagesFlow.firstOrNull()
        ?.takeIf { list -> list.isNotEmpty() }
        ?.let { it.first() }
}
