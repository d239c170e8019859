/*
 * Returns the data of the last-message lookup for one chat id.
 */
package app.chat2

import messaging.MessageFactory

suspend fun loadChatSession(chatId: String) =
    MessageFactory.getChatSession().repository.getLastMessage(null, chatId, true).data
