package com.zoho.livechat.android.modules.messages.ui

import android.database.Cursor
import android.graphics.PorterDuff
import android.net.Uri
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.t_2
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsKey
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener as ChatHandlerCallback
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import app.chat2.BotTriggerTimeout
import app.chat.notify.ChatController
import app.chat2.ChatFragmentCallback
import chatui.ChatPanel
import app.chat2.DelayedReset
import app.chat2.StartConversationJob
import app.chat2.UploadAttachmentTask
import messaging.MessageFactory.createMessageFull
import app.view.ColorUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.AnalyticsManager
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.LayoutUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import app.coroutines.AppScope as AppCoroutineScope
import core.ChatConnection
import app.util.ViewUtils
import androidx.appcompat.app.AlertDialog as AlertDialogHolder
import app.article.BaseMenuFragment
import holders.ChatViewHolder
import holders.FooterViewHolder
import holders.PanelViewHolder
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.messages.MessageStatus
import app.model.MessageType
import livechat.form.ConnectionState
import livechat.form.FormMessageSender
import socket.SocketConnection
import app.livechat.push.ChatDatabase
import app.visitor.ProactiveQuestionTask
import visitor.Visitor
import app.livechat.tasks.ChatSessionHolder

class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener, View.OnTouchListener, ChatActionHandler, ChatHandlerCallback, ProgressCallback, TimerCallback {

    lateinit var chatViewHolder: ChatViewHolder
    var chatPanel: ChatPanel? = null
    var chat: SalesIQChat? = null
    var toolbar: Toolbar? = null
    var topPanelHolder: PanelViewHolder? = null
    var bottomPanelHolder: PanelViewHolder? = null
    var footerHolder: FooterViewHolder? = null
    var pendingCount: Int = 0
    var elapsedTime: Long = 0
    var unreadCount: Int = 0
    var chatController: ChatController? = null
    var alertDialog: AlertDialogHolder? = null
    var convID: String? = null
    var chatJob: Job? = null
    var isPaused: Boolean = false
    var pendingMessageTime: Long? = null
    var isInitialized: Boolean = false
    lateinit var resultLauncher: androidx.activity.result.ActivityResultLauncher
    val chatStateLazy: Lazy<Gson> = lazy { Gson() }

    fun clearInput() {
        elapsedTime = 0
        unreadCount = 0
        chatViewHolder.statusText.text = ""
    }

    fun resetAttachmentAnimation() {
        updateSendButton(false)
        chatViewHolder.statusRow.x = 0f
        chatViewHolder.statusRow.alpha = 1f
        chatViewHolder.overlayFrame.visibility = View.GONE
        chatViewHolder.actionPanel.visibility = View.VISIBLE
        // Zero duration snaps the panel back to full scale at once.
        chatViewHolder.statusPanel.animate().scaleX(1f).setDuration(0).start()
        chatViewHolder.statusPanel.animate().scaleY(1f).setDuration(0).start()
    }

    fun saveDraft() {
        val chatObject: SalesIQChat? = chat
        if (chatObject != null) {
            // No draft is kept for status 4 or while GDPR consent is still required.
            if (chatObject.status == 4 || LiveChatUtil.requireChatGDPRConsent())
                return
            val draft = chatViewHolder.inputField.text.toString()
            // A blank or whitespace-only input leaves any earlier draft unchanged rather than
            // clearing it.
            if (draft.trim { it <= ' ' }.length > 0) {
                chat?.draft = draft
                ChatDatabase.syncConversation(chat)
            }
        }
    }

    fun sendVisitorMessage(message: String, isRecentMessage: Boolean, lastMessageTime: Long?) {
        // The same time stamps the local message and the form submission, so both carry one time.
        val messageTime = lastMessageTime ?: ChatConnection.getServerTime()
        var msg: Message? = null
        // Only recent messages are added to the list. Others are only submitted.
        if (isRecentMessage) {
            msg = createMessageFull(chat,message,messageTime,LiveChatUtil.getAnnonID(),LiveChatUtil.getVisitorName(), null, MessageType.Text, MessageStatus.Sending)
        }
        if (msg != null) getChatViewModel().addMessage(msg)
        val formData = ChatUtil.formData
        // The current form question's field name decides where the answer is also recorded. An
        // unmatched name records nothing extra.
        if (formData != null && formData.question != null && formData.question?.input != null) {
            val qData = (formData.question?.input as t_2?)
            val name = qData?.f as String?

            when {
                name != null && name.equals("visitor_name", true) -> {
                    AnalyticsManager.getInstance().put(
                            AnalyticsKey.VisitorName, message
                    )
                }
                name != null && name.equals("visitor_email", true) -> {
                    Visitor.setVisitorEmail(message)
                }
                name != null && name.equals("visitor_phone", true) -> {
                    Visitor.setVisitorPhone(message)
                }
            }
        }
        updateQueueLayout()
        // This fragment receives the sender's progress callbacks. The time goes out as a string.
        FormMessageSender(chat, LiveChatUtil.getAVUID(), message,messageTime.toString()).let {
            it.callback = this
            it.start()
        }
    }

