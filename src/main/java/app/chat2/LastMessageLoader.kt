/*
 * Fetches the chat's Question-type messages through the view model's conversation fetcher and
 * returns the first message of the first list the flow emits. The result is null when there is no
 * data, no emission or an empty list.
 */
package app.chat2

import app.model.MessageType
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

internal class LastMessageLoader(
    private val viewModel: ChatViewModel,
    private val chatId: String
) {
    suspend fun load(): Message? {
        val result = viewModel.conversationFetcher.value
            .fetchConversation(null, chatId, MessageType.Question)
        val flow = result.data as Flow<List<Message>>? ?: return null
        return flow.firstOrNull()?.takeIf { it.isNotEmpty() }?.first()
    }
}
