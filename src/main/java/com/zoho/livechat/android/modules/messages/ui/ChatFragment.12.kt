package com.zoho.livechat.android.modules.messages.ui

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.BaseMenuFragment
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import app.chat.widgets.ChatHeaderViews
import app.chat.widgets.MultiTimer
import app.chat2.BadgeUpdateCoroutine
import app.chat2.ChatAdapter
import app.chat2.ChatDialogClickListener
import app.chat2.DialogShowListener
import app.chat2.DismissClickListener
import app.chat2.InputDialogShowListener
import app.chat2.LinkClickSpan
import app.chat2.ResendMessageClickListener
import app.chat2.UploadHandler
import app.chatui.LauncherManager
import app.dialog.AlertDialogHelper
import app.model.MessageType
import app.coroutines.AppScope as CoroutineScopes
import app.view.ColorUtils
import app.format.MessageFormatter
import app.util.ViewUtils
import app.visitor.VisitorFeedbackJob
import app.visitorinfo.VisitorInfo
import livechat.form.FormMessageSender
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener, View.OnTouchListener, ChatActionHandler, ChatEventListener, ProgressCallback, TimerCallback {
    lateinit var chatViewHolder: ChatHeaderViews
    var layoutManager: LinearLayoutManager? = null
    var adapter: ChatAdapter? = null
    var salesIQChat: SalesIQChat? = null
    var queueTimer: MultiTimer? = null
    var imageUri: Uri? = null
    var bufferedHandler: UploadHandler? = null
    val messageLimit = 1200 * 3
    var isActive = true

    val messageAdapter = ChatMessageCallback(this)

    /**
     * registerForActivityResult has to run while the fragment is being created, so both launchers
     * are set up as properties and not inside a click handler.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        handleChatSelection(UPLOAD_CAMERA, result)
    }

    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        handleChatSelection(UPLOAD_FILE, result)
    }

    val chatStateLazy = lazy { ChatStateManager() }
    val lazyRespondedMessage = lazy { ChatRespondedMessageLayout.create(this) }
    val lazyTextWatcher = lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val isTyping = ChatTypingState.isTyping(s)
                // The send button's selected state tracks whether there is anything to send.
                chatViewHolder.sendButton.isSelected = ChatQueueManager.hasMessageToSend(s)
                // The typing status is pushed only when it changes and the system is not typing,
                // not on every keystroke.
                if (isTyping != ChatQueueManager.isTyping && !SalesIQChatObserver.getIsSystemTyping()) {
                    ChatQueueManager.setIsTyping(isTyping)
                    ChatQueueManager.setTypingStatus(isTyping)
                }
            }
        }
    }

    private val mobilistenBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast is handled in lifecycleScope, so the work is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                handleMobilistenBroadcast(intent)
            }
        }
    }

    fun openBotCardImage(message: Message) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.inputField)
            val intent = Intent(context, ViewBotCardImageActivity::class.java)
            intent.putExtra("IMAGEDNAME", MessageFormatter.getInstance().format(
                LiveChatUtil.unescapeHtml(message.displayName), null).toString())
            intent.putExtra("IMAGETIME", message.serverTime)
            intent.putExtra("IMAGEID", message.id)
            intent.putExtra("IMAGEURI", message.meta?.displayCard?.image)
            startActivity(intent)
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }

    fun openBotCardElementImage(message: Message, position: Int) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.inputField)
            val intent = Intent(context, ViewBotCardImageActivity::class.java)
            intent.putExtra("IMAGEDNAME", MessageFormatter.getInstance().format(LiveChatUtil.unescapeHtml(message.displayName), null).toString())
            intent.putExtra("IMAGETIME", message.serverTime)
            intent.putExtra("IMAGEID", message.id)
            val meta = message.meta
            val displayCard = meta?.displayCard
            val elements = displayCard?.elements
            // An out-of-range position throws here. The catch below logs it and the viewer is not
            // opened.
            val element = elements?.get(position)
            intent.putExtra("IMAGEURI", element?.image)
            intent.putExtra("position", position)
            intent.putExtra("id", element?.id)
            startActivity(intent)
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }

    fun showEmailDialog() {
        val builder = context?.let { AlertDialogHelper.createThemedBuilder(it) }
        val edittextlayout = LinearLayout(activity)
        edittextlayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val emailEdittext = EditText(activity)
        emailEdittext.typeface = ViewUtils.typeface
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val defaultSpace = ViewUtils.dp(16f)
        layoutParams.setMargins(defaultSpace, defaultSpace, defaultSpace, 0)
        emailEdittext.layoutParams = layoutParams
        // The field is prefilled only when an email is already known.
        if (VisitorInfo.getEmail() != null) {
            setInputText(emailEdittext, VisitorInfo.getEmail())
        }
        edittextlayout.addView(emailEdittext)
        builder?.setView(edittextlayout)
        builder?.setTitle(R.string.livechat_messages_email_dialog_title)
        builder?.setPositiveButton(R.string.livechat_messages_email_send, ChatDialogClickListener(emailEdittext, this))
        val dialogSendEmail = builder?.create()
        dialogSendEmail?.let {
            val keyMonitor = {
                ViewUtils.setFocusOnEditText(emailEdittext)
                true
            }
            // A touch anywhere on the dialog puts focus back on the email field. Returning true
            // consumes the touch.
            dialogSendEmail.window?.decorView?.setOnTouchListener { _, _ -> keyMonitor() }
        }

        dialogSendEmail?.setOnShowListener( InputDialogShowListener(dialogSendEmail, this,edittextlayout, emailEdittext))

        dialogSendEmail?.show()
    }

    fun openFile(file: File) {
        var finalUri: Uri? = null
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            finalUri = activity?.let {
                FileProvider.getUriForFile(
                    it,
                    activity?.packageName + ".siqfileprovider",
                    file
                )
            }
        } else {
            finalUri = Uri.fromFile(file)
        }
        var type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(
                file.name
            )
        )
        type = if (type == null) "*/*" else type

        if (type.startsWith("text/")) {
            type = "text/*"
        }
        intent.setDataAndType(finalUri, type)
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                R.string.livechat_messages_attachment_notopen,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun requestDepartmentChange(department: Department, chatId: String) {
        if (ViewUtils.isNetworkAvailable()) {
            salesIQChat = LiveChatUtil.getChat(chatId)
            // Falls back first to "temp_chid" and then to "trigger_temp_chid". If none of the
            // three ids exists, the sender receives null.
            if (salesIQChat == null) {
                salesIQChat = LiveChatUtil.getChat("temp_chid")
            }
            if (salesIQChat == null) {
                salesIQChat = LiveChatUtil.getChat("trigger_temp_chid")
            }
            val formSender = FormMessageSender(salesIQChat, LiveChatUtil.getAVUID(), department.name, "")
            formSender.callback = this@ChatFragment
            formSender.start()
            updateQueueLayout()
        } else {
            Toast.makeText(context, R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    fun copyMessageText(message: Message) {
        // Only Text and Question messages are copied, and only while the fragment is attached.
        if (((message.messageType == MessageType.Text) || (message.messageType == MessageType.Question)) && activity != null) {
            LiveChatUtil.copyText(message.message)
        }
    }

    fun submitQuestionFeedback(messageId: String?, message: String, questionId: String) {
        val visitorId = salesIQChat?.visitorid
        val chatId = salesIQChat?.chid
        val onFeedbackSubmitted = { adapter?.notifyDataSetChanged() }
        val feedbackJob = VisitorFeedbackJob()
        // The feedback field is left empty and the content goes in message. On completion the
        // whole list is rebound.
        feedbackJob.feedback = ""
        feedbackJob.message = message
        feedbackJob.visitorId = visitorId
        feedbackJob.questionId = questionId
        feedbackJob.chatId = chatId
        feedbackJob.callback = onFeedbackSubmitted
        feedbackJob.start()
    }

    fun loadRespondedMessage(chatId: String, messageId: String) {
        val viewModel = chatViewModel
        val onRespondedMessageLoaded = { respondedMessage: Message? ->
            adapter?.setRespondeMessage(respondedMessage)
        }
        // This runs in the application scope, so it is not cancelled when the fragment goes away.
        CoroutineScopes.applicationScope.launch {
            onRespondedMessageLoaded(viewModel.getRespondedMessage(chatId, messageId))
        }
    }

    fun sendChatMessage(message: String, respondedMessageType: MessageType? = null, respondedMessage: String? = null, responseForAction: String? = null) {
        (if (respondedMessageType != null || respondedMessage != null || responseForAction != null) Message.RespondedMessage(respondedMessageType, respondedMessage, responseForAction) else null).let { msgRespondedObj ->
            if (salesIQChat != null) {
                chatViewHolder.inputField?.let { LiveChatUtil.hideKeyboard(it) }
                // Only status 2 and status 6 send anything. With any other status the input is
                // dropped after the keyboard is hidden.
                if (salesIQChat?.status == 2) {
                    sendMessageWithReply(message, msgRespondedObj)
                } else if (salesIQChat?.status == 6) {
                    // With forms disabled, the question goes out at once and no consent dialog is
                    // shown.
                    if (!LiveChatUtil.isFormEnabled()) {
                        if (msgRespondedObj != null) {
                            sendQuestionResponse(message, msgRespondedObj)
                        } else {
                            sendQuestion(null, message)
                        }
                    }
                    else if (LiveChatUtil.requireChatGDPRConsent()) {
                        val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
                        val view = activity?.layoutInflater?.inflate(R.layout.siq_dialog_textview, null)
                        builder?.setView(view)
                        builder?.setTitle(getString(R.string.livechat_gdpr_chatconsent_title))
                        val textView:TextView? = view?.findViewById(R.id.siq_dialog_textview)
                        textView?.typeface = ViewUtils.typeface
                        // Without LinkMovementMethod the clickable span would not receive taps.
                        textView?.movementMethod = LinkMovementMethod.getInstance()
                        val gdpr = getString(R.string.livechat_gdpr_chatconsent)
                        val loremore = getString(R.string.livechat_gdpr_learnmore)
                        val gdprUrl = LiveChatUtil.getChatConsentPolicyUrl()
                        // With no policy URL, only the consent text is shown, with no link.
                        if (TextUtils.isEmpty(gdprUrl)) {
                            textView?.text = gdpr
                        } else {
                            // The span starts at gdpr.length + 1 to skip the joining space. A
                            // 40-character consent text puts the link on characters 41 to the end.
                            val spanBuilder = SpannableString("$gdpr $loremore")
                            spanBuilder.setSpan(LinkClickSpan(2, this, gdprUrl), (gdpr.length + 1), spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spanBuilder.setSpan(ForegroundColorSpan(
                                ColorUtils.getThemeColor(
                                    activity
                                )
                            ), (gdpr.length + 1), spanBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            textView?.text = spanBuilder
                        }
                        builder?.setPositiveButton(R.string.livechat_gdpr_chatconsent_accept, ResendMessageClickListener(this, msgRespondedObj, message))
                        builder?.setNegativeButton(R.string.livechat_gdpr_chatconsent_decline, DismissClickListener(2))
                        val dialog = builder?.create()
                        dialog?.setOnShowListener( DialogShowListener(dialog, this, 6))
                        dialog?.show()

                    }else{
                        if (msgRespondedObj != null) {
                            sendQuestionResponse(message, msgRespondedObj)
                        } else {
                            sendQuestion(null, message)
                        }
                        updateQueueLayout()
                    }
                }

            }
        }
    }

    /**
     * Despite its name, this does the chat-close cleanup: it clears the current chat id and fires
     * CHATVIEW_CLOSE. It always returns false.
     */
    override fun isMenuEnabled(): Boolean {
        try {
            LiveChatUtil.removeCurrentChatPKID()
            LiveChatUtil.triggerChatListener("CHATVIEW_CLOSE", salesIQChat)
            val chat = salesIQChat
            // With status 4 there is no message catch-up and no badge update. The catch-up is also
            // skipped while consent is required.
            if (chat != null && chat.status != 4) {
                if (!LiveChatUtil.requireChatGDPRConsent()) {
                    // The catch-up runs on the IO dispatcher so the main thread is not blocked.
                    lifecycleScope.launch(Dispatchers.IO) { loadChatsMessagesUntilVisitorLastMessage() }
                }
                lifecycleScope.launch { BadgeUpdateCoroutine.update() }
            }
            try {
                LiveChatUtil.hideKeyboard(view)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
        LauncherManager.updateLauncherState()
        return false
    }

    fun updateQueueLayout() {
        var queueTimerSuccess = false
        if (salesIQChat != null && salesIQChat!!.canShowQueueLayout()) {
            chatViewHolder.queueLayout.visibility = View.VISIBLE
            // The "00" pattern pads to at least two digits, so 5 shows as "05" and 123 stays
            // "123".
            val format = DecimalFormat("00")
            val queuePositionNum = LiveChatUtil.getLong(salesIQChat?.queuePosition)
            val queuePosition = format.format(queuePositionNum)
            chatViewHolder.queueText.text = queuePosition
            // The countdown runs only when start time, end time and position are all positive.
            // Otherwise the queue layout is hidden again and any running timer is cancelled.
            if (salesIQChat!!.queueStartTime > 0 && salesIQChat!!.queueEndTime > 0 && salesIQChat!!.queuePosition > 0) {
                val queueStartTime = salesIQChat!!.queueStartTime
                // The countdown starts from the queue position times queueEndTime, so position 3
                // with a queueEndTime of 40 gives 180.
                val startFrom = salesIQChat!!.queuePosition * salesIQChat!!.queueEndTime
                val startIntervalNum = LiveChatUtil.getInteger(startFrom).toInt()
                startCountdown(startIntervalNum, queueStartTime)
                queueTimerSuccess = true
            }
            if (!queueTimerSuccess) {
                chatViewHolder.queueLayout.visibility = View.GONE
                queueTimer?.cancel()
            }

        } else {
            chatViewHolder.queueLayout.visibility = View.GONE
            queueTimer?.cancel()
        }
        // Refreshes the options menu so it matches the queue layout's new visibility.
        activity?.invalidateOptionsMenu()
    }

    override fun afterTextChanged(s: Editable) {
        // Do Nothing
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do Nothing
    }

    /**
     * The result is handled inside lifecycleScope, so the work does not outlive the fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lifecycleScope.launch {
            handleChatFileSelection(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The locale is reapplied before rebinding every row, so the rows show text in the new
        // locale.
        applyLocale()
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // A chat session is started on every resume, not only the first.
        startChatSession()
    }
}
