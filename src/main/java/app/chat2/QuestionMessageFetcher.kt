package app.chat2

import app.messages.entities.MessageType
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Returns null when the fetch yields no data, null or an empty list.
 */
suspend fun fetchQuestionMessage(chatId: String): Message? {
    val messagesFlow = gsonHelper.value.fetchConversation(chatId, null, MessageType.Question)
        .data ?: return null
    return ij.d_2.k(messagesFlow)
        ?.takeIf { list -> list.isNotEmpty() }
        ?.let { it.first() }
}
