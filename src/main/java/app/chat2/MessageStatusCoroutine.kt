/*
 * Updates a message through the shared chat session, passing false as the second argument, and
 * returns the session's result.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import messaging.MessageFactory.chatSession

internal class MessageStatusCoroutine(private val message: Message) {
    suspend fun run(): Any? {
        return chatSession.value.updateMessage(message, false)
    }
}
