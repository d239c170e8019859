package tasks

import android.content.ContentValues
import app.chat.notify.ChatController
import app.chat2.ChatEndFeedbackTask
import app.coroutines.AppScope
import app.context.AppContextProvider
import app.livechat.push.ConversationContract
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import registry.PendingIdRegistry
import remote.ConversationsRemoteDataSource

/**
 * The request that the chat's action threads send: POST conversations/{visitorId}/{action} on the chat server, with the
 * session id and the given fields. Returns whether the server took it; a refusal or a missing id is logged.
 */
internal object ConversationActionRequest {

    private val remote = ConversationsRemoteDataSource()

    fun send(visitorId: String?, action: String, vararg params: Pair<String, Any?>): Boolean {
        val screenName = LiveChatUtil.getScreenName()
        if (visitorId == null || screenName == null) return false
        val response = runBlocking {
            remote.conversationAction(screenName, visitorId, action, listOf("sid" to LiveChatUtil.getSID()) + params)
        }
        if (!response.isSuccess) LiveChatUtil.log("Chat action $action of $visitorId refused: " + response.error?.message)
        return response.isSuccess
    }

    /**
     * The chat of this conversation is stored as ended (status 4), and the open chat screen is told to refresh. A chat
     * ended by the visitor (endedBy 1) or the operator (2) then gets its rating card, the rating sheet on its open
     * screen and the end notice (ChatEndFeedbackTask).
     */
    fun markEnded(visitorId: String, endedBy: Int? = null) {
        val context = AppContextProvider.getApplication() ?: return
        context.contentResolver.update(ConversationContract.uri, ContentValues().apply { put("STATUS", 4) }, "VISITORID=?", arrayOf(visitorId))
        val chatId = LiveChatUtil.getChatidfromVisitorID(visitorId)
        ChatController.shared.broadcastRefresh(chatId)
        if (endedBy != null) AppScope.scope.launch { ChatEndFeedbackTask(0, context, LiveChatUtil.getChat(chatId), endedBy, PendingIdRegistry.getServerTime(), true) }
    }
}
