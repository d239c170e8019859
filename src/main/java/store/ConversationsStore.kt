package store

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * The conversation calls: opening a conversation on the chat server, leaving a message when no one
 * is available, and writing the server's answer into the local conversations table.
 * ConversationManager is the implementation.
 */
interface ConversationsStore {

    /** Removes the stored conversations that are closed (all of them when the list is empty). */
    suspend fun hasOpenConversations(conversationIds: List<String>): SalesIQResult<Boolean>

    /** The latest question the visitor asked in the conversation, or null. */
    suspend fun getLatestQuestion(acknowledgementKey: String?, chatId: String?): Message?

    /** Moves a conversation created by a leave-message reply onto its server ids. */
    suspend fun handleNewConversation(conversationResponse: ConversationResponse?)

    suspend fun leaveMessage(
        chatId: String?,
        acknowledgementKey: String,
        departmentId: String?,
        messageText: String?,
        extraData: String?
    ): SalesIQResult<LeaveMessageResponse>

    /** Opens the conversation on the server; the result carries the new chat id. */
    suspend fun openConversation(
        acknowledgementKey: String,
        departmentId: String?,
        isTriggered: Boolean,
        isProactive: Boolean,
        attenderEmail: String?,
        attenderId: String?,
        extraData: String?
    ): SalesIQResult<String?>

    suspend fun startConversation(
        acknowledgementKey: String,
        departmentId: String?,
        isTriggered: Boolean,
        isProactive: Boolean,
        extraData: String?,
        attenderId: String?,
        attenderEmail: String?
    ): SalesIQResult<*>

    /** Writes an open-conversation reply into the local conversation and its messages. */
    suspend fun syncConversationResponse(
        response: ConversationResponse?,
        conversationId: String?,
        isTriggered: Boolean
    ): Unit?
}
