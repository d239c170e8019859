/*
 * Runs a lookup on the chat's store inside runCatching and, if it succeeds, reloads the chat
 * history on every value the returned flow emits.
 */
package app.chat2

import androidx.compose.material3.o5_2
import app.parsing.JsonParser
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadChatHistory(viewModel: ChatViewModel, chatId: String) {
    val repository = viewModel.observeChatUseCase.value.repository
    JsonParser.fromResult(
        runCatching {
            o5_2(
                repository.lazyStore.value,
                chatId,
                2
            )
        }
    ).let { result ->
        if (result.isSuccess) {
            // collectLatest suspends until the flow completes, so this function suspends that long
            // too.
            result.data.collectLatest {
                viewModel.reloadChatHistory()
            }
        }
    }
}
