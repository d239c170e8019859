// Stand-in for the chat SDK's outcome of leaving a message: written from its callers in the tree (the conversation
// manager builds it from the chat id, whether the conversation was opened and whether the message was sent;
// app.chat2.SendLeaveMessageTask reads chatId and isConversationStarted).
package com.zoho.livechat.android.modules.conversations.domain.entities

data class LeaveMessageResponse(
    val chatId: String?,
    val isConversationStarted: Boolean,
    val isMessageSent: Boolean
)
