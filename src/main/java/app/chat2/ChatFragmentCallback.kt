/*
 * Dispatches a value from one of three fragment observers by kind. Kind 0 takes a message list and
 * updates the fragment only while it has a salesIQChat. Kind 1 reacts only to true, and any other
 * kind treats the value as a nullable Throwable.
 */
package app.chat2

import app.resources.StringRes
import app.livechat.tasks.ChatSessionHolder
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.i0_2

// One callback class serves three fragment observers, selected by kind
internal class ChatFragmentCallback(
    private val kind: Int,
    private val fragment: ChatFragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val messages = value as List<Message>
                val currentChat = fragment.salesIQChat
                if (currentChat != null) {
                    fragment.updateMessages(messages, false)
                }
            }
            1 -> if (value as Boolean) {
                fragment.R0(null)
            }
            else -> {
                // With no error but a waiting chat that has a botId, the general-failure string
                // goes to i0_2.d. waitingChatDetails is cleared every time, and a fragment without
                // a chat gets an empty list.
                val error = value as Throwable?
                if (error == null && ChatSessionHolder.waitingChatDetails?.botId != null) {
                    i0_2.d(StringRes.mobilisten_general_failure_error, 0)
                }
                ChatSessionHolder.waitingChatDetails = null
                if (fragment.salesIQChat == null) {
                    fragment.updateMessages(emptyList(), false)
                }
            }
        }
    }
}
