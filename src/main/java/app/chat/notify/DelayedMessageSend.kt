/*
 * After two seconds, re-saves the session's pending message, if any, as an existing message.
 */
package app.chat.notify

import kotlinx.coroutines.delay

suspend fun delayedMessageSend(session: ChatMessageHandler) {
    delay(2000L)
    val entity = session.pendingEntity
    if (entity != null) {
        session.messageRepository.saveMessage(entity, isNewMessage = false)
    }
}
