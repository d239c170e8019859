/*
 * Starts or reopens a conversation through the ConversationReader's store, then reports the
 * outcome. On success it sends a local refreshchat broadcast carrying the chat and conversation
 * ids. On failure it resolves the error under the Conversations category and passes its message to
 * i0_2.d with 1.
 */
package app.chat2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.AppContextProvider as ApplicationHolder
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.i0_2
import com.zoho.salesiqembed.e_2
import app.conversation.ConversationReader
import app.dispatch.TextViewUtils
import chat.errors.ErrorCategory
import app.livechat.ui.ApplicationManager
import com.zoho.livechat.android.modules.common.result.SalesIQResult

class StartConversationJob(
    private val viewModel: ChatViewModel,
    private val conversationId: String,
    private val chatId: String?,
    private val actionType: Int,
    private val isReopen: Boolean,
    private val title: String?,
    private val text: String?
) {
    suspend fun run() {
        val reader = viewModel.d.value as ConversationReader
        // Action types 5 and 6 count as one-click starts; every other value, such as 1, passes
        // false.
        val isOneClick = actionType == 5 || actionType == 6

        val result = reader.conversationsStore.startConversation(
            conversationId, chatId, isOneClick, isReopen,
            e_2.a(ApplicationManager.application),
            title, text
        )

        if (result.isSuccess) {
            val data = result.data

            // Ask the open chat screen to refresh
            val context = ApplicationHolder.getApplication()!!
            // LocalBroadcastManager delivers the intent only inside this app's process, to
            // receivers registered for the receivelivechat action.
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "refreshchat")
            val chat = LiveChatUtil.getChatFromConvID(conversationId)
            // StartWaitingTimer is added only when the chat is found and cannot show a queue. When
            // no chat is found, the chid extra is also null.
            if (chat != null && !chat.canShowQueue()) {
                intent.putExtra("StartWaitingTimer", true)
            }
            intent.putExtra("chid", chat?.chid)
            intent.putExtra("conversation_id", conversationId)
            localBroadcastManager.sendBroadcast(intent)
        }

        if (!result.isSuccess) {
            // The cast throws if a failed result carries an error of any other type.
            val error = result.error as SalesIQResult.Error
            i0_2.d(
                TextViewUtils.resolveError(
                    error,
                    ErrorCategory.Conversations
                ).message,
                1
            )
        }
    }
}
