/*
 * Handles every emission of the view model's chat action flow with ChatActionLambda. collectLatest
 * cancels a handler that is still running when a newer value arrives.
 */
package app.chat2

import kotlinx.coroutines.flow.collectLatest
import com.zoho.livechat.android.modules.messages.ui.ChatActionLambda
import com.zoho.livechat.android.modules.messages.ui.ChatFragment

/**
 * Collects the actions emitted by ChatViewModel with [ChatActionLambda].
 */
suspend fun ChatActionCollector(fragment: ChatFragment) {
    val viewModel = fragment.chatViewModel
    val flow = viewModel.getChatActionFlow()

    flow.collectLatest {
        ChatActionLambda(fragment)
    }
}
