/*
 * Submits the visitor's leave-message form through the view model's repository and acts on the
 * result. On success the result data is read as a LeaveMessageResponse. If that response reports a
 * started conversation, a VisitorTask is started for the app ID and the queue-hiding flag is
 * worked out. The chat id, conversation id and flag then go to ChatViewModel.q. On failure, every
 * error code except 1420 sends a local "receivelivechat" broadcast carrying "onInvalidOperation".
 */
package app.chat2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.AppContextProvider
import chat.errors.ErrorInfo
import app.visitor.VisitorTask
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun sendLeaveMessageTask(
    model: ChatViewModel,
    visitorName: String,
    convId: String,
    visitorEmail: String,
    visitorContactNumber: String,
    leaveMessageContent: String,
) {
    val deferredResult = model.f.value.repository.leaveMessage(visitorName, convId, visitorEmail, visitorContactNumber, leaveMessageContent)
    if (deferredResult.isSuccess) {
        val response = deferredResult.data as LeaveMessageResponse
        val chat = LiveChatUtil.getChatFromConvID(convId)
        // true only when the conversation started and a known chat cannot show the queue
        val hideQueue = if (response.isConversationStarted) {
            VisitorTask(LiveChatUtil.getAppID()).start()
            chat?.canShowQueue() == false
        } else {
            false
        }
        // hideQueue is false whenever the conversation has not started.
        ChatViewModel.q(response.chatId, convId, hideQueue)
    }
    if (!deferredResult.isSuccess) {
        val error = deferredResult.error as ErrorInfo
        if (error.code == 1420) {
            //do Nothing
        } else {
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "onInvalidOperation")
            // No broadcast is sent when no application context is available.
            AppContextProvider.getApplication()?.run {
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }
}
