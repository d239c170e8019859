/*
 * Finds the first message in the view model's list that is unread, was not sent by the visitor or
 * a bot, and has a uniqueID containing "_". It marks that message as read only when chat status is
 * 2, a visitor id exists and the network is up.
 */
package app.chat2

import app.util.ViewUtils
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun FindUnreadMessageCoroutine(fragment: ChatFragment) {
    val unreadMessage: Message? = fragment.chatViewModel.messages.value?.firstOrNull { message ->
        (message != null && message.sender != LiveChatUtil.getAnnonID() && message.isRead != true
                && !message.isBot && message.uniqueID != null && message.uniqueID.contains("_"))
    }
    // A null chat returns after the search, without marking anything.
    val chat = fragment.chat ?: return
    val visitor = chat.visitorid
    if (unreadMessage != null && chat.status == 2 && visitor != null && ViewUtils.isNetworkAvailable()) {
        fragment.chatViewModel.markAsRead(visitor, unreadMessage.uniqueID)
    }
}
