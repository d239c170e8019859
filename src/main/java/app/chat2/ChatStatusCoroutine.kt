/*
 * Joins a conversation through the view model's conversation store, which is cast to
 * ConversationManager, passing messageId as the argument.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import app.conversation.sync.ConversationManager

internal class ChatStatusCoroutine(
    private val viewModel: ChatViewModel,
    private val chatId: String,
    private val messageId: String
) {
    suspend fun run() {
        (viewModel.conversationMuter.conversationsStore as ConversationManager).joinConversation(messageId)
    }
}
