// Stand-in for the chat SDK's open-conversation guard: written from its callers in the tree
// (app/conversation/sync/ConversationManager.kt).
package com.zoho.livechat.android.utils

/**
 * The acknowledgement key of the conversation whose open request is in flight; null when none is.
 * While it is set, ConversationManager.openConversation refuses to start another.
 */
object OpenConversationState {
    @JvmStatic
    @Volatile
    var acknowledgementKey: String? = null
}
