package com.zoho.livechat.android.modules.messages.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher as c_2
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import base.BaseFragment
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.AudioRecorder
import com.zoho.livechat.android.utils.LiveChatUtil
import app.livechat.push.ChatDatabase
import app.dialog.AlertDialogHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager as b_2
import handlers.BufferedHandler
import app.chat2.ChatDialogClickListener
import app.chat2.DialogShowListener
import java.text.DecimalFormat
import java.util.Timer
import java.util.UUID
import kotlinx.coroutines.Job as t1_2
import kotlin.concurrent.schedule
import chat.callbacks.ChatEventListener
import listeners.ChatInputListener
import listeners.ChatListener
import listeners.ChatStateListener
import listeners.ChatUpdateListener
import listeners.ChatViewListener
import app.messages.MessageStatus
import app.model.MessageType
import kotlin.Lazy as l_2
import registry.PendingIdRegistry
import app.resources.ColorRes
import app.resources.StringRes
import util.ResourceUtil
import views.ChatViewHolder
import views.QueueCountDownTimer

class ChatFragment :
    BaseFragment(),
    View.OnClickListener,
    TextWatcher,
    ChatListener,
    ChatEventListener,
    View.OnTouchListener,
    ChatInputListener,
    ChatViewListener,
    ChatStateListener,
    ChatUpdateListener {

    lateinit var chatViewHolder: ChatViewHolder
    var chat: SalesIQChat? = null
    var actionBar: ActionBar? = null
    var queueTimer: QueueCountDownTimer? = null
    var attachmentHandler: AudioRecorder? = null
    var unreadCount: Int = 0
    var bufferedHandler: BufferedHandler? = null
    var conversationId: String? = null
    var convID: String? = null
    var isFormShown: Boolean = false
    var chatId: String? = null
    var chatJob: t1_2? = null
    var inputText: String = ""
    var isActive: Boolean = false
    val activityResultLauncher: c_2<*>
    val cameraLauncher: c_2<*>
    val chatStateLazy: l_2<*>

    /**
     * The queue start is reset to server time and stored before the layout refresh, so
     * updateQueueLayout reads the new start.
     */
    override fun onFinish() {
        chatViewHolder.titleText.text =
            resources.getString(StringRes.livechat_chat_queue_banner_calculating)
        chat?.queueStartTime = PendingIdRegistry.getServerTime()
        ChatDatabase.syncConversation(chat)
        // Timer runs on a background thread, so the refresh is posted back to the UI thread. It is
        // skipped if the fragment has no activity by then.
        Timer().schedule(2_000L) {
            activity?.runOnUiThread { updateQueueLayout() }
        }
    }

    /**
     * Example: 3,725,000 ms gives 1 h 2 min 5 s and renders "01:02 h"; 125,000 ms renders "02:05
     * m"; 45,000 ms renders "45 s". The unit follows the largest non-zero part. Below 1,000 ms
     * every part is zero, the text is empty and the banner is left as it was.
     */
    override fun onProgress(millisUntilFinished: Long) {
        val timeText =
            DecimalFormat("00").run {
                val hours = millisUntilFinished / 3600000L
                val minutes = millisUntilFinished / 60000L % 60L
                val seconds = millisUntilFinished / 1000L % 60L
                buildString {
                    if (hours != 0L) {
                        append(format(hours))
                    }

                    if (minutes != 0L) {
                        if (hours != 0L) {
                            append(":")
                        }

                        append(format(minutes))
                    }

                    // Seconds are only shown while less than an hour remains
                    if (seconds != 0L && hours == 0L) {
                        if (minutes != 0L) {
                            append(":")
                        }

                        append(format(seconds))
                    }

                    val applicationContext: Context? =
                        ZohoLiveChat.getApplicationManager()?.getApplication()?.applicationContext

                    if (hours != 0L) {
                        append(" ")
                        append(applicationContext?.getString(StringRes.time_unit_hour_h))
                    } else if (minutes != 0L) {
                        append(" ")
                        append(applicationContext?.getString(StringRes.time_unit_minute_m))
                    } else if (seconds != 0L) {
                        append(" ")
                        append(applicationContext?.getString(StringRes.time_unit_second_s))
                    }
                }
            }

        val queueTimerSpannable = SpannableStringBuilder()
        if (timeText.length > 0) {
            queueTimerSpannable.append(
                chatViewHolder.queueBannerView.context.resources.getString(
                    StringRes.livechat_chat_queue_banner_timeremaining,
                    timeText
                )
            )
            // indexOf finds the first occurrence, so the bold range is where the template first
            // contains the same characters as the time.
            val boldStart = queueTimerSpannable.toString().indexOf(timeText)
            queueTimerSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStart,
                boldStart + timeText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // This colour span covers the last timeText.length characters, which are the time only
            // when the localized template ends with it.
            queueTimerSpannable.setSpan(
                ForegroundColorSpan(
                    ResourceUtil.getColor(
                        chatViewHolder.queueBannerView.context,
                        ColorRes.siq_chat_queuebanner_subtitle_textcolor
                    )
                ),
                queueTimerSpannable.length - timeText.length,
                queueTimerSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            chatViewHolder.titleText.text = queueTimerSpannable
            chatViewHolder.titleText.setTextColor(
                ResourceUtil.getColor(
                    chatViewHolder.titleText.context,
                    ColorRes.siq_chat_queuebanner_subtitle_textcolor
                )
            )
        }
    }

    /**
     * getTimeRemaining is in seconds and is scaled to milliseconds. For example, 90 gives 90,000
     * ms.
     */
    fun startCountdown(duration: Int, timestamp: Long) {
        val remaining =
            LiveChatUtil.getTimeRemaining(timestamp, duration) * 1000L

        // The previous timer is cancelled first so two timers never drive the same banner.
        queueTimer?.cancel()
        // When the time is already past, the finish path runs at once. The new timer gets
        // Long.MAX_VALUE, so it does not call onFinish a second time in practice.
        if (remaining < 0L) {
            onFinish()
        }

        queueTimer =
            QueueCountDownTimer(
                1,
                if (remaining < 0L) Long.MAX_VALUE else remaining
            ).also { it.listeners.add(this) }

        queueTimer?.start()
    }

    /**
     * Routing depends on chat status. No chat, 7 and 6 fall through to the layout and state
     * refresh. Statuses 2, 1, 5, 3 and 4 return early, and any other status does nothing.
     */
    fun sendText(str: String) {
        if (!isActive) {
            isActive = true
        }

        inputText = ""
        if (chat == null) {
            sendWithoutChat(null, str)
        } else if (chat?.status == 2) {
            // Messages containing a card number need confirmation before they are sent
            if (LiveChatUtil.creditCardMaskEnabled() &&
                LiveChatUtil.hasCreditCardNumberOccurence(str)
            ) {
                val fragmentActivity: FragmentActivity? = activity

                // Without an attached activity no dialog is built or shown, and the method still
                // returns without sending.
                val builder: AlertDialog.Builder? = if (fragmentActivity != null) {
                    AlertDialogHelper.createThemedBuilder(fragmentActivity)
                } else {
                    null
                }

                builder?.setMessage(StringRes.livechat_gdpr_creditcardmask)
                builder?.setPositiveButton(
                    StringRes.livechat_gdpr_creditcardmask_ok,
                    ChatDialogClickListener(3, this, str)
                )
                builder?.setNegativeButton(
                    StringRes.livechat_gdpr_creditcardmask_cancel,
                    ChatDialogClickListener(4, this, str)
                )
                val dialog: AlertDialog? = builder?.create()
                if (dialog != null) {
                    dialog.setOnShowListener(DialogShowListener(dialog, this, 5))
                }
                dialog?.show()
                return
            }

            validateInput(str, false)
            return
        } else {
            // Status 7 goes to sendOnEnded, and status 6 goes to sendQuestion in the last else.
            if (chat?.status == 7) {
                chatViewHolder.inputField.setText("")
                sendOnEnded(null, str)
            } else if (chat?.status != 6) {
                if (chat?.status != 1 && chat?.status != 5) {
                    if (chat?.status != 4 && chat?.status != 3) {
                        return
                    }

                    // Statuses 3 and 4 reopen the chat. Attender fields are cleared and status
                    // becomes 1 before the sync, so the stored conversation shows the reopen.
                    actionBar?.setTitle(StringRes.livechat_messages_title)
                    chat?.draft = ""
                    chat?.attenderName = ""
                    chat?.attenderEmail = ""
                    chat?.attenderid = ""
                    chat?.attenderImgkey = ""
                    chatViewHolder.inputField.setText("")
                    val lastMessageTime = sendReopenMessage(str)
                    chat?.lastmsgtime = lastMessageTime
                    chat?.status = 1
                    ChatDatabase.syncConversation(chat)
                    ZohoLiveChat.getApplicationManager()?.getApplication()?.let {
                        // Listeners on "receivelivechat" are told to refresh this chid after the
                        // reopen is stored.
                        b_2.getInstance(it).sendBroadcast(
                            Intent("receivelivechat").putExtra("message", "refreshchat")
                                .putExtra("chid", chat?.chid)
                        )
                    }

                    val chid = chat?.chid
                    if (chid != null) {
                        // Older feedback messages are removed before the question is re-submitted
                        // with the reopen message time.
                        getChatViewModel().deleteMessages(chid, MessageType.Feedback)
                        submitQuestionFeedback(chid, str, lastMessageTime.toString())
                    }
                    return
                }

                // While a form context is running, the text goes through validation with the
                // second flag true, not the plain send path.
                if (LiveChatUtil.isFormContextStarted()) {
                    validateInput(str, true)
                    return
                }

                chat?.draft = ""
                chat?.question = str
                ChatDatabase.syncConversation(chat)
                chatViewHolder.inputField.setText("")
                // One server timestamp fills every time field of the message, so its fields agree.
                val messageTime = PendingIdRegistry.getServerTime()
                val message = Message.create(
                    chat!!.convID,
                    chat?.visitorid,
                    chat!!.chid,
                    MessageType.Text,
                    MessageStatus.Sending,
                    messageTime,
                    LiveChatUtil.getString(messageTime),
                    str,
                    messageTime,
                    messageTime,
                    LiveChatUtil.getAnnonID(),
                    LiveChatUtil.getVisitorName(),
                    null
                )
                // "temp_chid" and "trigger_temp_chid" mark a chat with no server chid yet. Such
                // messages go through dispatchMessage, not sendMessageToServer.
                if (chat?.chid != "temp_chid" && chat?.chid != "trigger_temp_chid") {
                    sendMessageToServer(chat, message)
                    return
                }

                dispatchMessage(chat, message, true)
                return
            } else {
                chatViewHolder.inputField.setText("")
                sendQuestion(null, str)
            }
        }

        updateQueueLayout()
        updateChatState()
    }

    /**
     * This mirrors sendText but creates the chat when none exists and sends the text as a Question
     * message.
     */
    fun startChatWithText(str: String) {
        if (!isActive) {
            isActive = true
        }

        inputText = ""
        if (chat == null) {
            // A random conversation id and the "temp_chid" placeholder stand until the server
            // assigns a real chid.
            val newConvID = UUID.randomUUID().toString()
            convID = newConvID
            getChatViewModel().setConversation(newConvID, "temp_chid")

            val newChat =
                SalesIQChat(newConvID, "temp_chid", null, PendingIdRegistry.getServerTime(), 1)
            newChat.question = str
            newChat.lastmsgtime = PendingIdRegistry.getServerTime()

            // With GDPR consent required, the new chat is only held in memory and never written to
            // ChatDatabase here. Otherwise it is stored but not assigned to the chat field.
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                ChatDatabase.syncConversation(newChat)
            } else {
                chat = newChat
            }

            resolveChatAndDepartment(newChat, str, null)
            updateQueueLayout()
            updateChatState()
            return
        }

        if (chat?.status == 2) {
            // Messages containing a card number need confirmation before they are sent
            if (LiveChatUtil.creditCardMaskEnabled() &&
                LiveChatUtil.hasCreditCardNumberOccurence(str)
            ) {
                val fragmentActivity: FragmentActivity? = activity

                val builder: AlertDialog.Builder? = if (fragmentActivity != null) {
                    AlertDialogHelper.createThemedBuilder(fragmentActivity)
                } else {
                    null
                }

                builder?.setMessage(StringRes.livechat_gdpr_creditcardmask)
                // The listener codes 5, 6 and 7 differ from the 3, 4 and 5 used in sendText.
                builder?.setPositiveButton(
                    StringRes.livechat_gdpr_creditcardmask_ok,
                    ChatDialogClickListener(5, this, str)
                )
                builder?.setNegativeButton(
                    StringRes.livechat_gdpr_creditcardmask_cancel,
                    ChatDialogClickListener(6, this, str)
                )
                val dialog: AlertDialog? = builder?.create()
                if (dialog != null) {
                    dialog.setOnShowListener(DialogShowListener(dialog, this, 7))
                }
                dialog?.show()
            } else {
                validateInput(str, false)
            }
        } else {
            if (chat?.status == 7) {
                chatViewHolder.inputField.setText("")
                sendOnEnded(null, str)
            } else if (chat?.status != 6) {
                if (chat?.status != 1 && chat?.status != 5) {
                    if (chat?.status != 4 && chat?.status != 3) {
                        return
                    }

                    actionBar?.setTitle(StringRes.livechat_messages_title)
                    chat?.draft = ""
                    chat?.attenderName = ""
                    chat?.attenderEmail = ""
                    chat?.attenderid = ""
                    chat?.attenderImgkey = ""
                    chatViewHolder.inputField.setText("")
                    LiveChatUtil.hideKeyboard(chatViewHolder.inputField)
                    val lastMessageTime = sendReopenMessage(str)
                    chat?.lastmsgtime = lastMessageTime
                    chat?.status = 1
                    ChatDatabase.syncConversation(chat)
                    ZohoLiveChat.getApplicationManager()?.getApplication()?.let {
                        b_2.getInstance(it).sendBroadcast(
                            Intent("receivelivechat").putExtra("message", "refreshchat")
                                .putExtra("chid", chat?.chid)
                        )
                    }

                    val chid = chat?.chid
                    if (chid != null) {
                        getChatViewModel().deleteMessages(chid, MessageType.Feedback)
                        submitQuestionFeedback(chid, str, lastMessageTime.toString())
                    }
                    return
                }

                chat?.draft = ""
                // Storage is again skipped while GDPR consent is required.
                if (!LiveChatUtil.requireChatGDPRConsent()) {
                    ChatDatabase.syncConversation(chat)
                }

                val messageTime = PendingIdRegistry.getServerTime()
                val chid = chat?.chid
                // With no chid, no message is built, the question becomes null, and
                // dispatchMessage receives null.
                val message =
                    if (chid != null) {
                        Message.create(
                            chat!!.convID,
                            chat?.visitorid,
                            chid,
                            MessageType.Question,
                            MessageStatus.Sending,
                            messageTime,
                            LiveChatUtil.getString(messageTime),
                            str,
                            messageTime,
                            messageTime,
                            LiveChatUtil.getAnnonID(),
                            LiveChatUtil.getVisitorName(),
                            null
                        )
                    } else {
                        null
                    }

                chat?.question = message?.message
                // The input is cleared only on the server path; on the placeholder path it stays
                // as it is.
                if (chat?.chid != "temp_chid" && chat?.chid != "trigger_temp_chid") {
                    chatViewHolder.inputField.setText("")
                    if (message != null) {
                        sendMessageToServer(chat, message)
                    }
                    return
                }

                dispatchMessage(chat, message, true)
                return
            } else {
                chatViewHolder.inputField.setText("")
                sendQuestion(null, str)
            }

            // Only statuses 7 and 6 reach this refresh; status 2 and the reopen and send paths
            // never do.
            updateQueueLayout()
            updateChatState()
        }
    }
}
