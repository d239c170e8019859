/*
 * Deletes a chat's local files through the repository, passing its status along.
 */
package app.chat2

import messaging.MessageFactory

private suspend fun updateChatStatus(chatId: String, chatStatus: String?) {
    MessageFactory.chatEventBus.value.repository.deleteLocalFiles(chatId, chatStatus)
}
