package cache

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory state of the conversation calls: the ids joined in this process, the attender a new
 * conversation is routed to when the caller names none, and the custom info sent with it.
 */
class ConversationsCache {
    val joinedConversationIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile
    var defaultAttenderId: String? = null

    val customInfo: MutableMap<String, String> = ConcurrentHashMap()
}
