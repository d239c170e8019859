/*
 * Loads chat details, sets up the chat view, loads state, starts three collectors and assigns a
 * callback on the view model.
 */
package app.chat2

import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import kotlinx.coroutines.launch

suspend fun ChatFragment.initChatFragment() {
    ChatFragment.loadChatDetails(this)
    ChatFragment.initChatView(this, convID, chatId)
    ChatFragment.loadChatState(this)
    // Each launch runs separately, so this function returns without waiting, and the collectors
    // stop when the lifecycle scope is cancelled.
    lifecycleScope.launch { ChatStateCollector(this@initChatFragment) }
    lifecycleScope.launch { ChatActionCollector(this@initChatFragment) }
    lifecycleScope.launch { FragmentStateCollector(this@initChatFragment) }
    chatViewModel.C = ChatFragmentCallback(0, this)
}
