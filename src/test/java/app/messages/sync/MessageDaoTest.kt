/*
 * Checks the chat message store against a Room database built in memory, then checks how a stored
 * row maps back to a domain message. setUp builds a fresh database before each test and tearDown
 * closes it, so no rows carry over between tests. The row helper gives every entity the same
 * acknowledgement key and conversation and uses the id as both of its id fields, so rows differ
 * only by id, time, chat and type. The unread helper reads the read flag directly with raw SQL,
 * alongside the store's own methods.
 */
package app.messages.sync

import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.messages.MessageStatus
import app.model.MessageType
import com.google.gson.Gson
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageDaoTest {

    private lateinit var database: MobilistenDatabase
    private lateinit var dao: MessageStore

    @Before
    fun setUp() {
        // An in-memory database lives only until close, so each test starts with empty tables.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MobilistenDatabase::class.java).build()
        dao = database.messagesDao()
    }

    @After
    fun tearDown() = database.close()

    /**
     * Status starts at Sending's ordinal, and both fields of Time get the same value, so whichever
     * one a query compares gives the same order.
     */
    private fun row(id: String, time: Long, chatId: String = "c1", type: MessageType = MessageType.Text) = MessageEntity(
        "ack1", "conv1", chatId, null, null, type.stringValue, MessageStatus.Sending.ordinal, id, id,
        """{"text":"hello $id"}""", "visitor", "Visitor", null, null, null, false, false, null, null,
        MessageEntity.Time(time, time)
    )

    /**
     * runBlocking wraps only the suspend query and the ids are mapped afterwards; read_status = 0
     * counts as unread, and the ids come back in the order the database returns them.
     */
    private fun unread(chatId: String) = runBlocking {
        dao.getMessages(SimpleSQLiteQuery("SELECT * FROM messages WHERE chat_id = ? AND read_status = 0", arrayOf(chatId)))
    }.map { it.messageId }

    @Test
    fun rowsAreWrittenAndReadBackAndTheirStatusReadFlagAndDeletesApply() = runBlocking {
        // Chat c1 gets times 100, 200 and 300, and c2 gets one row at 150, so later checks can
        // show that per-chat operations leave c2 alone.
        dao.insert(row("m1", 100))
        dao.insert(row("m2", 200))
        dao.insert(row("m3", 300, type = MessageType.Feedback))
        dao.insert(row("x1", 150, chatId = "c2"))
        // A second insert of a stored id is skipped; the upsert rewrites the row instead.
        assertEquals(-1L, dao.insert(row("m1", 100).copy(displayName = "Changed")))
        dao.upsertEntity(row("m1", 100).copy(displayName = "Changed"))

        // Ids come back in time order, and the insert that returned -1 added no row.
        assertEquals(listOf("m1", "m2", "m3"), dao.getMessages("c1").map { it.messageId })
        assertEquals("Changed", dao.getEntity("ack1", "c1", "m1")?.displayName)
        // The last message is the one with the greatest time, 300.
        assertEquals("m3", dao.getLastMessage("c1")?.messageId)
        // Only m3 has the Feedback type, so the count is 1.
        assertEquals(1, dao.getMessageCount("c1", MessageType.Feedback.stringValue))

        // updateStatus returns the number of rows it changed, here exactly one.
        assertEquals(1, dao.updateStatus("c1", "m2", MessageStatus.Sent.ordinal))
        assertEquals(MessageStatus.Sent.ordinal, dao.getEntity("ack1", "c1", "m2")?.status)

        // Sent messages up to server time 200 are read; the others of the chat stay unread.
        dao.updateStatus("c1", "m1", MessageStatus.Sent.ordinal)
        dao.updateStatus("c1", "m3", MessageStatus.Sent.ordinal)
        assertEquals(listOf("m1", "m2", "m3"), unread("c1"))
        // All three rows are Sent, and the bound is 200, so m1 (100) and m2 (200) are marked,
        // which gives a count of 2 and shows the bound is inclusive; m3 at 300 and c2's x1 stay
        // unread.
        assertEquals(2, dao.markAsRead(true, "c1", null, MessageStatus.Sent.ordinal, null, 200))
        assertEquals(listOf("m3"), unread("c1"))
        assertEquals(listOf("x1"), unread("c2"))

        // m2 is removed by id and m3 by its Feedback type, which leaves only m1 in c1.
        dao.deleteMessage("c1", "m2")
        dao.deleteMessagesOfType("c1", MessageType.Feedback.stringValue)
        assertEquals(listOf("m1"), dao.getMessages("c1").map { it.messageId })

        dao.insert(row("m4", 400))
        dao.insert(row("m5", 500))
        // m1 at 100 and m4 at 400 lie before 450, so two rows go; m5 at 500 stays, and c2 is
        // untouched because it is a different chat.
        assertEquals(2, dao.clearMessagesBefore("c1", 450))
        assertEquals(listOf("m5"), dao.getMessages("c1").map { it.messageId })
        assertEquals(listOf("x1"), dao.getMessages("c2").map { it.messageId })
    }

    @Test
    fun storedTypeAndStatusMapBackToTheMessage() {
        val gson = Gson()
        val app = RuntimeEnvironment.getApplication()
        val stored = row("m1", 100, type = MessageType.WidgetSlider).copy(status = MessageStatus.Failure.ordinal)
        // toMessage takes a context and the Gson that parses the JSON fields of the row.
        val message = stored.toMessage(app, gson)
        assertEquals(MessageType.WidgetSlider, message.messageType)
        assertEquals(MessageStatus.Failure, message.status)
        // The message text is read from the text key of the row's JSON body.
        assertEquals("hello m1", message.message)

        // An unknown type string falls back to Text.
        assertEquals(MessageType.Text, stored.copy(messageType = "no such type").toMessage(app, gson).messageType)
        // A null status maps to Sent.
        assertEquals(MessageStatus.Sent, stored.copy(status = null).toMessage(app, gson).status)

        val info = stored.copy(
            messageType = MessageType.InfoMessage.stringValue,
            message = """{"mode":"end_chat","operation_user":{"name":"Ann"}}"""
        ).toMessage(app, gson)
        // For an info message the JSON body is parsed into infoMessage, with snake_case keys such
        // as operation_user read into its fields.
        assertEquals("end_chat", info.infoMessage?.mode)
        assertEquals("Ann", info.infoMessage?.operationUser?.name)
        // An info message's body goes only into infoMessage, so message stays null.
        assertNull(info.message)

        // The attachment is stored as Gson JSON and read back into an Attachment by toMessage.
        val withAttachment = stored.copy(attachment = gson.toJson(Message.Attachment(fileName = "a.png", size = 12L)))
        assertEquals("a.png", withAttachment.toMessage(app, gson).attachment?.fileName)
    }
}
