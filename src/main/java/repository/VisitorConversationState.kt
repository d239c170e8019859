package repository

import local.MessagesLocalDataSource

/**
 * Clears what the device keeps of the visitor's part in a conversation whose row was deleted: the
 * chat's stored messages. [visitorId] is the conversation's visitor id, as the deleting caller has
 * it; the messages are found by chat id.
 */
internal suspend fun VisitorRepository.clearConversation(chatId: String, visitorId: String?) {
    MessagesLocalDataSource().clearMessages(chatId, null)
}
