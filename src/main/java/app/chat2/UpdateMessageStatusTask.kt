/*
 * Delivers a batch of messages either with simulated typing or directly. With a duration, all
 * messages are saved first. Each one is then marked as typing, the code waits, and the flag is
 * cleared. Without a duration, each message goes to chatSession.updateMessage.
 */
package app.chat2

import app.messages.MessageRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.delay
import messaging.MessageFactory.attachmentStore
import messaging.MessageFactory.chatSession
import messaging.MessageFactory.messageDao

internal suspend fun updateMessageStatusTask(duration: Long?, messages: List<Message>) {
    if (duration != null) {
        val messageStore: MessageRepository = messageDao.value.repository
        val chatDao: MessageRepository = attachmentStore.value.repository
        messageStore.saveMessages(messages, true)
        for (message in messages) {
            chatDao.database.updateTypingStatus(message.chatId, message.id, true)
            val messageDuration = message.meta?.typingDelay ?: duration
            // The delay is in seconds, so a typingDelay of 3 waits 3000 ms; messages wait one
            // after another, so the total is the sum.
            delay(messageDuration * 1000)
            chatDao.database.updateTypingStatus(message.chatId, message.id, null)
        }
    } else {
        for (message in messages) {
            chatSession.value.updateMessage(message, false)
        }
    }
}
