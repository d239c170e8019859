package app.livechat.push

import android.app.Application
import android.content.ContentValues
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.zoho.livechat.android.provider.MobilistenInitProvider

/**
 * The conversations table as the chat code writes it (ChatDatabase, the content provider) and
 * reads it (LiveChatUtil), and the configuration flags that SalesIqContractImpl.startChat checks.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val resolver get() = app.contentResolver

    /** Android creates the SDK's start-up provider with the app's process; Robolectric does not. */
    @Before
    fun startSdk() {
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
    }

    private fun chat(convId: String, chid: String, status: Int, time: Long) =
        SalesIQChat(convId, chid, null, time, status).apply { lastmsgtime = time; question = "Where is my order?" }

    @Test
    fun rowsAreWrittenAndReadBackThroughTheProvider() {
        assertNotNull("the start-up provider hands out the application", ZohoLiveChat.getApplicationManager())

        // a new chat, then the same chat connected: one row, status 2
        ChatDatabase.syncConversation(chat("conv-1", "temp_chid", 1, 1_000L))
        val started = LiveChatUtil.getChat("temp_chid")!!
        assertEquals(1, started.status)
        assertEquals("conv-1", started.convID)
        started.chid = "chat-1"
        started.status = 2
        started.visitorid = "visitor-1"
        ChatDatabase.syncConversation(started)
        assertNull(LiveChatUtil.getChat("temp_chid"))
        assertEquals(2, LiveChatUtil.getChatFromConvID("conv-1")!!.status)
        assertEquals("chat-1", LiveChatUtil.getChatidfromVisitorID("visitor-1"))
        assertEquals(listOf("chat-1"), LiveChatUtil.getConnectedChatIds())

        // unread count and draft, as ConversationUpdater and DraftSaver write them
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply { put("UNREAD_COUNT", 3) }, "CHATID = ?", arrayOf("chat-1"))
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply { put("DRAFT", "half a sentence") }, "CHATID = ?", arrayOf("chat-1"))
        val updated = LiveChatUtil.getChat("chat-1")!!
        assertEquals(3, updated.unreadCount)
        assertEquals("half a sentence", updated.draft)
        assertEquals("Where is my order?", updated.question)

        // an ended chat is no longer open; a second one is
        updated.status = 4
        ChatDatabase.syncConversation(updated)
        ChatDatabase.syncConversation(chat("conv-2", "chat-2", 1, 5_000L))
        assertEquals(listOf("chat-2"), LiveChatUtil.getAllOpenChatIds())
        assertTrue(LiveChatUtil.getConnectedChatIds().isEmpty())

        // a shown notification is remembered; deleting the conversation clears it too
        ChatDatabase.insertPushNotification(resolver, "chat-2", "operator", "Operator", PushNotificationType.WMS, null, null, "Hello", null, null, 42L)
        assertTrue(LiveChatUtil.isNotificationShown("chat-2", 42L))
        ChatDatabase.deleteConversation(resolver, null, "chat-2", true, false)
        assertNull(LiveChatUtil.getChat("chat-2"))
        assertFalse(LiveChatUtil.isNotificationShown("chat-2", 42L))

        // clearing the rows older than a time keeps the newer ones
        ChatDatabase.syncConversation(chat("conv-3", "chat-3", 2, 9_000L))
        ChatDatabase.delete(resolver, ConversationContract.CONTENT_URI, "LMTIME < ?", arrayOf("6000"))
        assertNull(LiveChatUtil.getChat("chat-1"))
        assertNotNull(LiveChatUtil.getChat("chat-3"))

        // the end-chat timer is cleared off the caller's thread
        resolver.update(ConversationContract.CONTENT_URI, ContentValues().apply { put("TIMER_END_TIME", System.currentTimeMillis() + 60_000) }, "CHATID=?", arrayOf("chat-3"))
        assertTrue(LiveChatUtil.getremainingtime("chat-3") > 50)
        ChatDatabase.endChatTimerAsync("chat-3")
        val until = System.currentTimeMillis() + 5_000
        while (LiveChatUtil.getremainingtime("chat-3") > 0 && System.currentTimeMillis() < until) Thread.sleep(10)
        assertEquals(0L, LiveChatUtil.getremainingtime("chat-3"))
    }

    @Test
    fun startChatChecksPassOnlyOnceTheConfigurationIsStored() {
        // nothing configured: the app, chat, embed and version checks fail, so startChat opens nothing
        assertFalse(LiveChatUtil.isAppEnabled())
        assertFalse(LiveChatUtil.isChatEnabled())
        assertFalse(LiveChatUtil.isEmbedAllowed())
        assertFalse(LiveChatUtil.isSupportedVersion())
        assertFalse(LiveChatUtil.enableChatInOfflineMode())
        assertFalse(LiveChatUtil.isHideWhenOffline())
        assertFalse(LiveChatUtil.isMultipleChatsDisabled())

        val preferences = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("app_enabled", true).putBoolean("chat_enabled", true)
            .putBoolean("embed_allowed", true).putBoolean("supported_version", true)
            .putBoolean("hide_when_offline", true).putBoolean("multiple_chats_disabled", true).commit()
        assertTrue(LiveChatUtil.isAppEnabled())
        assertTrue(LiveChatUtil.isChatEnabled())
        assertTrue(LiveChatUtil.isEmbedAllowed())
        assertTrue(LiveChatUtil.isSupportedVersion())
        assertTrue(LiveChatUtil.isMultipleChatsDisabled())
        // all operators offline: hidden, and no chat without offline chats
        assertTrue(LiveChatUtil.isHideWhenOffline())
        assertFalse(LiveChatUtil.enableChatInOfflineMode())
        // an operator online ("embedstatus", as the presence request stores it)
        preferences.edit().putBoolean("embedstatus", true).commit()
        assertFalse(LiveChatUtil.isHideWhenOffline())
        assertTrue(LiveChatUtil.enableChatInOfflineMode())

        // a chat that exists may open without network; a new one may not
        assertFalse(LiveChatUtil.canAllowOpenChatActivityInOfflineState(null))
        assertTrue(LiveChatUtil.canAllowOpenChatActivityInOfflineState(chat("conv-9", "chat-9", 2, 1L)))
    }
}
