package socket

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ChatApi
import app.context.AppContextProvider
import app.chat.notify.ChatController
import app.chat.notify.ChatHandler
import app.chat.notify.VisitorDataHandler
import app.draft.updateConversation
import app.coroutines.AppScope
import app.json.JsonUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import livechat.form.ConnectionState
import livechat.form.ConnectionStatus
import og.WebSocketClient
import java.net.URI
import java.net.URLEncoder
import java.util.Hashtable

/**
 * The visitor's socket to the chat server, at the chat base URL's /ws?avuid={visitor id} (ws for http, wss for
 * https). (AppUtils.createWebSocket, which would build the client, is not in the build; the client is given its URI
 * here.) Each text frame is {"type": T, "data": {...}}, handled on AppScope in the order they arrive: a "message" clears the typing
 * indication and goes to ChatController.handlePushMessage (stored, then the "receivelivechat" refresh); "typing"
 * shows or hides the operator's typing ("ontyping"). A "chat" frame (the chat's
 * status and queue) goes to app.chat.notify.ChatHandler (an "accept" one also stores the operator as the chat's attender, an "endchat" one the chat as ended), a "visitordata" one (the operator's edit of the visitor's
 * name, email, phone) to VisitorDataHandler. Frames of other types are only logged.
 */
object SocketConnection {
    val state: ConnectionStatus
        get() = ConnectionState.state

    private var client: WebSocketClient? = null

    /** A request waiting for the socket: started once it opens. */
    var pendingTask: Thread? = null

    /** Opens the socket for the visitor, unless one is open or opening. */
    @JvmStatic
    @Synchronized
    fun connect(visitorId: String?) {
        val base = ChatApi.getBaseUrl()
        if (visitorId == null || base == null || ConnectionState.state != ConnectionStatus.DISCONNECTED) return
        val url = base.trimEnd('/').replaceFirst("http", "ws") + "/ws?avuid=" + URLEncoder.encode(visitorId, "UTF-8")
        ConnectionState.state = ConnectionStatus.CONNECTING
        runCatching { WebSocketClient().apply { uri = URI(url) } }.onSuccess {
            client = it
            it.connect(listener)
        }.onFailure {
            ConnectionState.state = ConnectionStatus.DISCONNECTED
            LiveChatUtil.log(it)
        }
    }

    @JvmStatic
    @Synchronized
    fun disconnect() {
        client?.close()
        client = null
        ConnectionState.state = ConnectionStatus.DISCONNECTED
    }

    private val listener = object : WebSocketClient.Listener {
        override fun onOpen() {
            ConnectionState.state = ConnectionStatus.CONNECTED
            pendingTask?.start()
            pendingTask = null
        }

        override fun onMessage(text: String) {
            frames.trySend(text)
        }

        override fun onClose(error: Throwable?) {
            error?.let { LiveChatUtil.log(it) }
            ConnectionState.state = ConnectionStatus.DISCONNECTED
        }
    }

    /** The frames as they arrive, handled one after another (a chat's end must not overtake its last message). */
    private val frames = Channel<String>(Channel.UNLIMITED).also { channel ->
        AppScope.scope.launch { for (text in channel) runCatching { dispatch(text) }.onFailure { LiveChatUtil.log(it) } }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun dispatch(text: String) {
        val frame = runCatching { JsonUtil.parse(text) as Hashtable<String, Any?> }.getOrNull() ?: return
        val data = frame["data"] as? Hashtable<String, Any?> ?: return
        val controller = ChatController.shared
        when (frame["type"]) {
            "message" -> {
                typing(data["chid"]?.toString(), false)
                controller.handlePushMessage(controller, data)
            }
            "typing" -> typing(data["r_chat_id"]?.toString(), data["typing"]?.toString().toBoolean())
            "chat" -> {
                // ChatHandler does not read the attender: the operator that accepts is stored for the chat here
                if (data["module"] == "accept") controller.getChatRepository().updateConversation(data["chid"]?.toString(), attender = data["attender_name"]?.toString(), attenderId = data["attender_id"]?.toString())
                ChatHandler(controller, data).handle()
                // ChatHandler keeps a connected chat's status, so the end of one is stored here
                if (data["module"] == "endchat") data["conversation_id"]?.let { tasks.ConversationActionRequest.markEnded(it.toString(), 2) }
            }
            "visitordata" -> VisitorDataHandler(controller, data).handle()
            else -> LiveChatUtil.log("Socket frame not handled: " + frame["type"])
        }
    }

    private fun typing(chatId: String?, typing: Boolean) {
        val context = AppContextProvider.getApplication() ?: return
        val intent = Intent("receivelivechat").putExtra("message", "ontyping").putExtra("chid", chatId).putExtra("typing", typing)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
