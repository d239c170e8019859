/*
 * Updates the message type stored for the chat id directly in the database of the repository held
 * in p.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import app.model.MessageType

suspend fun ChatViewModel.queryChat(chatId: String, type: MessageType) {
    val messageRepoHolderC = p.value
    messageRepoHolderC.repository.database.updateMessageType(chatId, type)
}
