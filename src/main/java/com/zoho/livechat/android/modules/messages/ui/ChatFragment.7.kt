package com.zoho.livechat.android.modules.messages.ui

import android.content.SharedPreferences
import android.text.TextWatcher
import android.view.View
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.CoroutineUtils
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import registry.PendingIdRegistry
import app.util.ViewUtils
import app.coroutines.AppScope as AppScopes
import app.messages.MessageStatus
import app.model.MessageType
import app.article.BaseMenuFragment
import app.json.JsonUtil as JsonUtils
import androidx.lifecycle.viewModelScope
import app.chat2.ChatHandler
import app.chat2.ChatViewModelClearCoroutine
import app.chat2.MessageTypingDelayJob
import messaging.MessageFactory.buildFormMessageMeta
import messaging.MessageFactory.createMessageFull
import com.zoho.livechat.android.R
import app.livechat.push.ChatDatabase
import app.chat.widgets.ChatHeaderViews
import java.util.ArrayList
import java.util.UUID

internal class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener, View.OnTouchListener, ChatActionHandler, ChatEventListener, ProgressCallback, TimerCallback {
    lateinit var chatViewHolder: ChatHeaderViews
    var chat: SalesIQChat? = null
    var countdownMillis = 0L
    var countdownStep = 0
    var bufferedHandler: ChatHandler? = null
    var convID: String? = null
    var isFormShown = false
    var departmentId: String? = null
    var conversationId: String? = null
    var isStateChanged = false
    val chatStateLazy: Lazy<*>

