/*
 * Fetches a chat's messages by text and included value. On success it hands the list to
 * NotifyListCoroutine on the main dispatcher, and drops failures silently.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun chatListLoader(viewModel: ChatViewModel, text: String, included: String) {
    val result = viewModel.conversationFetcher.value.repository.fetchMessagesByChat(text, included)
    if (result.isSuccess) {
        val messages = result.data as List<*>
        withContext(Dispatchers.Main, NotifyListCoroutine(viewModel, messages))
    }
}
