/*
 * Refreshes the badge listener with the current unread count, reading that count off the calling
 * thread.
 */
package app.chat2

import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.withContext

internal suspend fun updateBadgeCount() {
    val badgeCount = withContext(kotlinx.coroutines.Dispatchers.IO) {
        app.resources.BadgeCounter.getUnreadCount()
    }
    // Runs back on the caller's context once the IO read has finished.
    LiveChatUtil.updateBadgeListener(
        badgeCount
    )
}
