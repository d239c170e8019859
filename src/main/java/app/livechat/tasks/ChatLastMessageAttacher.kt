/*
 * Sets each chat's lastMessage to the repository message with the same chat id and returns the
 * same chats in input order.
 */
package app.livechat.tasks

import app.messages.MessageRepository
import app.messages.usecases.MessageRepositoryHolder
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class ChatLastMessageAttacher(private val chats: List<SalesIQChat>) {

    suspend fun run(): List<SalesIQChat> {
        val holder = ChatSessionHolder.messageRepositoryHolder.value as MessageRepositoryHolder
        val messages = (holder.messageRepository as MessageRepository).fetchMessageList().data as List<Message>?
        val result = ArrayList<SalesIQChat>(chats.size)
        for (chat in chats) {
            // The first matching message wins; with no match or a null list, the chat keeps its
            // existing lastMessage.
            messages?.find { msg -> chat.chid == msg.chatId }?.let {
                chat.lastMessage = it
            }
            result.add(chat)
        }
        return result
    }
}
