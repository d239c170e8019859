/*
 * Passes a message and its resend flag to viewModel.m.updateMessage, whose result must be a
 * SalesIQResult. Only on success is ChatViewModel.q called with the message's chat id, null and
 * false.
 */
package app.chat2

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel

private suspend fun refreshMessage(
    viewModel: ChatViewModel,
    message: Message,
    isResend: Boolean
) {
    val result = viewModel.m.value.updateMessage(message, isResend) as SalesIQResult<*>
    if (result.isSuccess) {
        result.data
        ChatViewModel.q(message.chatId, null, false)
    }
}
