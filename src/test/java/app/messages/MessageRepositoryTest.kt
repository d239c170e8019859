/*
 * Drives MessageRepository against a loopback HTTP server whose handler records each request and
 * answers from a queue, using a 200 with null data when the queue is empty. Before answering, the
 * handler can read the stored status of one watched message. That lets a test see the row's state
 * when the request arrives, not only after the call returns. setUp seeds the preferences that
 * requests are built from and turns read receipts on. Each test then sends, fetches or reads
 * messages and checks both the requests and the rows left behind.
 */
package app.messages

import android.app.Application
import android.content.Context
import app.api.ChatApi
import app.context.AppContextProvider
import app.json.JsonUtil
import app.model.MessageType
import com.sun.net.httpserver.HttpServer
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The repository's rules the chat jobs rest on, against a small local HTTP server standing in for the chat server:
 * a sent message is stored as Sending and becomes Sent or Failure as the server answers; fetched history is merged
 * into the messages table; a read message is reported and marked read.
 */
@RunWith(RobolectricTestRunner::class)
class MessageRepositoryTest {

    /**
     * One recorded request. statusAtRequest is the watched row's status read inside the handler,
     * null when nothing is watched or no row is found.
     */
    private class Call(val method: String, val uri: String, val body: String, val statusAtRequest: Int?)

    private lateinit var application: Application
    private lateinit var server: HttpServer
    private lateinit var repository: MessageRepository
    /**
     * The handler thread writes it and the test thread reads it, hence the copy-on-write list.
     */
    private val calls = CopyOnWriteArrayList<Call>()
    /**
     * Responses in the order they will be used. A plain ArrayDeque, so both threads touch it only
     * inside synchronized(answers).
     */
    private val answers = ArrayDeque<Pair<Int, String>>()

    /** The row of the message the server is being told about, read while the request is in flight. */
    private var watched: Pair<String, String>? = null

