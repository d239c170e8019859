package app.chat2

internal suspend fun fetchChatStatusTask(chatID: String, convId: String) {
    messageCache.value.repository.database.run {
        // Only the chat id and conversation id are passed; the other fields are null.
        updateChatStatus(chatID, null, null, convId, null)
    }
}
