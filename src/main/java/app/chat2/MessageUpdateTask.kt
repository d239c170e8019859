/*
 * Updates a chat's unread count and latest timestamp, passing null for the two fields before them.
 */
package app.chat2
import messaging.MessageFactory

suspend fun messageUpdateTask(chatId: String, unreadCount: String, latestTimestamp: String) {
    val repository = MessageFactory.messageCache.value.repository

    repository.getDatabase()
        .updateChatMessage(chatId, null, null, unreadCount, latestTimestamp)
}
