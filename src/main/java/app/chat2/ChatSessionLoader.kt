package app.chat2

/**
 * Only the data of the result is returned; nothing else from it.
 */
suspend fun loadChatSession(chatId: String) =
    chatSession.repository.getLastMessage(null, chatId, true).data
