/*
 * Loads a page into the view model's config store, cast to ChatStateStore, which throws if the
 * store is another type.
 */
package app.chat2

import app.chat.state.ChatStateStore
import app.values.Value
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel

suspend fun chatConfigLoader(viewModel: ChatViewModel, page: Value) {
    (viewModel.chatConfigHolder.value.store as ChatStateStore).load(page)
}
