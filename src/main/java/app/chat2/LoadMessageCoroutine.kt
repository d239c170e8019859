/*
 * Loads the last message of chatId from the view model's repository and, on success, runs action
 * with it on the Main dispatcher; a failed result runs nothing.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadMessageCoroutine(model: ChatViewModel,chatId:String, action: (Message) -> Unit) {
    val result = model.repoHolder.value.repository.getLastMessage(chatId, null, true)
    if (result.isSuccess) {
        val message = result.data as Message

        withContext(Dispatchers.Main,
            MessageActionContinuation(action, message, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
