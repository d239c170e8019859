package data

import app.messages.MessageRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine block MessageDeleter launches: deletes the message [messageId] of the chat [chatId] through the
 * repository (its stored file first, then its row). [value] is passed by MessageDeleter with the ids; the delete
 * does not use it. [completion] is the compiled lambda's continuation slot, null when launched.
 */
internal class DeleteMessageBlock(
    private val repository: MessageRepository,
    private val chatId: String,
    private val value: Int?,
    private val messageId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.deleteMessage(chatId, messageId)
    }
}
