/*
 * Sends a message with at most one file through the repository reached via chatViewModel.n, with
 * shouldStoreLocally set to false. When result.d() is false, the error from c() is mapped under
 * ErrorCategory.Messages. It is replaced by DefaultChatError(25) when its errorCode is -1, and its
 * messageResId is passed to i0_2.d.
 */
package app.chat2

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.livechat.android.utils.i0_2
import app.model.MessageType
import chat.errors.ErrorCategory
import app.messages.errors.DefaultChatError
import app.dispatch.TextViewUtils
import java.io.File
import java.util.concurrent.CancellationException

private suspend fun sendAttachmentMessage(
    chatViewModel: ChatViewModel,
    chatId: String?,
    name: String,
    email: String,
    phoneNumber: String,
    messageText: String,
    type: MessageType,
    attachment: Message.Attachment?,
    extras: Message.Extras?,
    reply: Message.RespondedMessage?,
    file: File?
) {
    val result = chatViewModel.n.value.repository.sendMessage2(
        chatId = chatId,
        name = name,
        email = email,
        phoneNumber = phoneNumber,
        messageText = messageText,
        type = type,
        attachment = attachment,
        extras = extras,
        reply = reply,
        files = file?.let { listOf(it) },
        shouldStoreLocally = false
    )
    if (!result.d()) {
        // The cast assumes c() holds a SalesIQResult.Error whenever d() is false.
        val error = result.c() as SalesIQResult.Error
        // A cancelled send is not reported to the user
        if (error.c !is CancellationException) {
            val mapError = TextViewUtils.mapError(error, ErrorCategory.Messages)
            val shownError = if (mapError.errorCode == -1) DefaultChatError(25) else mapError
            i0_2.d(shownError.messageResId, 1)
        }
    }
}
