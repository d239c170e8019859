/*
 * Calls readMessage for one chat thread through the view model's repository holder and reports the
 * outcome to the optional callback. Failures report false, and unless they come from cancellation
 * they are shown as a translated message.
 */
package app.chat2

import chat.errors.ErrorCategory
import chat.errors.ChatErrorInfo as GenericError
import app.messages.MessageRepository
import app.dispatch.TextViewUtils
import app.messages.usecases.MessageRepoHolderN
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.livechat.android.utils.i0_2 as LayoutUtil
import java.util.concurrent.CancellationException

/**
 * Passes the repository's result to [onResult] and shows an error message on failure,
 * unless the failure was a cancellation.
 */
suspend fun SendResultHandler(
    viewModel: ChatViewModel,
    chatId: String,
    threadId: String,
    onResult: ((Boolean) -> Unit)?
) {
    val repoHolder = viewModel.messageRepoHolder.value as MessageRepoHolderN
    val repository = repoHolder.repository as MessageRepository
    
    val result = repository.readMessage(chatId, threadId)

    if (result.isSuccess) {
        // A successful result carries its own Boolean, so the callback can still receive false.
        val success = result.data as Boolean
        onResult?.invoke(success)
    }

    if (!result.isSuccess) {
        val error = result.error as SalesIQResult.Error
        onResult?.invoke(false)
        
        // Kotlin's coroutine CancellationException is an alias of this Java type, so a cancelled
        // coroutine shows no error.
        if (error.exception !is CancellationException) {
            val translatedError = TextViewUtils.resolveError(error, ErrorCategory.Messages)
            val finalError = if (translatedError.errorCode == -1) {
                GenericError(25)
            } else {
                translatedError
            }
            LayoutUtil.d(finalError.messageResId, 1)
        }
    }
}
