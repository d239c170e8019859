/*
 * Updates a message through the shared chat session with the caller's forceSend flag. Unlike
 * MessageStatusCoroutine, it discards the result.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import messaging.MessageFactory

internal class MessageUpdateCoroutine(
    private val message: Message,
    private val forceSend: Boolean
) {
    suspend fun run() {
        MessageFactory.chatSession.value.updateMessage(message, forceSend)
    }
}
