// Stand-in for the chat SDK's waiting-chat details: written from its callers in the tree
// (app/chat2/ChatEventHandler.kt, BotTriggerTimeout.kt, ChatFragment.2/.6/.9).
package com.zoho.livechat.android.modules.conversations.data.local

/** The bot a triggered chat waits for, kept while the "triggered_chat" event says to wait. */
data class WaitingChatDetails(
    val botId: String?,
    val botName: String?,
    val isIntelligentTrigger: Boolean = false,
)
