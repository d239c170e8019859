package app.chat

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.conversation.sync.ConversationManager
import app.dispatch.TextViewUtils
import app.livechat.push.ChatDatabase
import app.messages.MessageStatus
import app.model.MessageType
import com.quararo.food.FoodApplication
import com.quararo.food.chatserver.ChatServer
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.k0_2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import socket.SocketConnection

/** The chat screen's jobs against the chat server replacement: the server, the chat SDK's start and the screens' helpers. */
abstract class ChatJobBase {

    companion object {
        lateinit var server: ChatServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startChatServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = stopChatServer(server)
    }

    /** A new process: no form step is pending from an earlier chat (another class's form, in this JVM). */
    @Before
    fun noPendingForm() {
        k0_2.n = null
    }

    protected val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Opens a screen as the system does; it is closed after the test. */
    protected fun <T : android.app.Activity> open(screen: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(screen, intent).also { screens.add(it) }.setup()

    @After
    fun tearDown() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        SocketConnection.disconnect()
        // FileProvider keeps the roots of the first test's files folder; each test has its own
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        stopKoin()
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    protected fun startChatSdk(): FoodApplication {
        val app = ApplicationProvider.getApplicationContext<FoodApplication>()
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
        val prefs = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE)
        // the start: the configuration's flags that startChat checks, the visitor's id and socket, the init callback
        waitFor("the chat SDK's start") {
            prefs.getString("conversation_title", null) == "All Conversation Threads" &&
                prefs.getString("annonid", null)?.let(server::isConnected) == true
        }
        return app
    }

    /** Opens a conversation with the visitor's question, as the chat screen does; returns its chat id. */
    protected suspend fun openConversation(app: FoodApplication, ackKey: String, question: String): String {
        val visitor = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE).getString("annonid", null)
        ChatDatabase.syncConversation(SalesIQChat(ackKey, "temp_chid", null, 1_000L, 1).apply { deptid = "102502000000002011"; departmentName = "Orders and delivery"; this.question = question; lastmsgtime = System.currentTimeMillis() })
        TextViewUtils.getMessageRepository(app).syncMessage(
            MessageEntity(
                acknowledgementKey = ackKey, conversationId = null, chatId = "temp_chid",
                messageType = MessageType.Question.stringValue, status = MessageStatus.Sending.ordinal,
                messageId = "q-$ackKey", messageUID = "q-$ackKey", message = """{"text":"$question"}""", sender = visitor,
                displayName = "Ann", attachment = null, respondedMessage = null, readStatus = false, extras = null,
                time = MessageEntity.Time(1_000L, 1_000L)
            ), true
        )
        return ConversationManager(app).openConversation(ackKey, "102502000000002011", false, false, null, null, null).data as String
    }
    /** The chat screen on the chat [chatId]. */
    protected fun chatScreen(app: Context, chatId: String): ChatActivity = open(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("chid", chatId)).get()

    /** The messages that the chat screen's [list] shows, newest first (a null is a load-more row). */
    protected fun shown(list: RecyclerView) = (list.adapter as app.chat2.ChatAdapter).messages

    protected fun findParent(view: View, id: Int): View? = generateSequence(view) { it.parent as? View }.firstOrNull { it.id == id }

    /** The chat screen of a chat that [server] accepted, once its question shows, and the chat's id. */
    protected fun acceptedChatScreen(app: FoodApplication, ackKey: String, question: String): Pair<ChatActivity, String> {
        val chatId = runBlocking { openConversation(app, ackKey, question) }
        server.acceptChat(chatId, "Priya")
        waitFor("the accepted chat") { LiveChatUtil.getChat(chatId)?.status == 2 }
        val screen = chatScreen(app, chatId)
        waitFor("the history") { texts(screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!).any { it.contains(question) } }
        return screen to chatId
    }

    protected fun findViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findViews(g.getChildAt(it)) } } ?: emptyList())

    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
