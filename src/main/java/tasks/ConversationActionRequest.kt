package tasks

import android.content.ContentValues
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.AppContextProvider
import app.livechat.push.ConversationContract
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.runBlocking
import remote.ConversationsRemoteDataSource

/**
 * The request that the chat's action threads send: POST conversations/{visitorId}/{action} on the chat server, with the
 * session id and the given fields. Returns whether the server took it; a refusal or a missing id is logged.
 */
internal object ConversationActionRequest {

    fun send(visitorId: String?, action: String, vararg params: Pair<String, Any?>): Boolean {
        val screenName = LiveChatUtil.getScreenName()
        if (visitorId == null || screenName == null) return false
        val response = runBlocking {
            ConversationsRemoteDataSource().conversationAction(screenName, visitorId, action, listOf("sid" to LiveChatUtil.getSID()) + params)
        }
        if (!response.isSuccess) LiveChatUtil.log("Chat action $action of $visitorId refused: " + response.error?.message)
        return response.isSuccess
    }

    /** The chat of this conversation is stored as ended (status 4), and its screen and the list are refreshed. */
    fun markEnded(visitorId: String) {
        val context = AppContextProvider.getApplication() ?: return
        context.contentResolver.update(ConversationContract.uri, ContentValues().apply { put("STATUS", 4) }, "VISITORID=?", arrayOf(visitorId))
        val intent = Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", LiveChatUtil.getChatidfromVisitorID(visitorId))
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
