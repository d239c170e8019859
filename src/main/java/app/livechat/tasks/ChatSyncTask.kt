/*
 * Joins the conversation for the given token through the ConversationManager held as the shared
 * ConversationMuter's store.
 */
package app.livechat.tasks

import app.conversation.ConversationMuter
import app.conversation.sync.ConversationManager

class ChatSyncTask(private val sessionId: String, private val token: String) {

    suspend fun run() {
        val muter = ChatSessionHolder.conversationMuter.value as ConversationMuter
        val manager = muter.conversationsStore as ConversationManager
        manager.joinConversation(token)
    }
}
