package app.conversation

import android.app.Application
import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import app.json.JsonUtil
import app.livechat.push.ChatDatabase
import app.livechat.push.ConversationContract
import cache.ConversationsCache
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The table rules the conversation jobs rest on: the conversation list (order, search, unread
 * counts), the draft a form field writes and clears, the sync time of a chat, and the conversation
 * reply the chat server sends.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationJobsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val resolver get() = app.contentResolver

    @Before
    fun startSdk() {
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
    }

    private fun store(convId: String, chid: String, lastMessageTime: Long, question: String, unread: Int) =
        ChatDatabase.syncConversation(SalesIQChat(convId, chid, null, lastMessageTime, 2).apply {
            lastmsgtime = lastMessageTime
            this.question = question
            unreadCount = unread
        })

    private fun syncTime(chatId: String): Long? =
        // the query SyncTimeLoader runs
        ChatDatabase.executeRawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = ?", arrayOf(chatId)).use { cursor ->
            if (!cursor.moveToFirst()) return null
            val index = cursor.getColumnIndexOrThrow("SYNC_TIME")
            if (cursor.isNull(index)) null else cursor.getLong(index)
        }

    @Test
    fun conversationListDraftAndSyncTime() {
        store("conv-a", "chat-a", 1_000L, "Where is my order?", 0)
        store("conv-b", "chat-b", 3_000L, "Refund for a cold pizza", 2)
        store("conv-c", "chat-c", 2_000L, "Order arrived late", 5)

        // newest last message first; the search matches the question whatever the case
        assertEquals(listOf("chat-b", "chat-c", "chat-a"), LiveChatUtil.getConversations(null).map { it.chid })
        assertEquals(listOf("chat-c", "chat-a"), LiveChatUtil.getConversations("ORDER").map { it.chid })
        assertEquals(listOf(2, 5, 0), LiveChatUtil.getConversations("").map { it.unreadCount })

        // a new message moves its chat to the top (ConversationUpdater writes LMTIME and UNREAD_COUNT)
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply {
            put("LMTIME", 4_000L); put("UNREAD_COUNT", 1)
        }, "CHATID = ?", arrayOf("chat-a"))
        val list = LiveChatUtil.getConversations(null)
        assertEquals("chat-a", list.first().chid)
        assertEquals(1, list.first().unreadCount)

        // DraftSaver: the draft goes into the chat's row only, and a null value clears it
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply { put("DRAFT", "jane@example.com") }, "CHATID = ?", arrayOf("chat-b"))
        assertEquals("jane@example.com", LiveChatUtil.getChat("chat-b")!!.draft)
        assertNull(LiveChatUtil.getChat("chat-c")!!.draft)
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply { putNull("DRAFT") }, "CHATID = ?", arrayOf("chat-b"))
        assertNull(LiveChatUtil.getChat("chat-b")!!.draft)

        // sync time: none stored reads back as null (not 0); SyncTimeUpdater writes it and writes NULL for null
        assertNull(syncTime("chat-a"))
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply { put("SYNC_TIME", 12_345L) }, "CHATID = ?", arrayOf("chat-a"))
        assertEquals(12_345L, syncTime("chat-a"))
        assertNull(syncTime("chat-b"))
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply { put("SYNC_TIME", null as Long?) }, "CHATID = ?", arrayOf("chat-a"))
        assertNull(syncTime("chat-a"))
        assertNull(syncTime("no-such-chat"))
    }

    @Test
    fun conversationReplyAndCache() {
        val json = """{"id":"visitor-7","chat_id":"chat-7","wms_chat_id":"wms-7","acknowledgement_key":"conv-7",
            "reference_id":"visit-7","department":{"id":"dept-1","name":"Orders"},"start_time":1700000000000,
            "queue_type":"chat","module":"chat_queue","current_position":3,"average_response_time":90000}"""
        val response = JsonUtil.gson.fromJson(json, ConversationResponse::class.java)
        assertEquals("visitor-7", response.id)
        assertEquals("chat-7", response.chatId)
        assertEquals("wms-7", response.wmsChatId)
        assertEquals("conv-7", response.acknowledgementKey)
        assertEquals("visit-7", response.referenceId)
        assertEquals("dept-1", response.department?.id)
        assertEquals(1_700_000_000_000L, response.startTime)
        assertEquals(3L, response.currentPosition)
        assertEquals(90_000L, response.averageResponseTime)
        // a reply without queue fields leaves them null (syncConversationResponse tests queueType == null)
        val bare = JsonUtil.gson.fromJson("""{"chat_id":"chat-8"}""", ConversationResponse::class.java)
        assertNull(bare.queueType)
        assertNull(bare.startTime)

        val cache = ConversationsCache()
        assertFalse("conv-7" in cache.joinedConversationIds)
        cache.joinedConversationIds.add("conv-7")
        assertTrue("conv-7" in cache.joinedConversationIds)
        assertTrue(cache.customInfo.isEmpty())
        assertNull(cache.defaultAttenderId)
    }
}
