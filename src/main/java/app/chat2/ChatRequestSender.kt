package app.chat2

import messaging.MessageFactory
import app.model.MessageType
import app.messages.MessageRepository
import app.messages.usecases.MessageRepoHolderC

/**
 * Passes the request for the chat to the repository's local data source.
 */
suspend fun ChatRequestSender(chatId: String, request: MessageType) {
    // Casts throw ClassCastException on another holder type; the request goes only to the local
    // data source.
    val repoHolder = MessageFactory.chatEventBus.value as MessageRepoHolderC
    val repository = repoHolder.repository as MessageRepository
    repository.getDatabase().deleteMessagesOfType(chatId, request)
}
