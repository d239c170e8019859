package app.chat2

import app.messages.usecases.ConversationFetcher
import messaging.MessageFactory

internal suspend fun fetchConversation(chatId: String) {
    // The loaded conversation is not returned; only the load's side effects remain.
    (MessageFactory.gsonHelper.value as ConversationFetcher).repository.getMessages(chatId, null)
}
