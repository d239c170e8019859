package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel

internal class ChatStatusCoroutine(
    private val viewModel: ChatViewModel,
    private val chatId: String,
    private val messageId: String
) {
    suspend fun run() {
        // Suspends until the join completes. Failures reach the caller.
        viewModel.conversationMuter.conversationsStore.joinConversation(messageId)
    }
}
