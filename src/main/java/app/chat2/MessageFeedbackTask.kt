/*
 * Opens a feedback dialog with a message's rating, unless n() on the fragment's view model returns
 * true.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun Message.checkMessageFeedback(fragment: ChatFragment) {
    // With no attachment or no rating, the call ends here.
    if (attachment?.rating == null) {
        return
    }
    val chatViewModel = fragment.V()
    if (!chatViewModel.n()) {
        val viewContext = fragment.view?.context
        LiveChatUtil.showFeedbackDialog(viewContext, fragment.D, attachment!!.rating!!.toInt())
    }
}
