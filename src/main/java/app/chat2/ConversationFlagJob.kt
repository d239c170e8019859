/*
 * Fetches the last message for the given chat id and token and returns only the result's data.
 */
package app.chat2

import messaging.MessageFactory

class ConversationFlagJob(
    private val chatId: String?,
    private val token: String?
) {
    suspend fun run(): Any? {
        val flagger = MessageFactory.getChatSession()
        return flagger.repository.getLastMessage(chatId, token, false).data
    }
}
