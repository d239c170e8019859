/*
 * Calls u on chatFragment.V() with D's chid and 0; it throws if D is null.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatFragment

class LoadChatMessagesJob(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val model = chatFragment.V()
        model.u(chatFragment.D!!.chid, 0)
    }
}
