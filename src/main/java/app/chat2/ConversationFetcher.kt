/*
 * Asks the repository for a chat's messages, passing null as the second argument.
 */
package app.chat2

import messaging.MessageFactory

internal suspend fun fetchConversation(chatId: String) {
    MessageFactory.gsonHelper.value.repository.getMessages(chatId, null)
}