    fun sendQuestion(question_id: Int?, question: String?) {
        val chatId = UUID.randomUUID().toString()
        convID = chatId
        // The new random id is bound to the placeholder "temp_chid". The fragment later reads the
        // conversation back through that placeholder, so both ids must stay in step.
        getChatViewModel().bindChatId(chatId, "temp_chid")

        val chat = SalesIQChat(chatId, "temp_chid", null, PendingIdRegistry.getServerTime(), 1)
        chat.question = question
        val chatMessage = ChatUtil.chatMessage
        val chatDepartment = ChatUtil.chatForm
        val senderName: String? = if (chatMessage != null) {
            val str = chatMessage.senderName
            if (str == null || str.trim { it <= ' ' }.isEmpty()) getString(R.string.livechat_messages_prechatform_introduction_name) else str
        } else if (chatDepartment != null) {
            val str = chatDepartment.departmentName
            if (str == null || str.trim { it <= ' ' }.isEmpty()) getString(R.string.livechat_messages_prechatform_introduction_name) else str
        } else {
            null
        }

        chat.lastmsgtime = PendingIdRegistry.getServerTime()
        ChatDatabase.syncConversation(chat)
        // The local `chat` shadows the property, so the property is written through
        // this@ChatFragment. It is re-read from the store after syncing and falls back to
        // "trigger_temp_chid" when nothing is stored under "temp_chid".
        this@ChatFragment.chat = LiveChatUtil.getChat("temp_chid")
        if (this@ChatFragment.chat == null) {
            this@ChatFragment.chat = LiveChatUtil.getChat("trigger_temp_chid")
        }
        val triggerMessage: Message = Message.create(chat.convID, chat.visitorid, chat.chid, MessageType.Question, MessageStatus.Sending, chat.time, chat.time.toString(), question, chat.time, chat.time, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), messageStringResourceId = question_id)
        // When no assignment is pending and neither form narrows to a single department, the
        // question is shown as Sent and the form flow takes over. Otherwise it stays Sending until
        // it is dispatched below.
        if (!ChatUtil.isPendingAssignment && !LiveChatUtil.hasOnlySingleDepartment(chatMessage) && !LiveChatUtil.hasOnlySingleDepartment(chatDepartment)) {
            ChatViewModel.addOutgoingMessage(getChatViewModel(), triggerMessage.copy(status = MessageStatus.Sent))
            sendFormMessages(false)
        } else {
            ChatViewModel.addMessage(getChatViewModel(), triggerMessage)
            ChatUtil.isPendingAssignment = false
            // This assumes at least one department exists, because indexing an empty list throws.
            val department = DepartmentsUtil.getDepartments(false)[0]
            chat.deptid = department.id
            chat.departmentName = department.name
            if (ChatUtil.isPendingAssignment) {
                chat.attenderName = senderName
            }
            chat.lastmsgtime = PendingIdRegistry.getServerTime()

            ChatDatabase.syncConversation(chat)
            this@ChatFragment.chat = LiveChatUtil.getChat("temp_chid")

            dispatchMessage(chat, getChatViewModel().findMessage(chat.chid), false)
        }
    }

    fun sendFormMessages(showLoading: Boolean) {
        chatViewHolder.emptyText.setText("")

        val chatMessage = ChatUtil.chatMessage
        // Form messages are ordered just after the current server time. For example, time 1000
        // gives the text message 1001 and the inline form 1002, so they sort after the question.
        val from_timestamp = PendingIdRegistry.getServerTime()
        val nextTimestamp = from_timestamp + 1
        val messageFormData = chatMessage?.meta
        var meta = if (messageFormData != null) buildFormMessageMeta(messageFormData) else null
        if (meta != null) {
            meta = meta.copy(isFromForm = true)
        }
        // This requires `chat` to be set. The `!!` throws when it is null.
        var sendingMessage: Message = Message.create(chat!!.convID, chat?.visitorid, chat!!.chid, MessageType.Text, MessageStatus.Sent, nextTimestamp, nextTimestamp.toString(), if (chatMessage != null) chatMessage.text else null, nextTimestamp, nextTimestamp, null, null, meta = meta, messageStringResourceId = if (chatMessage != null) chatMessage.labelRes else null)
        if (chatMessage != null) {
            var senderName: String?
            val senderId_: String
            var isBotAttender: Boolean = false
            var senderId: String? = "form_sender"
            // The attender's identity is used only when showLoading is true. Otherwise the name
            // starts blank, so the fallbacks below apply.
            if (showLoading && chat != null) {
                senderName = chat!!.attenderName
                isBotAttender = chat!!.isBotAttender
                senderId = chat?.attenderid
            } else {
                senderName = ""
            }
            // A blank or null attender id falls back to "form_sender", so the message always has a
            // non-blank sender.
            if (senderId != null && senderId.trim { it <= ' ' }.isNotEmpty()) {
                senderId_ = senderId
            } else {
                senderId_ = "form_sender"
            }
            // The name falls back from the attender name to the form's senderName and then to the
            // localized introduction name.
            if (senderName == null || senderName.trim { it <= ' ' }.isEmpty()) {
                senderName = chatMessage.senderName
            }
            if (senderName == null || senderName.trim { it <= 32.toChar() }.isEmpty()) {
                senderName = getString(R.string.livechat_messages_prechatform_introduction_name)
            }
            // Form context is marked started unless the chat has status 7, which
            // handleProactiveQuestion sets when no assignment is pending.
            if (chat == null || chat?.status != 7) LiveChatUtil.setFormContextStarted()

            sendingMessage = sendingMessage.copy(sender = senderId_, senderName = senderName, isBot = isBotAttender)
            val formData = chatMessage.meta
            // A message is added only when the form meta carries suggestions or input. With
            // neither, nothing is shown, but the clear coroutine below still runs.
            if (formData != null && formData.suggestions != null) {
                ChatViewModel.addMessage(getChatViewModel(), sendingMessage)
            } else if (formData != null && formData.input != null) {
                sendingMessage = sendingMessage.copy(messageType = MessageType.Text, id = nextTimestamp.toString(), uniqueID = nextTimestamp.toString(), serverTime = nextTimestamp, clientTime = nextTimestamp, meta = meta)
                ChatViewModel.addMessage(getChatViewModel(), sendingMessage)
            }
            val model = getChatViewModel()
            CoroutineUtils.launch(AppScopes.scope, null, 0, ChatViewModelClearCoroutine(model, null), 3)
        } else {
            LiveChatUtil.setFormContextStarted()
            val selectedForm = ChatUtil.chatForm
            var senderId: String? = "form_sender"
            var senderName: String?
            var isBotAttender = false
            if (showLoading && chat != null) {
                senderName = chat!!.attenderName
                isBotAttender = chat!!.isBotAttender
                senderId = chat?.attenderid
            } else {
                senderName = ""
            }
            val senderId_: String
            if (senderId != null && senderId.trim { it <= ' ' }.isNotEmpty()) {
                senderId_ = senderId
            } else {
                senderId_ = "form_sender"
            }
            if (senderName == null || senderName.trim { it <= ' ' }.isEmpty()) {
                if (selectedForm != null) {
                    senderName = selectedForm.departmentName
                }
            }

            if (senderName == null || senderName.trim { it <= 32.toChar() }.isEmpty()) {
                senderName = getString(R.string.livechat_messages_prechatform_introduction_name)
            }
            // The lazy value must hold a Gson instance. Any other type throws ClassCastException
            // on this cast.
            val gson = chatStateLazy.value as Gson
            val hideInputJson = JsonObject()
            // The inline form message carries "hide_input" = true in its meta.
            hideInputJson.addProperty("hide_input", true)
            val meta = JsonUtils.fromJson(gson, hideInputJson, Message.Meta::class.java)
            val title = selectedForm?.title
            // A non-blank form title becomes the content with no info resource. A blank or missing
            // title uses the greeting resource for both info and content.
            val greetingRes: Int? = if (title != null && title.trim().isNotEmpty()) null else R.string.livechat_messages_prechatform_introduction_greeting_message
            val messageText: String? = greetingRes?.let { getString(it) } ?: selectedForm?.title
            sendingMessage = sendingMessage.copy(status = MessageStatus.Sent, info = greetingRes, content = messageText, sender = senderId_, senderName = senderName, isBot = isBotAttender)
            val inlineFormMessage: Message = sendingMessage
            val list: MutableList<Message> = ArrayList<Message>()
            list.add(inlineFormMessage)
            val inlineTimestamp = from_timestamp + 2
            // Two messages are queued together, the greeting at from+1 and the inline form at
            // from+2, so they keep their order.
            list.add(sendingMessage.copy(action = MessageType.InlineForm, actionkey = inlineTimestamp.toString(), info = R.string.livechat_messages_prechatform_inline_message, content = getString(R.string.livechat_messages_prechatform_inline_message), order = inlineTimestamp, time = inlineTimestamp, meta = meta, updatedTime = inlineTimestamp))
            val model = getChatViewModel()
            val delay: Long? = 3L
            // `delay` is never null here, so AppScopes.scope is always chosen.
            CoroutineUtils.launch(if (delay == null) model.viewModelScope else AppScopes.scope, null, 0, MessageTypingDelayJob(delay, model, list, null), 3)
        }
    }

    fun handleProactiveQuestion(question_id: Int?, question: String?) {
        // While a form is already in progress and forms are enabled, the visitor gets an alert
        // instead of a second question.
        if (LiveChatUtil.isFormContextStarted() && LiveChatUtil.isFormEnabled()) {
            showFormsAlert()
        } else {
            val triggerTime = PendingIdRegistry.getServerTime()
            val preferences = ViewUtils.getPreferences()
            var editor: SharedPreferences.Editor? = null
            if (preferences != null) {
                editor = preferences.edit()
            }
            if (editor != null) {
                // The trigger time is stored as a string. The write is skipped when no preferences
                // are available.
                editor.putString("proactive_question_time", triggerTime.toString())
                editor.apply()
            }
            if (chat != null) {
                chat!!.question = question
            }

            var triggerMessage: Message? = createMessageFull(chat, chat?.question, triggerTime, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), "", MessageType.Question, MessageStatus.Sent, question_id)
            if (
                LiveChatUtil.isFormEnabled() && (chat?.deptid == null || !LiveChatUtil.hasOnlyDepartmentsSuggestions(ChatUtil.chatForm)) &&
                !LiveChatUtil.hasOnlyDepartmentsSuggestions(ChatUtil.chatMessage)
            ) {
                chat?.draft = ""
                // Status 7 marks a chat waiting on the form, and 1 marks a pending assignment.
                chat?.status = if (!ChatUtil.isPendingAssignment) 7 else 1

                ChatDatabase.syncConversation(chat)
                // With a pending assignment, the form is skipped and the first department is
                // assigned before the question starts.
                if (ChatUtil.isPendingAssignment) {
                    if (triggerMessage != null) ChatViewModel.addOutgoingMessage(getChatViewModel(), triggerMessage)
                    ChatUtil.isPendingAssignment = false
                    val department = DepartmentsUtil.getDepartments(false)[0]
                    chat?.deptid = department.id
                    chat?.departmentName = department.name
                    ChatDatabase.syncConversation(chat)
                    startProactiveQuestion(chat)
                } else {
                    // Once the proactive form context has started, a later question goes out as a
                    // plain visitor message and the form is not sent again.
                    if (LiveChatUtil.isProActiveFormContextStarted() && question != null) {
                        if (triggerMessage != null) ChatViewModel.addOutgoingMessage(getChatViewModel(), triggerMessage)
                        sendVisitorMessage(question, false, CoroutineUtils.toLongOrNull(triggerMessage?.id))
                        return
                    } else {
                        triggerMessage = triggerMessage?.copy(status = MessageStatus.Sent)
                        if (triggerMessage != null) ChatViewModel.addOutgoingMessage(getChatViewModel(), triggerMessage)
                    }
                    // This is set before the form messages are sent, so later questions take the
                    // early-return path above.
                    LiveChatUtil.setProActiveFormContextStarted()

                    sendFormMessages(false)
                }
            } else {
                // Without forms, the chat moves straight to status 1 and the consent prompt is
                // shown.
                chat?.draft = ""
                chat?.status = 1

                if (triggerMessage != null) ChatViewModel.addOutgoingMessage(getChatViewModel(), triggerMessage)
                showChatConsent(chat, LiveChatUtil.getChatConsentConfig())
            }
        }
    }

    override fun hideContentLayout() {
        chatViewHolder.contentLayout.visibility = View.GONE
    }
}
