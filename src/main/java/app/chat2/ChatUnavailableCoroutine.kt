/*
 * Loads the chat on the IO dispatcher and, only when no chat comes back, shows a confirmation
 * dialog saying the conversation is unavailable. The dialog uses the fragment's strings and its
 * option and dismiss listeners. When a chat loads, nothing happens.
 */
package app.chat2

import app.resources.StringRes
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatUnavailableCoroutine(private val fragment: ChatFragment) {
    suspend fun run() {
        val chat = withContext(Dispatchers.IO) {
            ChatLoadCoroutine(fragment, null).invokeSuspend(Unit) as com.zoho.livechat.android.models.SalesIQChat?
        }
        if (chat == null) {
            val conversationnotlivediag =
                fragment.getString(StringRes.mobilisten_conversation_unavailable)
            val ok = fragment.getString(StringRes.mobilisten_common_okay)
            // The keyboard is hidden only while the fragment still has a view, because
            // hideKeyboard is given that view.
            if (fragment.getView() != null) {
                LiveChatUtil.hideKeyboard(fragment.getView())
            }
            fragment.showConfirmationDialog(
                conversationnotlivediag,
                ok,
                ChatOptionsClickListener(4, fragment),
                DialogDismissListener(3, fragment)
            )
        }
    }
}
