package app.chat2

import kotlinx.coroutines.flow.collectLatest
import com.zoho.livechat.android.modules.messages.ui.ChatFragment

/**
 * Collects the view model's chat state flow with [ChatListUpdateLambda].
 */
suspend fun ChatStateCollector(fragment: ChatFragment) {
    // Each emission reruns ChatListUpdateLambda; the emitted state value itself is not passed on.
    val flow = fragment.chatViewModel.getChatStateFlow()
    flow.collectLatest {
        ChatListUpdateLambda(fragment, null).invoke(it, null)
    }
}
