/*
 * With no default delay, each message goes to the updater at once; otherwise all messages are
 * saved first, then each in turn is marked typing, held for its own or the default delay, and
 * unmarked.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import kotlinx.coroutines.delay

suspend fun markMessagesTyping(defaultDelay: Long?, viewModel: ChatViewModel, messages: List<Message>) {
    if (defaultDelay == null) {
        messages.forEach { message ->
            (viewModel.messageUpdater.value).updateMessage(message, false)
        }
    } else {
        viewModel.saveMessagesUseCase.value.repository.saveMessages(messages, true)
        // Messages are handled one after another, so the total wait is the sum of their delays.
        for (message in messages) {
            viewModel.setMessageTypingUseCase.value.repository.database.updateTypingStatus(message.chatId, message.id, true)
            val typingDelay = message.meta?.typingDelay
            // Example: a typingDelay of 2 with a default of 5 waits 2000 ms; a message without
            // typingDelay waits 5000 ms.
            val delaySeconds = typingDelay ?: defaultDelay
            // The typing delay is given in seconds
            val delayMillis = delaySeconds * 1000
            delay(delayMillis.toLong())
            viewModel.setMessageTypingUseCase.value.repository.database.updateTypingStatus(message.chatId, message.id, null)
        }
    }
}
