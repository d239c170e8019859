package app.animation2

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import kotlinx.coroutines.flow.FlowCollector

/** The chat screen's sync state (kind 4): the list is redrawn with its load-more placeholders for the new state. */
class FragmentAction(private val owner: ChatFragment, kind: Int) : FlowCollector<MessageSyncData> {
    override suspend fun emit(value: MessageSyncData) {
        owner.chatViewModel.messages.value?.let { owner.updateMessages(it, true) }
    }
}
