package app.livechat.tasks

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Receives each list of latest messages ConversationsLoader observes, and posts the stored
 * conversations, each with its latest message, to the view model's chat list.
 */
class ConversationsCollector(private val viewModel: ConversationsViewModel) : suspend (Any?) -> Unit {

    override suspend fun invoke(messages: Any?) {
        @Suppress("UNCHECKED_CAST")
        val latest = (messages as List<Message>?).orEmpty()
        val chats: List<SalesIQChat> = LiveChatUtil.getConversations(null)
        viewModel.d.postValue(ConversationsViewModel.attachLastMessages(viewModel, latest, chats))
    }
}
