package app.chat2

private suspend fun updateChatStatus(chatId: String, chatStatus: String?) {
    // Clears this chat's local files; the status may be null.
    chatEventBus.value.repository.clearLocalFiles(chatId, chatStatus)
}
