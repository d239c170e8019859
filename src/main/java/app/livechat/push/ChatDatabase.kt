package app.livechat.push

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.MobilistenInitProvider
import java.util.concurrent.Executors

/**
 * Writes the conversations table (SIQ_CONVERSATIONS) through the content provider, and reads it
 * directly with raw queries.
 */
object ChatDatabase {

    private var appContext: Context? = null
    private var openHelper: ConversationsProvider.Helper? = null
    private val executor = Executors.newSingleThreadExecutor()

    internal fun attach(context: Context) {
        appContext = context.applicationContext ?: context
    }

    private fun context(): Context =
        appContext ?: MobilistenInitProvider.A ?: throw IllegalStateException("The chat SDK has no application context")

    @Synchronized
    internal fun helper(): ConversationsProvider.Helper =
        openHelper ?: ConversationsProvider.Helper(context()).also { openHelper = it }

    /**
     * Writes every field of the chat into its row: the row whose CHATID is the chat's chid, else
     * the row whose CONVID is the chat's convID; a new row when there is none.
     */
    @JvmStatic
    fun syncConversation(chat: SalesIQChat?) {
        if (chat == null) return
        val resolver = context().contentResolver
        val values = ContentValues().apply {
            put("CONVID", chat.convID)
            put("CHATID", chat.chid)
            put("RCHATID", chat.rchatid)
            put("VISITORID", chat.visitorid)
            put("VISITID", chat.visitid)
            put("REFERRER", chat.referrer)
            put("TIME", chat.time)
            put("STATUS", chat.status)
            put("DEPTID", chat.deptid)
            put("DEPTNAME", chat.departmentName)
            put("QUESTION", chat.question)
            put("ATTENDER", chat.attenderName)
            put("ATTENDER_EMAIL", chat.attenderEmail)
            put("ATTENDER_ID", chat.attenderid)
            put("ATTENDER_IMGKEY", chat.attenderImgkey)
            put("ISBOTATTENDER", chat.isBotAttender)
            put("SHOW_QUEUE", if (chat.isShowQueue) 1 else 0)
            put("QUEUEPOSITION", chat.queuePosition)
            put("QUEUE_START_TIME", chat.queueStartTime)
            put("QUEUE_END_TIME", chat.queueEndTime)
            put("DRAFT", chat.draft)
            put("LASTMSG", chat.lastMessage?.let { Gson().toJson(it) })
            put("LMTIME", chat.lastmsgtime)
            put("UNREAD_COUNT", chat.unreadCount)
            put("WAITING_TIMER_START_TIME", chat.waitingTimerStartTime)
            put("TIMER_START_TIME", chat.timerStartTime)
            put("TIMER_END_TIME", chat.timerEndTime)
        }
        var updated = 0
        if (chat.chid != null) {
            updated = resolver.update(ConversationContract.CONTENT_URI, values, "CHATID=?", arrayOf(chat.chid))
        }
        if (updated == 0 && chat.convID != null) {
            updated = resolver.update(ConversationContract.CONTENT_URI, values, "CONVID=?", arrayOf(chat.convID))
        }
        if (updated == 0) {
            resolver.insert(ConversationContract.CONTENT_URI, values)
        }
    }

    /** Deletes the rows of uri that match; a null resolver deletes nothing. */
    @JvmStatic
    fun delete(resolver: ContentResolver?, uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int =
        resolver?.delete(uri, selection, selectionArgs) ?: 0

    /**
     * Deletes the chat's row (by CHATID, or by VISITORID when there is no chat id). With
     * clearNotifications its push-notification rows go too; with refreshList the conversation list
     * is told to reload ("refreshchatlist").
     */
    @JvmStatic
    fun deleteConversation(resolver: ContentResolver?, visitorId: String?, chatId: String?, clearNotifications: Boolean, refreshList: Boolean) {
        if (resolver == null) return
        if (chatId != null) {
            resolver.delete(ConversationContract.CONTENT_URI, "CHATID=?", arrayOf(chatId))
            if (clearNotifications) resolver.delete(PushUris.CONTENT_URI, "CHATID=?", arrayOf(chatId))
        } else if (visitorId != null) {
            resolver.delete(ConversationContract.CONTENT_URI, "VISITORID=?", arrayOf(visitorId))
        } else {
            return
        }
        if (refreshList) {
            LocalBroadcastManager.getInstance(context())
                .sendBroadcast(Intent("receivelivechat").putExtra("message", "refreshchatlist"))
        }
    }

    /** Stores one shown notification in the push-notification table. */
    @JvmStatic
    fun insertPushNotification(
        resolver: ContentResolver,
        chatId: String?,
        sender: String?,
        displayName: String?,
        type: PushNotificationType,
        visitorId: String?,
        title: String?,
        message: String?,
        timeUid: String?,
        extras: String?,
        time: Long
    ) {
        val values = ContentValues().apply {
            put("TYPE", type.value)
            put("CHATID", chatId)
            put("SENDER", sender)
            put("DNAME", displayName)
            put("VISITORID", visitorId)
            put("TITLE", title)
            put("MESSAGE", message)
            put("TIMEUID", timeUid)
            put("EXTRAS", extras)
            put("TIME", time)
        }
        resolver.insert(PushUris.CONTENT_URI, values)
    }

    /** Clears the chat's end-chat timer (TIMER_START_TIME and TIMER_END_TIME to 0) off the caller's thread. */
    @JvmStatic
    fun endChatTimerAsync(chatId: String?) {
        if (chatId == null) return
        val resolver = context().contentResolver
        executor.execute {
            val values = ContentValues().apply {
                put("TIMER_START_TIME", 0L)
                put("TIMER_END_TIME", 0L)
            }
            resolver.update(ConversationContract.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
        }
    }

    /** Runs a query on the database; the caller closes the cursor. */
    @JvmStatic
    @JvmOverloads
    fun executeRawQuery(query: String, selectionArgs: Array<String?>? = null): Cursor =
        helper().readableDatabase.rawQuery(query, selectionArgs)
}
