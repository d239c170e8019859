/*
 * Writes a status for the chat id and text through the upload queue's database.
 */
package app.chat2

import messaging.MessageFactory
import app.messages.MessageStatus

suspend fun chatStatusUpdater2(chatId: String, text: String, status: MessageStatus) {
    MessageFactory.uploadQueue.value.repository.getDatabase()
        .updateStatus(chatId, text, status)
}
