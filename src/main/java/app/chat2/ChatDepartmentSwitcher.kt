/*
 * Handles a department choice in the chat screen. An unclicked choice only shows a toast.
 * Otherwise it clears the draft and may append a local visitor message. It then syncs the
 * conversation on the IO dispatcher, empties the input and sends the reply. The Ref arguments are
 * shared mutable holders, so respondedReply can be rewritten here before it is sent.
 */
package app.chat2

import android.widget.Toast
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.k0_2
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.StringUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun chatDepartmentSwitcher(
    clickedDepartmentId: Ref.BooleanRef,
    fragment: ChatFragment,
    shouldAddMessage: Boolean,
    respondedReply: Ref.ObjectRef<String?>,
    departmentId: Ref.ObjectRef<String?>
) {
    if (!clickedDepartmentId.element) {
        // The toast text is the department id, and nothing else runs.
        Toast.makeText(fragment.context, departmentId.element, Toast.LENGTH_SHORT).show()
        return
    }

    fragment.chat?.draft = ""

    val requiresFormDataSubmission = Ref.BooleanRef()
    val tempChatRowId = Ref.ObjectRef<Long>()
    // This starts true, and only the local-message branch below sets it to false.
    requiresFormDataSubmission.element = true
    if (shouldAddMessage && LiveChatUtil.hasOnlyDepartmentsSuggestions(k0_2.n)) {
        if (fragment.chat?.departmentName != null && (fragment.chat?.departmentName?.length ?: 0) > 0) {
            val message = fragment
                .createMessage(fragment.chat, respondedReply.element)
            if (message != null) {
                // If no message is created, tempChatRowId stays null when it is passed to
                // sendVisitorMessage.
                tempChatRowId.element = StringUtils.parseId(message.id)
                fragment.chatViewModel.appendMessage(message)
            }
            // From here on, the reply sent is the department name, not the caller's text.
            respondedReply.element = fragment.chat?.departmentName
            requiresFormDataSubmission.element = false
        }
    }

    // The sync finishes before the input is cleared and the reply goes out.
    withContext(Dispatchers.IO, ConversationSyncCoroutine(fragment))

    fragment.chatViewHolder.inputField.setText("")

    if (respondedReply.element != null) {
        if (shouldAddMessage) {
            fragment.sendVisitorMessage(
                respondedReply.element!!, requiresFormDataSubmission.element,
                tempChatRowId.element
            )
        } else fragment.sendMessageWithReply(respondedReply.element, null)
    }
}
