/*
 * Writes a chat's info, with the given type and status, through the upload queue repository's
 * database.
 */
package app.chat2

import messaging.MessageFactory
import app.messages.MessageStatus
import app.model.MessageType

suspend fun chatInfoUpdater(chatId: String, text: MessageType, status: MessageStatus) {
    MessageFactory.uploadQueue.value.repository.getDatabase()
        .updateChatInfo(chatId, text, status)
}
