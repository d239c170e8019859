/*
 * Writes a message's new status straight to the database behind the status-update use case, keyed
 * by chat id and message id.
 */
package app.chat2

import app.messages.MessageStatus
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel

suspend fun submitChatUpdate(viewModel: ChatViewModel, chatId: String, messageId: String, params: MessageStatus) {
    viewModel.updateMessageStatusUseCase.value.repository.getDatabase().updateStatus(chatId, messageId, params)
}
