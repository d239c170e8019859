/*
 * Only triggers sync on the database behind the message formatter's repository and returns
 * nothing.
 */
package app.chat2
import messaging.MessageFactory

suspend fun observeChatStatus() {
    val messageRepoHolderM = MessageFactory.messageFormatter.value
    val repositoryRepository = messageRepoHolderM.repository.database
    repositoryRepository.sync()
}
