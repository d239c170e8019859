package app.chat2

private suspend fun fetchConversation(chatId: String) {
    // The loaded conversation is not returned; only the load's side effects remain.
    holder.repository.database.loadConversation(chatId)
}
