/*
 * Fetches a chat and its last message, then marks that message read if it is unread, has a non-bot
 * sender, and its chat is currently open.
 */
package app.chat2

import messaging.MessageFactory
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import app.util.ViewUtils

suspend fun readChatMessage(chatId: String) {
    val chat = LiveChatUtil.getChat(chatId)
    val messageRepoHolderF = MessageFactory.sessionManager.value
    val lastMessage = messageRepoHolderF.repository.getLastMessage(null, chatId, false)
    // A null message ends the function without marking anything read.
    val message = lastMessage.data as Message?
    if (chat?.visitorid != null && message != null) {
        val sender = message.sender
        // Senders starting with "$" are skipped
        if (sender != null && !sender.startsWith("$") && !message.isBot && message.isRead != true) {
            // A null status becomes -1, which passes both checks, while status 3 or 4 blocks the
            // read.
            if (ViewUtils.isChatOpen && chat?.chid == ViewUtils.currentChatId && ((chat?.status ?: -1) != 4 && (chat?.status ?: -1) != 3)) {
                MessageFactory.chatRepository.value.readMessage(chat?.visitorid!!, message.uniqueID)
            }
        }
    }
}
