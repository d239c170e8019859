/*
 * Waits the given number of seconds, then, for a chat that has no feedback message yet, may store
 * a feedback message and show the feedback dialog, may store an end-chat info message, and
 * broadcasts a refresh request for the chat. Every step runs inside MessageDispatcherHolder.mutex,
 * so other code locking that mutex waits for the whole sequence, delay included. Feedback needs a
 * feedback or rating setting enabled, a matching endedBy and chat status, and the skip rule. The
 * refresh broadcast is sent even when nothing was saved.
 */
package app.chat2

import messaging.MessageFactory
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import concurrency.MessageDispatcherHolder
import app.json.JsonUtil
import app.messages.MessageStatus
import app.model.MessageType
import keys.PreferenceKey
import app.util.ViewUtils
import com.google.gson.JsonObject
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.InfoMessageMode
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import extensions.toKey
import kotlinx.coroutines.sync.withLock
import ui.ChatSessionState

suspend fun ChatEndFeedbackTask(timeInSeconds: Long, context: Context?,chat: SalesIQChat?,endedBy:Int?, delayGap:Long,sendInfoMessage: Boolean){
    val mutex = MessageDispatcherHolder.mutex
    mutex.withLock {

        // Seconds become milliseconds, so timeInSeconds 3 gives delay(3000) while the lock stays
        // held.
        kotlinx.coroutines.delay(timeInSeconds*1000)

        // A null context or chat ends the block only after the full delay.
        if (context == null || chat == null ) {
            return@withLock
        }
        val chid = chat.chid

        // Check if feedback has already been sent for this chat
        val feedbackAlreadyExistResult = MessageFactory.chatRepository.value.getMessageCount(chid,
            MessageType.Feedback)
        val feedbackAlreadyExist=feedbackAlreadyExistResult.data
        // A null count also differs from 0, so a failed lookup skips every later step, as an
        // existing feedback message does, including the info message and the broadcast.
        if (feedbackAlreadyExist != 0) {
            return@withLock
        }

        // Handle feedback/rating display logic
        if (LiveChatUtil.canShowFeedback() || LiveChatUtil.canShowRating()) {
                if (endedBy == 2 || endedBy == 1) {
                    if (chat.status == 4) {

                        val showFeedbackAfterSkip = MessageFactory.getChatRepository().getConfig().getBoolean(PreferenceKey.ShowFeedbackAfterSkip.toKey(), true).data
                        // The skip flag defaults to true when unset. When it is false, feedback is
                        // still created if chatIdPredicate(true, chid) returns false.
                        if (showFeedbackAfterSkip == true || !MessageFactory.getChatRepository().chatIdPredicate(true, chid)) {

                            val messageFactory = MessageFactory.getChatSession()
                            val messageRepository = messageFactory
                            val lastMessageResult = messageRepository.repository.getLastMessage(chat.convID, chat.chid, true)
                            val lastMessage=lastMessageResult.data as Message?
                            var sender = if (lastMessage != null) lastMessage.sender else chat.attenderid
                            var name = if (lastMessage != null) lastMessage.senderName else chat.attenderName
                            if (name == null || name.isEmpty()) {
                                name = chat.attenderName
                            }

                            // The feedback message is stamped with delayGap. The info message
                            // below uses delayGap + 1, so it sorts after the feedback.
                            val feedbackMessage = MessageFactory.createMessageFull(
                                chat, null, delayGap, sender, name,
                                null, MessageType.Feedback, MessageStatus.Sent, null
                            )
                            if (feedbackMessage != null) {
                                MessageFactory.saveMessage(feedbackMessage, true)
                            }
                            val activity = ChatSessionState.currentActivity
                            // The dialog is shown only when the open screen is a ChatActivity on
                            // this same chat and the application manager exists.
                            if (activity != null && ViewUtils.currentChatId == chat.getChid() && activity is ChatActivity && ZohoLiveChat.getApplicationManager() != null) {
                                val handler = ChatSessionState.mainHandler
                                // The dialog is posted to the main handler. The lambda reads
                                // currentActivity again when it runs, so it may get a different
                                // activity than the one checked.
                                handler.post { LiveChatUtil.showFeedbackDialog(ChatSessionState.currentActivity, chat) }
                            }
                        }
                    }
                }
            }



        // The info message does not depend on the feedback branch and is stored whenever the flag
        // is set.
        if (sendInfoMessage) {
            // For example, delayGap 5000 gives curTime 5001, used both as the message time and as
            // the JSON "time".
            val curTime = delayGap + 1
            val infoMessage = MessageFactory.createMessageFull(
                chat, null, curTime,
                LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), null,
                MessageType.InfoMessage, MessageStatus.Sent, null
            )
            val jsonObject = JsonObject()
            jsonObject.addProperty(
                "mode",
                InfoMessageMode.EndChat.value
            )
            jsonObject.addProperty("time", curTime)
            if (infoMessage != null) {
                // Gson turns the mode and time object into a Message.InfoMessage. If that
                // conversion or withInfoMessage gives null, nothing is saved.
                JsonUtil.fromJson(
                    JsonUtil.gson,
                    jsonObject,
                    Message.InfoMessage::class.java
                )
                    ?.let { it ->
                        val msg = Message.withInfoMessage(
                            infoMessage,
                            it
                        )
                        if (msg != null) {
                            MessageFactory.saveMessage(msg, true)
                        }
                    }

            }
        }



        // Ask the open chat screen to refresh its messages
        val application = MobilistenInitProvider.application()
        if (application != null) {
            val broadcastManager = LocalBroadcastManager.getInstance(application)
            // Listeners for the "receivelivechat" action get message "refreshchat" and the chat
            // id, so they can reload that chat.
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "refreshchat")
            intent.putExtra("chid", chat.chid)
            broadcastManager.sendBroadcast(intent)
        }
    }
}
