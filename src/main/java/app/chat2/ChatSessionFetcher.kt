/*
 * Returns the data of the repository's chat id lookup for the given id.
 */
package app.chat2

import messaging.MessageFactory

internal suspend fun fetchChatId(chatId: String) =
    MessageFactory.formConfig.value.repository.findChatId(chatId).data
