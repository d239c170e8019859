package app.livechat.tasks

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.AppContextProvider
import app.conversation.sync.ConversationManager
import com.zoho.livechat.android.modules.conversations.data.local.WaitingChatDetails

/**
 * Process-wide state of the chat screen: the triggered bot chat it waits for, and the conversation
 * and message services, each built once by its ServiceFactory on first use.
 */
object ChatSessionHolder {

    /** The bot a triggered chat waits for ("has_to_wait"); null when none. */
    @JvmStatic
    @Volatile
    var waitingChatDetails: WaitingChatDetails? = null

    /** A copy of waitingChatDetails kept across a reload of the chat screen. */
    @JvmStatic
    @Volatile
    var cachedWaitingChatDetails: WaitingChatDetails? = null

    /** The session the chat screen is in; cleared on a send tap and five seconds after a reset. */
    @JvmStatic
    @Volatile
    var session: Any? = null

    @JvmStatic
    val conversationCloser: Lazy<Any> = lazy(ServiceFactory.REMOTE_STORE)

    @JvmStatic
    val messageRepositoryHolder: Lazy<Any> = lazy(ServiceFactory.CHAT_SERVICE)

    @JvmStatic
    val conversationMuter: Lazy<Any> = lazy(ServiceFactory.ATTACHMENT_STORE)

    @JvmStatic
    val messageRepository: Lazy<Any> = lazy(ServiceFactory.CHAT_STORE)

    /** Throws NullPointerException before the application is known to AppContextProvider. */
    @JvmStatic
    fun conversationManager(): ConversationManager =
        ConversationManager.getInstance(AppContextProvider.getApplication()!!)

    /** A message was stored for the chat outside the chat screen: the screen reloads it. */
    @JvmStatic
    fun onMessageSaved(chatId: String?) {
        val context = AppContextProvider.getApplication() ?: return
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "refreshchat")
        intent.putExtra("chid", chatId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
