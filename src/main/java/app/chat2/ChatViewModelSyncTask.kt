/*
 * Deletes the chat's feedback messages through the repository held in z, passing true.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel

suspend fun ChatViewModel.syncChatViewModel(chatId: String) {
    val messageRepoHolderB = z.value
    messageRepoHolderB.repository.deleteFeedbackMessages(chatId, true)
}
