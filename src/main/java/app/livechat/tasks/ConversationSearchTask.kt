/*
 * Searches conversations by the query and attaches the repository's last messages to them.
 */
package app.livechat.tasks

import app.messages.MessageRepository
import app.messages.usecases.MessageRepositoryHolder
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

class ConversationSearchTask(private val viewModel: ConversationsViewModel, private val query: String) {

    suspend fun run(): Any {
        val holder = viewModel.messageRepositoryHolder.value as MessageRepositoryHolder
        val repo = holder.messageRepository as MessageRepository
        val messages = repo.fetchMessageList().data as List<Message>?
        val result = if (messages != null) {
            val chats = LiveChatUtil.getConversations(query)
            ConversationsViewModel.attachLastMessages(viewModel, messages, chats)
        } else {
            null
        }
        // A null list and a null attach result both become an empty SalesIQChat list, so the
        // result is never null.
        return result ?: emptyList<SalesIQChat>()
    }
}