    @Before
    fun setUp() {
        application = RuntimeEnvironment.getApplication()
        MobilistenInitProvider.application = application
        AppContextProvider.getInstance(application)
        // shop becomes the path segment of every URL and visitor-1 the sender of sent messages.
        // read_receipt_enabled must be true for readMessage to make a request, as the last test
        // shows.
        application.getSharedPreferences("siq_session", Context.MODE_PRIVATE).edit()
            .putString("screenname", "shop")
            .putString("annonid", "visitor-1")
            .putString("livechatname", "Ann")
            .putBoolean("read_receipt_enabled", true)
            .commit()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // runBlocking bridges the plain callback to the suspend lookup; it runs on the
            // server's thread while the repository call still waits for the answer.
            val status = watched?.let { (chatId, id) -> runBlocking { stored(chatId, id)?.status } }
            calls.add(Call(exchange.requestMethod, exchange.requestURI.toString(), body, status))
            // The lock is held only to take the next answer, not while the response is written.
            val (code, answer) = synchronized(answers) { answers.removeFirstOrNull() } ?: (200 to """{"data":null}""")
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        ChatApi.baseUrl = "http://127.0.0.1:" + server.address.port
        // Built after baseUrl points at the loopback server.
        repository = MessageRepository(application)
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Each call queues one response, so successive calls line up answers for successive requests.
     */
    private fun answer(code: Int, json: String) = synchronized(answers) { answers.addLast(code to json) }

    private suspend fun stored(chatId: String, id: String): MessageEntity? =
        repository.getDatabase().getMessage(chatId, null, null, id).data

    private fun send(chatId: String, id: String, text: String) = runBlocking {
        // The conversation id is derived from the chat id (chat-s gives conv-chat-s), which is
        // what appears in the request path; the id is sent as client_message_id.
        repository.sendMessage(null, chatId, "conv-$chatId", id, text, MessageType.Text, null, null, null, null, false)
    }

    @Test
    fun sendingStoresTheMessageAsSendingThenSentOrFailureAsTheServerAnswers() {
        // Watching this message makes the handler record its status when the send request arrives.
        watched = "chat-s" to "1700000000001"
        val sent = send("chat-s", "1700000000001", "Where is my order?")
        assertTrue(sent.isSuccess)
        val call = calls.single()
        assertEquals("POST", call.method)
        assertEquals("/visitor/v2/shop/conversations/conv-chat-s/messages", call.uri)
        // The body is multipart, so a field's name header and its value sit on different lines and
        // are checked separately.
        assertTrue(call.body.contains("name=\"client_message_id\"") && call.body.contains("1700000000001"))
        assertTrue(call.body.contains("name=\"text\"") && call.body.contains("Where is my order?"))
        // The row was there, as Sending, while the server was being asked.
        assertEquals(MessageStatus.Sending.ordinal, call.statusAtRequest)
        runBlocking {
            val row = stored("chat-s", "1700000000001")!!
            assertEquals(MessageStatus.Sent.ordinal, row.status)
            assertEquals("visitor-1", row.sender)
            assertEquals("Where is my order?", row.toMessage(application, JsonUtil.gson).message)
        }

        watched = "chat-s" to "1700000000002"
        // The next request gets a 400 whose code and message the result is expected to carry.
        answer(400, """{"error":{"code":1234,"message":"Conversation closed"}}""")
        val failed = send("chat-s", "1700000000002", "Hello?")
        assertFalse(failed.isSuccess)
        assertEquals(1234, (failed.error as SalesIQResult.Error).code)
        assertEquals("Conversation closed", (failed.error as SalesIQResult.Error).message)
        // Even on failure the row existed as Sending when the request arrived, and only afterwards
        // turned Failure.
        assertEquals(MessageStatus.Sending.ordinal, calls.last().statusAtRequest)
        runBlocking { assertEquals(MessageStatus.Failure.ordinal, stored("chat-s", "1700000000002")!!.status) }
    }

    @Test
    fun fetchedHistoryIsMergedIntoTheTableAndTheLastServerTimeIsTheNextSince() = runBlocking {
        val db = repository.getDatabase()
        // m2 is stored read and m3 with a client time: the merge keeps both.
        db.saveMessage(entity("m2", 2000).copy(readStatus = true), true)
        // Time(3000, 777) gives server time 3000, matching the fetched copy, and client time 777.
        db.saveMessage(entity("m3", 3000).copy(time = MessageEntity.Time(3000, 777)), true)
        answer(
            200,
            """{"data":[
              {"id":"m1","type":"text","sender":"op","display_name":"Op","message":{"text":"one"},"time":1000},
              {"id":"m2","type":"text","sender":"op","message":{"text":"two"},"read_status":true,"time":2000},
              {"id":"m3","type":"text","sender":"op","message":{"text":"three"},"time":3000},
              {"id":"f1","type":"text","message":{"form_type":"email"},"time":3500}
            ],"more_data_available":false}"""
        )
        // Nothing has been fetched for conv-h yet, so the request carries no since parameter.
        val result = repository.fetchMessages("visitor-1", "conv-h", "chat-h", null, null, null, false, true, false)
        assertTrue(result.isSuccess)
        // more_data_available false is passed through, and the bottom sync is reported complete.
        assertEquals(MessageSyncData(moreDataAvailable = false, isBottomSyncCompleted = true), result.data)
        assertEquals("GET", calls.single().method)
        assertEquals("/visitor/v2/shop/conversations/conv-h/messages?from=bottom&limit=99", calls.single().uri)

        // Messages up to the last one the server marks read are stored read; a form message is not stored.
        val rows = db.getMessages("chat-h", null).data!!.associateBy { it.messageId }
        assertEquals(setOf("m1", "m2", "m3"), rows.keys)
        // m2 at 2000 is the last one marked read, so m1 at 1000 is stored read and m3 at 3000 is
        // not.
        assertEquals(true, rows.getValue("m1").readStatus)
        assertEquals(true, rows.getValue("m2").readStatus)
        assertEquals(false, rows.getValue("m3").readStatus)
        assertEquals(777L, rows.getValue("m3").time.clientTime)
        assertEquals("one", rows.getValue("m1").toMessage(application, JsonUtil.gson).message)
        // History rows are stored as Sent.
        assertEquals(MessageStatus.Sent.ordinal, rows.getValue("m1").status)

        answer(200, """{"data":[],"more_data_available":false}""")
        repository.fetchMessages("visitor-1", "conv-h", "chat-h", null, null, null, false, true, false)
        // since=3500 is f1's time, the largest server time of the previous page, even though f1
        // itself was not stored.
        assertEquals("/visitor/v2/shop/conversations/conv-h/messages?from=bottom&since=3500&limit=99", calls.last().uri)
    }

    @Test
    fun readingAMessageTellsTheServerAndMarksItReadAndUnreadCountsStayPerType() = runBlocking {
        val db = repository.getDatabase()
        db.saveMessage(entity("r1", 1000, chatId = "chat-r"), true)
        db.saveMessage(entity("r2", 2000, chatId = "chat-r"), true)
        // The read path puts the chat id chat-r where the other paths put a conversation id.
        val result = repository.readMessage("chat-r", "r1")
        assertTrue(result.isSuccess)
        assertEquals("POST", calls.single().method)
        assertEquals("/visitor/v2/shop/conversations/chat-r/messages/r1/read", calls.single().uri)
        assertEquals(true, stored("chat-r", "r1")!!.readStatus)
        // Only the message named is marked; r2 stays unread.
        assertEquals(false, stored("chat-r", "r2")!!.readStatus)
        // Both rows have type text, so the Text count is 2 and the Feedback count 0.
        assertEquals(2, repository.getMessageCount("chat-r", MessageType.Text).data)
        assertEquals(0, repository.getMessageCount("chat-r", MessageType.Feedback).data)

        // With read receipts off nothing is sent.
        application.getSharedPreferences("siq_session", Context.MODE_PRIVATE).edit()
            .putBoolean("read_receipt_enabled", false).commit()
        // It fails without making a request: calls still holds only the first read.
        assertFalse(repository.readMessage("chat-r", "r2").isSuccess)
        assertEquals(1, calls.size)
    }

    private fun entity(id: String, time: Long, chatId: String = "chat-h") = MessageEntity(
        acknowledgementKey = null, conversationId = "conv-h", chatId = chatId, messageType = "text",
        status = MessageStatus.Sent.ordinal, messageId = id, messageUID = id, message = """{"text":"stored $id"}""",
        sender = "op", displayName = "Op", attachment = null, respondedMessage = null, readStatus = false,
        extras = null, time = MessageEntity.Time(time)
    )
}
