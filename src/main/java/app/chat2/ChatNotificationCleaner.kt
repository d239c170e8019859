/*
 * Clears a chat's notification state. It deletes the rows at PushUris.CONTENT_URI when an
 * application manager with a content resolver exists, and cancels the notification tagged with the
 * chat id. It then sets unreadCount to 0, passes the chat id and 0 to chatViewModel.u, and updates
 * the badge listener. fragment.salesIQChat must be non-null.
 */
package app.chat2

import app.livechat.push.ChatDatabase
import app.livechat.push.PushUris
import app.resources.BadgeCounter
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun cleanChatNotifications(fragment: ChatFragment) {
    val applicationManager = ZohoLiveChat.getApplicationManager()
    if (applicationManager != null) {
        applicationManager.context?.contentResolver?.let { resolver ->
            ChatDatabase.delete(resolver, PushUris.CONTENT_URI, null, null)
        }
    }
    // Cancel the notification posted for this chat
    androidx.core.app.NotificationManagerCompat.from(fragment.requireContext()).cancel(fragment.salesIQChat!!.chid, 1477)
    fragment.salesIQChat?.unreadCount = 0
    fragment.chatViewModel.u(fragment.salesIQChat!!.chid, 0)
    LiveChatUtil.updateBadgeListener(BadgeCounter.getUnreadCount())
}
