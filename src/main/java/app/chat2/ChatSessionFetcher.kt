package app.chat2

/**
 * Only the data of the find result is returned.
 */
internal suspend fun fetchChatId(chatId: String) =
    formConfig.value.repository.findChatId(chatId).data
