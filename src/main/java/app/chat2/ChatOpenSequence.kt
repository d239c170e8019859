/*
 * Runs when a chat opens. It clears the input and may refresh the given message. Then, returning
 * early at each branch, it shows the department as unavailable, sends form messages or syncs the
 * chat to the model.
 */
package app.chat2

import app.messages.MessageStatus
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.k0_2
import com.zoho.livechat.android.utils.n_2
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun chatOpenSequence(
    fragment: ChatFragment, chat: SalesIQChat?, message: Message?, withMessage: Boolean
) {
    // clear message box
    fragment.chatViewHolder.inputField.setText("")

    // The input is cleared even when the chat is null.
    if (chat == null) return

    val viewModel = fragment.chatViewModel

    if (withMessage && message != null) {
        viewModel.messageUpdater.value.updateMessage(message, true)
    }

    // department state check
    val department =
        n_2.findDepartment(chat.deptid)

    // without a given message, fall back to the one loaded for the chat
    val finalMessage =
        message
            ?: viewModel.loadLastMessage(chat.chid)

    // A known but unavailable department blocks the chat only while the embed waiting time is
    // positive.
    if (department != null && !department.isAvailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
        LiveChatUtil.setFormContextCompleted()
        fragment.showDepartmentUnavailable(chat.chid)
        return
    }

    if (finalMessage == null) return

    if (chat.deptid == null) {
        if (k0_2.n != null) {
            // The flag is true only for the temporary trigger chat id.
            fragment.sendFormMessages("trigger_temp_chid" == chat.chid)
            return
        } else if (LiveChatUtil.isFormEnabled()) {
            // Form messages go out in the callback after the sync.
            LiveChatUtil.syncFormConfiguration {
                fragment.sendFormMessages("trigger_temp_chid" == chat.chid)
            }
        }
        return
    }

    // check chat failure
    val latestMessage = viewModel.loadChatMessage(chat.chid)
    // A missing latest message also passes, so only a failed one prevents the sync.
    if (latestMessage?.status != MessageStatus.Failure) {
        LiveChatUtil.setFormContextCompleted()
        ChatFragment.syncChatToModel(chat, fragment)
    }
}
