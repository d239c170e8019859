/*
 * Hands the message and its resend flag to the MessageUpdater held in the view model's m and
 * returns the result; the cast fails if m holds another type.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import app.messages.usecases.MessageUpdater

class SendMessageJob(
    private val viewModel: ChatViewModel,
    private val message: Message,
    private val isResend: Boolean
) {
    suspend fun run(): Any? {
        return (viewModel.m.value as MessageUpdater).updateMessage(message, isResend)
    }
}
