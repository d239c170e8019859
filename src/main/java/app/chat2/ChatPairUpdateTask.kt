/*
 * Passes the chat id and text to deleteAttachment on the repository held in p.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel

suspend fun ChatViewModel.updateChatPair(chatId: String, text: String) {
    val messageRepoHolderC = p.value
    messageRepoHolderC.repository.deleteAttachment(chatId, text)
}
