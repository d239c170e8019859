/*
 * Applies a chat payload to local conversation storage while holding the shared conversation
 * mutex. It looks up a stored chat by the ack_key conversation id. If that chat exists and a chid
 * is present, the matching row is updated through the content resolver. Otherwise a new
 * SalesIQChat is built and synced through ChatDatabase. Both paths record queue data or a
 * waiting-timer start depending on module and queue_type, may remove a trigger chat, and finish by
 * asking the owner to refresh the UI.
 */
package app.chat.notify

import android.content.ContentValues
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LayoutUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import concurrency.MessageDispatcherHolder
import app.livechat.push.ChatDatabase
import app.livechat.push.ConversationContract
import kotlinx.coroutines.sync.withLock
import messaging.MessageFactory
import registry.PendingIdRegistry
import java.util.Hashtable

internal class ChatHandler(
    private val owner: ChatController,
    private val data: Hashtable<*, *>?
) {
    suspend fun handle() {
        // The lookup by conversation id and the later update or insert run as one unit under this
        // lock, so two payloads handled here cannot both miss the lookup and both insert.
        MessageDispatcherHolder.conversationMutex.withLock {
            // A null payload does nothing beyond taking and releasing the lock.
            data?.let { d ->
                val chid              = d["chid"]?.toString()
                // A missing intime turns into the string "null" through toString, and that string
                // is what getLong receives.
                val time              = LiveChatUtil.getLong(d["intime"].toString())
                val question          = d["question"]?.toString()
                // chat_status is a nested table; if it is absent or not a Hashtable, getInteger
                // receives null.
                val chatstatus        = LiveChatUtil.getInteger((d["chat_status"] as? Hashtable<*, *>)?.get("state"))
                val deptid            = d["department_id"]?.toString()
                val visitorid         = d["visit_id"]?.toString()
                val wmschatid         = d["wms_chat_id"]?.toString()
                val referrer          = d["conversation_id"]?.toString()
                val conversationuid   = d["ack_key"]?.toString()

                val cv = ContentValues()
                val chatFromConvId = LiveChatUtil.getChatFromConvID(conversationuid)

                // An existing chat is updated in place only when the payload also carries a chid;
                // otherwise the else branch builds a new chat.
                if (chatFromConvId != null && chid != null) {
                    cv.put("DEPTID", deptid)
                    cv.put("VISITID", visitorid)
                    // Department and visit ids are always written, but chat ids, visitor id and
                    // status are overwritten only when the stored status is not 2.
                    if (chatFromConvId.status != 2) {
                        cv.put("CHATID", chid)
                        cv.put("RCHATID", wmschatid)
                        cv.put("VISITORID", referrer)
                        cv.put("STATUS", chatstatus)
                    }
                    // A payload counts as queue data when module is chat_queue or queue_type is
                    // chat; the new-chat branch uses the same test.
                    if (d["module"].toString() == "chat_queue" ||
                        (d.containsKey("queue_type") &&
                            d["queue_type"].toString() == "chat")) {
                        LayoutUtil.updateQueueData(d, chid)
                    } else if (d["module"].toString() == "addvisitor") {
                        // The waiting-timer start is recorded from server time only when a
                        // positive embed waiting time is configured.
                        if (LiveChatUtil.getEmbedWaitingTime() > 0L) {
                            cv.put("WAITING_TIMER_START_TIME", PendingIdRegistry.getServerTime())
                        }
                    }
                    // With a null context the row is not written, yet the id fix, trigger removal
                    // and UI refresh below still run.
                    owner.context?.let {
                        it.contentResolver?.update(
                            ConversationContract.uri, cv, "CONVID=?", arrayOf(conversationuid)
                        )
                    }
                    // Passes the placeholder "temp_chid" together with the real chid and wmschatid
                    // to MessageFactory, for chats whose stored status is not 2.
                    if (chatFromConvId.status != 2 && wmschatid != null)
                        MessageFactory.fixMessageChatId("temp_chid", chid, wmschatid)
                    // When multiple chats are disabled, any pending trigger chat is removed once
                    // this chat is recorded.
                    if (LiveChatUtil.isMultipleChatsDisabled() && LiveChatUtil.isTriggerChatAvailable()) {
                        LiveChatUtil.deleteTriggerChat()
                    }
                    owner.refreshUI(chid, rchatId = wmschatid)
                } else {
                    // The constructor without a conversation id is used when ack_key is null or
                    // empty.
                    val chatobj = if (conversationuid.isNullOrEmpty())
                        SalesIQChat(chid, referrer, time, chatstatus)
                    else
                        SalesIQChat(conversationuid, chid, referrer, time, chatstatus)
                    chatobj.rchatid = wmschatid
                    chatobj.visitid = visitorid
                    chatobj.question = question
                    chatobj.lastmsgtime = PendingIdRegistry.getServerTime()
                    if (d["module"].toString() == "chat_queue" ||
                        (d.containsKey("queue_type") &&
                            d["queue_type"].toString() == "chat")) {
                        val queue_position = LiveChatUtil.getInteger(d["current_position"])
                        if (queue_position > 0) {
                            chatobj.setQueueData(d)
                            ChatDatabase.syncConversation(chatobj)
                        }
                    } else if (d["module"].toString() == "addvisitor") {
                        if (LiveChatUtil.getEmbedWaitingTime() > 0L) {
                            chatobj.waitingTimerStartTime = PendingIdRegistry.getServerTime()
                        }
                    }
                    ChatDatabase.syncConversation(chatobj)
                    if (LiveChatUtil.isMultipleChatsDisabled() && LiveChatUtil.isTriggerChatAvailable()) {
                        LiveChatUtil.deleteTriggerChat()
                    }
                    // A queue refresh is requested only when the chat cannot show its queue.
                    owner.refreshUI(chid, isQueueRefreshRequired = !chatobj.canShowQueue())
                    LiveChatUtil.clearTriggerDepartments()
                }
            }
        }
    }
}
