/*
 * Dismisses the chat's inline form through the message mapper's repository.
 */
package app.chat2
import messaging.MessageFactory

suspend fun loadVisitorChat(chatId: String) {
    val messageRepoHolderL = MessageFactory.messageMapper.value
    messageRepoHolderL.repository.dismissInlineForm(chatId)
}
