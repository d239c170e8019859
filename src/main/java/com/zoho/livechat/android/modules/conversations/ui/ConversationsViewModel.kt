// Stand-in for the chat SDK's conversation-list view model: written from its callers in the tree
// (app/article/ConversationFragment.java, ChatListObserver.java, app/livechat/tasks/ConversationsLoader.kt,
// ConversationSearchTask.kt, ConversationsCollector.kt).
package com.zoho.livechat.android.modules.conversations.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livechat.tasks.ServiceFactory
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.Job

/**
 * The conversation list: [d] holds the chats shown, [e] the loader job that keeps it filled
 * (ConversationsLoader), [messageRepositoryHolder] the message repository it reads last messages from.
 */
class ConversationsViewModel : ViewModel() {

    @JvmField
    val d: MutableLiveData<List<SalesIQChat>> = MutableLiveData()

    @JvmField
    var e: Job? = null

    val messageRepositoryHolder: Lazy<Any> = lazy(ServiceFactory.CHAT_SERVICE)

    companion object {
        /**
         * Gives every chat the latest message of its chat id in [messages] as last message (ConversationsLoader's
         * query can give a chat's older rows too); chats without one keep theirs. The chats are changed in place and
         * returned in their order.
         */
        @JvmStatic
        fun attachLastMessages(
            viewModel: ConversationsViewModel,
            messages: List<Message>,
            chats: List<SalesIQChat>
        ): List<SalesIQChat> {
            val byChat = HashMap<String, Message>()
            for (message in messages) {
                val chatId = message.chatId
                val known = byChat[chatId]
                if (known == null || message.clientTime > known.clientTime) byChat[chatId] = message
            }
            for (chat in chats) {
                byChat[chat.chid]?.let { chat.lastMessage = it }
            }
            return chats
        }
    }
}