    fun sendMessageToServer(chatObj: SalesIQChat?, message: Message) {

        chatObj?.let {
            // Without chid or visitorid nothing is sent, even if the message is already shown in
            // the list.
            if (it.chid != null && it.visitorid != null) {
                getChatViewModel().sendMessage(it.convID,it.chid,it.visitorid,message.message,message.messageType,message.id,message.attachment,message.extras,message.respondedMessage)
            }
        }
    }

    fun sendMessageWithReply(text: String?, respondedMessage: Message.RespondedMessage?) {
        // A null text sends nothing and leaves the list untouched.
        if (text == null) return
        chatViewHolder.messageList?.scrollToPosition(0)
        val lastMsgTime = ChatConnection.getServerTime()

        var botMeta: Message.Meta? = null
        // The replied-to message is serialised under "card_data" and becomes the new message's
        // meta.
        if (respondedMessage != null) {
            val gson = this.chatStateLazy.value
            val metaJson = JsonObject().apply {
                add("card_data", chatStateLazy.value.toJsonTree(respondedMessage))
            }
            botMeta = Visitor.fromJson(gson, metaJson, Message.Meta::class.java)
        }

        var msg = createMessageFull(
            chat, text, lastMsgTime, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName()
        )

        if (msg != null) {
            msg = msg.copy(meta = botMeta, respondedMessage = respondedMessage)
        }

        if (msg != null) getChatViewModel().addMessage(msg)
        // This runs even when no message was created. In that case only the last message time
        // changes and nothing is sent.
        chat?.lastmsgtime = lastMsgTime

        sendMessageToServer(chat, msg ?: return)
    }
    fun updateAttachmentButton() {
        if (LiveChatUtil.isFileSharingEnabled()) {
            chatViewHolder.leftPanel.layoutParams.width = ViewUtils.dpToPx(50f)
            // With sharing on but input hidden, the 50dp slot is kept so the input row does not
            // shift. The icon is greyed to 0.38 alpha and taps are ignored.
            if (isChatInputVisible()) {
                chatViewHolder.leftPanel.setOnClickListener(this)
                LiveChatUtil.applySelectableItemBackground(chatViewHolder.leftPanel)
                chatViewHolder.attachIcon.alpha = 1f
                context?.let {
                    chatViewHolder.attachIcon.drawable.setColorFilter(ColorUtils.getColor(it,R.attr.siq_chat_input_attachment_iconcolor), PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                chatViewHolder.leftPanel.setOnClickListener(null)
                // setOnClickListener marks a view clickable even when given null, so clickability
                // is cleared afterwards.
                chatViewHolder.leftPanel.isClickable = false
                chatViewHolder.leftPanel.setBackgroundResource(0)
                chatViewHolder.attachIcon.alpha = 0.38f
                context?.let {
                    chatViewHolder.attachIcon.drawable.setColorFilter(ColorUtils.getColor(it,R.attr.siq_chat_input_attachment_disabled_icon_color), PorterDuff.Mode.SRC_ATOP)
                }
            }
        } else {
            // With sharing off, the attachment slot collapses to zero width.
            chatViewHolder.leftPanel.layoutParams.width = ViewUtils.dpToPx(0f)
            chatViewHolder.leftPanel.setOnClickListener(null)
            chatViewHolder.leftPanel.isClickable = false
            chatViewHolder.leftPanel.setBackgroundResource(0)
        }
    }
    companion object {

        // Asks the document provider first (-1 for missing documents and directories),
        // then falls back to the content resolver's "_size" column.
        fun getFileSize(chatFragment: ChatFragment, uri: Uri): Long {
            var fileSize: Long = -1
            val context = chatFragment.context
            if (context != null) {
                val contentResolver = context.contentResolver
                var isDocument = false
                try {
                    // A row for "document_id" is what marks the uri as a document. A failed query
                    // is only logged and leaves it treated as a non-document.
                    contentResolver.query(uri, arrayOf("document_id"), null, null, null)!!.use { c ->
                        isDocument = c.count > 0
                    }
                } catch (e: Exception) {
                    Log.w("DocumentFile", "Failed query: $e")
                }
                if (isDocument) {
                    var mime: String? = null
                    try {
                        contentResolver.query(uri, arrayOf("mime_type"), null, null, null)!!.use { c ->
                            if (c.moveToFirst() && !c.isNull(0)) {
                                mime = c.getString(0)
                            }
                        }
                    } catch (e: Exception) {
                        Log.w("DocumentFile", "Failed query: $e")
                    }
                    // A directory reports -1 here, so the "_size" fallback below still runs for
                    // it.
                    fileSize = if ("vnd.android.document/directory" == mime) {
                        -1
                    } else {
                        // Starts at 0, so a document whose size is missing or null reports 0 and
                        // skips the fallback below.
                        var size = 0L
                        try {
                            contentResolver.query(uri, arrayOf("_size"), null, null, null)!!.use { c ->
                                if (c.moveToFirst() && !c.isNull(0)) {
                                    size = c.getLong(0)
                                }
                            }
                        } catch (e: Exception) {
                            Log.w("DocumentFile", "Failed query: $e")
                        }
                        size
                    }
                }
            }
            // Reached for non-documents, directories, a failed document_id query, or a detached
            // fragment. -1 is returned when this query also yields nothing.
            if (fileSize == -1L) {
                val contentResolver2 = chatFragment.activity?.contentResolver
                var cursor: Cursor? = null
                if (contentResolver2 != null) {
                    cursor = contentResolver2.query(uri, arrayOf("_size"), null, null, null)
                }
                if (cursor != null && cursor.moveToFirst()) {
                    fileSize = cursor.getLong(cursor.getColumnIndex("_size"))
                }
                cursor?.close()
            }
            return fileSize
        }

        fun syncChatToModel(chatObject: SalesIQChat, chatFragment: ChatFragment) {
            // Without a department id no conversation is started and the user sees a general
            // failure toast.
            if (chatObject.deptid != null) {
                chatFragment.convID = chatObject.convID
                val model = chatFragment.getChatViewModel()
                // Values are read now, so later changes to chatObject do not reach the launched
                // job.
                val convID = chatObject.convID
                val deptid = chatObject.deptid!!
                val status = chatObject.status
                val attenderEmail = chatObject.attenderEmail
                val attenderid = chatObject.attenderid
                val botAttender = chatObject.isBotAttender()
                AppCoroutineScope.scope.launch { StartConversationJob(model, convID, deptid, status, botAttender, attenderEmail, attenderid).job() }
            } else {
                LiveChatUtil.log("Department Id is Null")
                LayoutUtil.showToast(
                        Toast.LENGTH_LONG,
                        chatFragment.getString(R.string.mobilisten_general_failure_error)
                )
            }
        }

        suspend fun loadChatDetails(chatFragment: ChatFragment) {
            // Whichever of the live and cached waiting details exists fills in the other, so both
            // hold the same value afterwards.
            if (ChatSessionHolder.waitingChatDetails != null || ChatSessionHolder.cachedWaitingChatDetails != null) {
                if (ChatSessionHolder.waitingChatDetails == null) {
                    ChatSessionHolder.waitingChatDetails = ChatSessionHolder.cachedWaitingChatDetails
                } else if (ChatSessionHolder.cachedWaitingChatDetails == null) {
                    ChatSessionHolder.cachedWaitingChatDetails = ChatSessionHolder.waitingChatDetails
                }
                chatFragment.lifecycleScope.launch { DelayedReset().job() }
                chatFragment.chatJob =
                    chatFragment.lifecycleScope.launch { BotTriggerTimeout(chatFragment).job() }
                // The callback fires when the bot trigger job completes, including when it is
                // cancelled with the fragment's lifecycle.
                chatFragment.chatJob?.invokeOnCompletion(ChatFragmentCallback(chatFragment))
                // With no chat yet, the list is still drawn, empty.
                if (chatFragment.chat == null)
                    chatFragment.updateMessages(emptyList<Message>(), false)
            } else {
                val arguments = chatFragment.arguments
                // Without waiting details, initialisation happens only when a "bot_id" argument is
                // present.
                if (arguments != null && arguments.getString("bot_id") != null) {
                    chatFragment.initChatAsync()
                }
            }
        }

        fun uploadFile(fragment: ChatFragment, filePath: InputStream? = null, file: File? = null, title: String, filesize: Long, attachmentType: String, statusCode: Long? = null) {
            fragment.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { UploadAttachmentTask(file, statusCode, filePath, attachmentType, filesize, title, fragment, false).job() }
        }

        fun createMessage(fragment: ChatFragment, chat: SalesIQChat?, message: String, time: Long = ChatConnection.getServerTime(), type: MessageType = MessageType.Text, status: MessageStatus = MessageStatus.Sending): Message? {
            // A null chat yields a null message. One time value fills every timestamp field.
            return chat?.run {
                Message.create(convID,visitorid,chid,type,status,time,LiveChatUtil.getString(time),message,time,time,LiveChatUtil.getAnnonID(),LiveChatUtil.getVisitorName(),null)
            }
        }

        fun startProactiveQuestion(chat: SalesIQChat?) {
            chat?.run {
                if (deptid != null) {
                    // A missing preference is passed on as an empty string.
                    val proactiveTime = ViewUtils.getPreferences()?.getString("proactive_question_time", "")
                    val questionTask = ProactiveQuestionTask(question,proactiveTime,chid,convID,0)

                    // When the socket is not connected, the task is parked as pending. This
                    // replaces any earlier pending task.
                    if (SocketConnection.state == ConnectionState.CONNECTED) {
                        questionTask.start()
                    } else {
                        ChatConnection.connect()
                        ChatConnection.pendingTask = questionTask
                    }
                }
            }
        }
    }
}
