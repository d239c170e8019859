/*
 * Saves a single message through the message DAO's repository, wrapped in a one-item list.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class MessageActionCoroutine(private val message: Message) {
    suspend fun run() {
        messaging.MessageFactory.messageDao.value.repository.saveMessages(listOf(message), null)
    }
}
