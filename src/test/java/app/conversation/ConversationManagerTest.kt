/*
 * Checks the conversation manager end to end against a loopback HTTP server started for each test.
 * setUp puts the screen name, visitor id, app id and name into the session preferences, which
 * requests are built from. It also registers the application with the start-up provider and points
 * ChatApi at the server's port. The handler records every request in calls and answers with
 * whatever answer holds at that moment. Each test seeds chat rows through ChatDatabase and
 * messages through the repository, calls the manager, then reads the rows back to see what moved
 * or was deleted.
 */
package app.conversation

import android.app.Application
import android.content.Context
import app.api.ChatApi
import app.context.AppContextProvider
import app.conversation.sync.ConversationManager
import app.dispatch.TextViewUtils
import app.livechat.push.ChatDatabase
import app.messages.MessageStatus
import app.model.MessageType
import app.values.StringValue
import com.sun.net.httpserver.HttpServer
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The conversation manager against a small local HTTP server standing in for the chat server: opening a
 * conversation sends the visitor's latest question and moves the local chat and its messages onto the ids the
 * server answers with; deleting closed conversations removes their rows and messages.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationManagerTest {

    /**
     * Set in setUp; the same instance goes to the provider, the context holder and every manager
     * and repository the tests build.
     */
    private lateinit var application: Application
    /**
     * Bound in setUp and stopped in tearDown, so each test talks to a fresh server.
     */
    private lateinit var server: HttpServer
    /**
     * One entry per request: "METHOD URI" paired with the URL-decoded body. It is a copy-on-write
     * list because the handler adds to it on the server's thread while the test thread reads it.
     */
    private val calls = CopyOnWriteArrayList<Pair<String, String>>()
    /**
     * Status and body returned for every request until a test replaces it, and 200 with null data
     * by default. The server thread reads it when a request arrives, so a test sets it before the
     * call it is meant for.
     */
    private var answer: Pair<Int, String> = 200 to """{"data":null}"""

    @Before
    fun setUp() {
        application = RuntimeEnvironment.getApplication()
        // Assigned before the provider is created below, so the field is already set when that
        // provider starts.
        MobilistenInitProvider.application = application
        AppContextProvider.getInstance(application)
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
        // These values reach the request. The screen name becomes the path segment
        // (/visitor/v2/shop/...), and the form carries app_id=app-1 and visitor_id=visitor-wms, as
        // the first test asserts.
        application.getSharedPreferences("siq_session", Context.MODE_PRIVATE).edit()
            .putString("screenname", "shop")
            .putString("annonid", "visitor-wms")
            .putString("app_id", "app-1")
            .putString("livechatname", "Ann")
            .commit()
        // Port 0 lets the system choose a free port; the backlog 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // The body is form-encoded, so it is decoded before storing; assertions can then look
            // for plain text such as question=Where is my order?.
            calls.add(exchange.requestMethod + " " + exchange.requestURI to URLDecoder.decode(body, "UTF-8"))
            val bytes = answer.second.toByteArray()
            // The length is the byte count of the encoded body, not the character count of the
            // string.
            exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The port is read from the bound address, so every request made from here on goes to this
        // server.
        ChatApi.baseUrl = "http://127.0.0.1:" + server.address.port
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Builds a visitor question as a chat that is not yet opened holds it: no conversation id,
     * chat id temp_chid as the chat row is created with, and status Sending. The text is wrapped
     * as JSON under text. Both time fields take the same value, which decides which question is
     * newer (q2 at 2000 beats q1 at 1000).
     */
    private fun question(ack: String, id: String, text: String, time: Long) = MessageEntity(
        acknowledgementKey = ack, conversationId = null, chatId = "temp_chid", messageType = MessageType.Question.stringValue,
        status = MessageStatus.Sending.ordinal, messageId = id, messageUID = id, message = """{"text":"$text"}""",
        sender = "visitor-wms", displayName = "Ann", attachment = null, respondedMessage = null, readStatus = false,
        extras = null, time = MessageEntity.Time(time, time)
    )

    @Test
    fun openingAConversationSendsTheLatestQuestionAndMovesTheChatOntoTheServerIds() = runBlocking {
        val repository = TextViewUtils.getMessageRepository(application)
        // The chat row starts under temp_chid with key ack-1; both questions share that key, so
        // the manager has to choose between them by time.
        ChatDatabase.syncConversation(SalesIQChat("ack-1", "temp_chid", null, 1_000L, 1))
        repository.syncMessage(question("ack-1", "q1", "Is the shop open?", 1_000L), true)
        repository.syncMessage(question("ack-1", "q2", "Where is my order?", 2_000L), true)

        // The reply supplies three ids. id becomes the chat row's visitorid and the messages'
        // conversationId, chat_id the new chat id, and wms_chat_id the messages' rChatId, as the
        // assertions below check.
        answer = 200 to """{"data":{"id":"conv-9","chat_id":"chat-9","wms_chat_id":"wms-9","acknowledgement_key":"ack-1",
            "start_time":1700000000000}}"""
        val manager = ConversationManager(application)
        // ack-1 locates the chat row and dept-1 is sent as department_id; the remaining arguments
        // are false or null.
        val result = manager.openConversation("ack-1", "dept-1", false, false, null, null, null)

        assertTrue(result.isSuccess)
        assertEquals("chat-9", result.data)
        // single() also proves that opening made exactly one request.
        val (request, form) = calls.single()
        assertEquals("POST /visitor/v2/shop/conversations", request)
        // the newest question is the one sent
        assertTrue(form, form.contains("question=Where is my order?"))
        assertTrue(form, form.contains("message_id=q2") && form.contains("acknowledgement_key=ack-1"))
        assertTrue(form, form.contains("app_id=app-1") && form.contains("visitor_id=visitor-wms") && form.contains("department_id=dept-1"))

        // the chat row and the messages now carry the server's ids
        val chat = LiveChatUtil.getChatFromConvID("ack-1")!!
        // The row is still found by its key ack-1, but its chat id has moved from temp_chid to the
        // server's chat-9.
        assertEquals("chat-9", chat.chid)
        assertEquals("conv-9", chat.visitorid)
        val stored = repository.getDatabase().getMessages("chat-9", null).data!!
        // Both questions moved, not only q2, the one that was sent.
        assertEquals(setOf("q1", "q2"), stored.map { it.messageId }.toSet())
        assertTrue(stored.all { it.conversationId == "conv-9" && it.rChatId == "wms-9" })
        // q1 is Sent too, although it was never in the request.
        assertTrue(stored.all { it.status == MessageStatus.Sent.ordinal })

        // a second question of the chat is found by chat id too, newest first
        @Suppress("UNCHECKED_CAST")
        val flow = repository.getMessages(null, "chat-9", MessageType.Question).data as Flow<List<MessageEntity>>
        // Newest first: q2 (time 2000) comes before q1 (time 1000).
        assertEquals(listOf("q2", "q1"), flow.first().map { it.messageId })
        assertEquals("Where is my order?", manager.getLatestQuestion("ack-1", "chat-9")?.message)
        // the chat list's last message of the chat is its newest one
        @Suppress("UNCHECKED_CAST")
        val latest = repository.fetchMessageList().data as List<com.zoho.livechat.android.modules.messages.domain.entities.Message>
        // single also requires exactly one entry for chat-9 in the list.
        assertEquals("q2", latest.single { it.chatId == "chat-9" }.id)
    }

    @Test
    fun aRefusedOpenMarksTheQuestionFailedAndCarriesTheServerError() = runBlocking {
        val repository = TextViewUtils.getMessageRepository(application)
        ChatDatabase.syncConversation(SalesIQChat("ack-2", "temp_chid", null, 1_000L, 1))
        repository.syncMessage(question("ack-2", "q3", "Hello?", 3_000L), true)
        // A 400 with an error object; the result is expected to carry its code 1300 and its
        // message instead of data.
        answer = 400 to """{"error":{"code":1300,"message":"Department offline"}}"""

        val result = ConversationManager(application).openConversation("ack-2", null, false, false, null, null, null)

        assertEquals(1300, result.error?.code)
        assertEquals("Department offline", result.error?.message)
        // The question is still stored under temp_chid, so the refused open did not move it to
        // another chat id.
        val row = repository.getDatabase().getMessage("temp_chid", null, null, "q3").data!!
        assertEquals(MessageStatus.Failure.ordinal, row.status)
    }

    @Test
    fun deletingClosedConversationsRemovesTheirRowsAndMessages() = runBlocking {
        val repository = TextViewUtils.getMessageRepository(application)
        // The row given to the manager has status 4 and the other has status 2; only chat-closed's
        // id is passed in.
        ChatDatabase.syncConversation(SalesIQChat("ack-c", "chat-closed", null, 1_000L, 4))
        ChatDatabase.syncConversation(SalesIQChat("ack-o", "chat-open", null, 1_000L, 2))
        repository.syncMessage(question("ack-c", "c1", "Closed one", 1_000L).copy(chatId = "chat-closed"), true)
        repository.syncMessage(question("ack-o", "o1", "Open one", 1_000L).copy(chatId = "chat-open"), true)

        val result = ConversationManager(application).hasOpenConversations(listOf("chat-closed"))

        // The expected data is true; afterwards chat-closed's row and messages are gone, while
        // chat-open keeps its row and its one message.
        assertEquals(true, result.data)
        assertNull(LiveChatUtil.getChat("chat-closed"))
        assertEquals("chat-open", LiveChatUtil.getChat("chat-open")?.chid)
        assertTrue(repository.getDatabase().getMessages("chat-closed", null).data!!.isEmpty())
        assertEquals(1, repository.getDatabase().getMessages("chat-open", null).data!!.size)
    }

    @Test
    fun aChatIsDeletedByItsIdOnlyWhenItsStatusIsNoneOfTheKeptOnes() = runBlocking {
        ChatDatabase.syncConversation(SalesIQChat("ack-e", "chat-ended", null, 1_000L, 4))
        ChatDatabase.syncConversation(SalesIQChat("ack-l", "chat-live", null, 1_000L, 2))
        val manager = ConversationManager(application)

        // The status array lists the statuses to keep. chat-ended has 4, not in the array, so one
        // row is deleted. chat-live has 2, so nothing is deleted and the call returns 0.
        assertEquals(1, manager.deleteConversations("chat-ended", isOpenChat = false, status = arrayOf(2)))
        assertEquals(0, manager.deleteConversations("chat-live", isOpenChat = false, status = arrayOf(2)))
        assertNull(LiveChatUtil.getChat("chat-ended"))
        assertEquals("chat-live", LiveChatUtil.getChat("chat-live")?.chid)
    }

    @Test
    fun thePushTokenIsKeptInTheSdkPreferences() {
        // Saving through the value store is expected to land under push_token in the session
        // preferences; no request is made.
        TextViewUtils.getValueStore(application).save(StringValue("token-1"))
        assertEquals(
            "token-1",
            application.getSharedPreferences("siq_session", Context.MODE_PRIVATE).getString("push_token", null)
        )
    }
}
