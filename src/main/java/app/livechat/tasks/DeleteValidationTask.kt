/*
 * Checks the given conversation ids with the conversation manager and, on a successful true
 * answer, sends a local broadcast with the validate_conversation_for_deletion message.
 */
package app.livechat.tasks

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import app.context.AppContextProvider
import app.conversation.ConversationCloser
import app.conversation.sync.ConversationManager

class DeleteValidationTask(private val ids: List<String>) {

    suspend fun run() {
        val closer = ChatSessionHolder.conversationCloser.value as ConversationCloser
        val manager = closer.conversationsStore as ConversationManager
        val result = manager.hasOpenConversations(ids)
        // A failed check or a false answer sends nothing, so no broadcast goes out on errors.
        if (result.isSuccess && (result.data as Boolean)) {
            val context = AppContextProvider.getApplication()!!
            // LocalBroadcastManager delivers only to receivers registered in this process for the
            // "receivelivechat" action.
            val broadcastManager = LocalBroadcaster.getInstance(context)
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "validate_conversation_for_deletion")
            broadcastManager.sendBroadcast(intent)
        }
    }
}
