package app.chatui

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.AppContextProvider

/** Tells the conversations list to reload ("refreshchatlist" on the chat's "receivelivechat" broadcast). */
object ChatListRefresher {
    @JvmStatic
    fun refresh() {
        val context = AppContextProvider.getApplication() ?: return
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("receivelivechat").putExtra("message", "refreshchatlist"))
    }
}
