package app.resources

import app.livechat.push.ChatDatabase
import app.livechat.push.ConversationContract

/** The unread count that the app's badge shows: the sum of the conversations' unread messages. */
object BadgeCounter {
    @JvmStatic
    fun getUnreadCount(): Int = runCatching {
        ChatDatabase.executeRawQuery("SELECT SUM(UNREAD_COUNT) FROM " + ConversationContract.TABLE).use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }.getOrDefault(0)
}
