/*
 * Runs the chat screen: it binds the message list and input bar, keeps one SalesIQChat and the
 * activity-wide ChatViewModel in step, and turns typed text, taps on cards, voice recordings and
 * attachments into messages. Sending is chosen by chat status: 2 is checked for card numbers and
 * validated, then sent; 7 goes to handleProactiveQuestion; 6 starts a new question; 3 and 4
 * reopen; 1 and 5 answer a running form or send. Consent, department or card-number dialogs may
 * come first, and dispatchMessage then hands off to chatOpenSequence. Every change to the chat
 * object is written back with ChatDatabase.syncConversation, and the screen is redrawn from it
 * through refreshChat, updateChatState, updateSendButton, updateSubtitle and updateQueueLayout.
 * Order matters: onCreateView binds the views and registers the broadcast receiver, onViewCreated
 * starts initChatAsync, initChatView builds the adapter, and onPause and onDestroyView save the
 * draft, stop timers and unregister.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.content.BroadcastReceiver
import android.net.Uri
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.BaseMenuFragment
import app.chat.widgets.ChatHeaderViews
import app.chat.widgets.MultiTimer
import app.chat.widgets.TimerRegistry
import app.chat2.ChatAdapter
import app.chat2.ChatLoadContinuation
import app.chat2.ChatStatusCoroutine
import app.chat2.ChatViewModelClearCoroutine
import app.chat2.syncChatViewModel
import app.chat2.ChatHandler
import app.chat2.FindUnreadMessageCoroutine
import app.chat2.FormDialogClickListener
import app.chat2.FileAttachmentJob
import app.chat2.PermissionResultHandler
import app.chat2.handleChatEvent
import registry.PendingIdRegistry
import app.coroutines.AppScope as AppDispatchers
import app.livechat.push.ChatDatabase
import app.messages.MessageStatus
import app.model.MessageType
import androidx.appcompat.app.ActionBar as ActionBarHolder
import androidx.appcompat.app.AlertDialog as AlertDialogHolder
import app.view.ColorUtils
import app.visitor.VisitorTask
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener as ChatSessionCallback
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.AudioRecorder
import com.zoho.livechat.android.utils.k0_2
import com.zoho.livechat.android.utils.n_2
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.FileInputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livechat.form.ConnectionState
import livechat.form.ConnectionStatus
import android.database.Cursor
import android.graphics.PorterDuff
import android.util.Log
import android.widget.Toast
import androidx.appcompat.widget.t_2
import androidx.lifecycle.lifecycleScope
import keys.PreferenceKey as AnalyticsKey
import chat.callbacks.ChatEventListener as ChatHandlerCallback
import app.chat2.BotTriggerTimeout
import app.chat.notify.ChatController
import app.chat2.ChatFragmentCallback
import app.chat2.StartConversationJob
import messaging.MessageFactory.createMessageFull
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.PreferencesStore as AnalyticsManager
import com.zoho.livechat.android.utils.LayoutUtil
import app.coroutines.AppScope as AppCoroutineScope
import registry.PendingIdRegistry as ChatConnection
import app.util.ViewUtils
import java.io.File
import livechat.form.FormMessageSender
import socket.SocketConnection
import app.visitor.ProactiveQuestionTask
import visitor.JsonParser as Visitor
import app.livechat.tasks.ChatSessionHolder
import android.content.res.Configuration
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.activityViewModels
import chat.callbacks.ChatEventListener
import app.classloader.ScreenshotState as PendingImage
import com.zoho.livechat.android.utils.s_2
import app.livechat.tasks.ChatSessionHolder as SessionManager
import com.zoho.salesiqembed.ZohoSalesIQ
import registry.PendingIdRegistry as TimeUtils
import app.format.MessageFormatter
import formatting.MessageTemplate
import java.util.Locale
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat.ui.DepartmentAdapter
import app.chat2.ChatDialogClickListener
import app.chat2.ChatOptionsClickListener
import app.chat2.DialogCancelListener
import app.chat2.DialogDismissListener
import app.chat2.DialogShowListener
import app.chat2.LinkSpan
import app.dialog.AlertDialogHelper
import app.livechat.push.ConversationContract
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ViewIds
import com.zoho.livechat.android.models.Department
import androidx.appcompat.view.ContextThemeWrapper as f_2
import android.text.Spanned
import app.chat2.ChatLinkSpan
import app.chat2.chatOpenSequence
import app.chat2.RestoreChatJob
import app.chat2.fetchConversation
import app.chat2.DialogConfirmListener
import app.chat2.DismissClickListener
import app.chat2.LoadChatMessagesJob
import app.chat2.LinkClickSpan
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.CoroutineUtils
import kotlin.jvm.internal.Ref
import app.coroutines.AppScope as CoroutineScopes
import androidx.lifecycle.viewModelScope
import chat.callbacks.ChatEventListener as ChatClickCallback
import java.text.DecimalFormat
import java.text.NumberFormat
import android.content.SharedPreferences
import app.coroutines.AppScope as AppScopes
import app.json.JsonUtil as JsonUtils
import app.chat2.markMessagesTyping
import messaging.MessageFactory.buildFormMessageMeta
import java.util.ArrayList
import java.util.UUID
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.activity.result.ActivityResultLauncher as c_2
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager as b_2
import java.util.Timer
import kotlinx.coroutines.Job as t1_2
import kotlin.concurrent.schedule
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import chat.callbacks.ChatEventListener as ChatEventCallback
import app.chat2.MessageDiffCallback
import messaging.MessageFactory
import com.zoho.livechat.android.ui.activities.ChatActivity
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.chat.ui.ChatCardAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import chat.callbacks.ChatEventListener as ChatCallback
import app.chat2.initChatFragment
import app.chat2.DeleteConversationTask
import app.chat.KeyCount
import app.coroutines.AppScope as ApplicationScope
import app.resources.DrawableIds
import android.view.WindowManager
import app.chat2.CameraCaptureCoroutine
import app.chat2.FileChooserCoroutine
import com.zoho.livechat.android.utils.CustomTypefaceSpan
import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import chat.callbacks.ChatEventListener as ChatStateListener
import com.zoho.livechat.android.utils.MediaUtil
import com.zoho.livechat.android.utils.z_2
import com.zoho.livechat.android.utils.RecorderPositionListener
import com.zoho.livechat.android.utils.RecorderState
import com.zoho.livechat.android.utils.WorkQueue
import com.zoho.salesiqembed.e_2
import app.coroutines.AppScope
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import tasks.RecorderUpdateTask
import android.os.VibrationEffect
import android.content.ActivityNotFoundException
import android.text.Editable
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.chat2.InputDialogShowListener
import app.chat2.ResendMessageClickListener
import tasks.ConversationActionRequest
import kotlin.concurrent.thread
import app.visitor.VisitorFeedbackJob
import visitor.JsonParser as VisitorInfo
import com.zoho.livechat.android.ViewBotCardImageActivity

// Members used here and declared in other parts of this class:
// uploadFile, isInputAllowed, isChatInputVisible, isInputBlank
@Suppress("unused", "DEPRECATION")
class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener,
    View.OnTouchListener, ChatActionHandler, ChatSessionCallback, ProgressCallback, TimerCallback {
    /** UI panels and controls grouped by region. */
    lateinit var chatViewHolder: ChatHeaderViews
    /**
     * Built in initChatView with reverseLayout true, so adapter position 0 is drawn at the bottom
     * and holds the newest message. layoutManager is an alias for this field, and isInputAllowed
     * returns false for as long as it is null.
     */
    var linearLayoutManager: LinearLayoutManager? = null
    @JvmField
    var chatAdapter: ChatAdapter? = null
    @JvmField
    var salesIQChat: SalesIQChat? = null
    @JvmField
    var actionBar: ActionBarHolder? = null
    var toolbar: Toolbar? = null
    /**
     * endh, bufferedHandler and fallbackHandler are all created in loadChatState, as ChatHandler
     * kinds 1, 2 and 0. Until that happens, every call made on them through ?. does nothing.
     */
    var endh: ChatHandler? = null
    var fallbackHandler: ChatHandler? = null
    /**
     * Started by timerCount as MultiTimer kind 0, with this fragment added as a listener. An
     * existing timer is cancelled before it is replaced.
     */
    var timer: MultiTimer? = null
    var mcTimer: MultiTimer? = null
    /**
     * The embed waiting timer. startWaitingTime and watchdogTimer both cancel the previous
     * TimerRegistry before they store a new one, so a restart never leaves the old countdown
     * running from this field.
     */
    var mcount: TimerRegistry? = null
    /**
     * The voice recorder built on ACTION_DOWN in onTouch. resetChatState stops it, releases it and
     * sets the field to null. onPause only stops it, so a released recorder is never reused from
     * here.
     */
    var attachmentHandler: AudioRecorder? = null
    var imagePath: Uri? = null
    var appContext: Boolean = false
    var lastId: Int = 0
    var mcrtCount: Int = 0
    var start: Long = 0
    var messageIndex: Int = 0
    val step: Int = 0
    var bufferedHandler: ChatHandler? = null
    var alertDialog: AlertDialogHolder? = null
    var read: Boolean = false
    var chid: String? = null
    @JvmField
    var convID: String? = null
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // The older messages are fetched once the list is scrolled up to its oldest row.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // onScrolled runs on every scroll step. A negative dy means the list moves toward
            // older rows, and canScrollVertically(-1) false means the top edge is reached. Each
            // further upward scroll event at that edge can launch another fetchMessages while
            // hasMoreMessages stays true.
            if (dy < 0 && hasMoreMessages && !recyclerView.canScrollVertically(-1)) fetchMessages()
        }
    }
    /**
     * Scoped to the activity through activityViewModels, so the same instance is returned to every
     * fragment of that activity that asks for it, and it outlives this fragment's view.
     */
    val chatViewModel: ChatViewModel by activityViewModels<ChatViewModel>()
    var isChatViewInitialized: Boolean = false
    var isSessionExpired: Boolean = false
    var question: String? = null
    var savedText: String? = null
    /**
     * The results go to FileAttachmentJob with request code 0. cameraLauncher uses code 1, and
     * onActivityResult passes on the request code it is given. The launcher is a field so that it
     * is registered while the fragment is being created, which registerForActivityResult requires.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        lifecycleScope.launch { FileAttachmentJob(0, result!!.resultCode, this@ChatFragment, result.data).run() }
    }
    var imagePickerActivityResult: ActivityResultLauncher<Any>? = null
    var chatJob: Job? = null
    /**
     * One Gson instance, created on first use and shared by sendMessageWithReply (the reply card
     * meta) and sendFormMessages (the hide_input meta).
     */
    val chatStateLazy: Lazy<Gson> = lazy { Gson() }
    lateinit var updateChatViewLazy: Lazy<Any>
    var isEditMode: Boolean = false
    var uploadJob: Long? = null
    @JvmField
    var isAttachmentSending: Boolean = false
    /**
     * Listens for the local action "receivelivechat". It is registered in onCreateView and
     * unregistered in onDestroyView, so events arrive only while the view exists. Each intent is
     * handed to handleChatEvent in a coroutine on lifecycleScope, which runs on the main thread.
     */
    private val mobilistenBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lifecycleScope.launch {
                handleChatEvent(intent, this@ChatFragment)
            }
        }
    }
    var input: String = ""

    /**
     * chat, layoutManager and adapter are plain aliases. Reading or writing them reads or writes
     * salesIQChat, linearLayoutManager and chatAdapter, so the two names always agree.
     */
    var chat: SalesIQChat? get() = salesIQChat
        set(value) { salesIQChat = value }
    var pendingCount: Int = 0
    var elapsedTime: Long = 0
    var unreadCount: Int = 0
    var chatController: ChatController? = null
    var isPaused: Boolean = false
    var pendingMessageTime: Long? = null
    var isInitialized: Boolean = false
    /**
     * f0 and resultLauncher each request a single runtime permission, and their answers reach
     * PermissionResultHandler with kinds 0 and 1. onTouch launches resultLauncher for
     * RECORD_AUDIO.
     */
    @JvmField
    val f0 = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(0, this) as androidx.activity.result.ActivityResultCallback<Boolean>)
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(1, this) as androidx.activity.result.ActivityResultCallback<Boolean>)

    @JvmField
    var imageUri: Uri? = null
    /**
     * In onTouch this holds the raw x position where the finger pressed to record. It is the
     * origin of the swipe-to-cancel offset in ACTION_MOVE.
     */
    var maxInputLength = 0

    var layoutManager: LinearLayoutManager? get() = linearLayoutManager
        set(value) { linearLayoutManager = value }
    var fallbackProvider: ChatHandler? = null
    var isAttached = false
    /**
     * In onTouch this holds the swipe distance that cancels a recording: a quarter of the screen
     * width, set on each ACTION_DOWN.
     */
    var retryCount = 0

    /**
     * Gates older-message loading in scrollListener. onTouch also sets it to true on ACTION_DOWN,
     * and resetChatState clears it.
     */
    var hasMoreMessages = false
    val messageLimit = 1200 * 3

    /**
     * Recomputed on each updateBotHandOff call. It is true only when the last message is a bot
     * message that allows hand-off, and the first chip row is shown only when it is true.
     */
    var isFormShown: Boolean = false
    /**
     * departmentId holds handOffConfiguration.text and conversationId holds its acknowledgement.
     * They are shown in chipText and hintText, passed to LiveChatUtil.initSkip, and then cleared.
     */
    var departmentId: String? = null
    var conversationId: String? = null
    var isAttenderNameMode = false
    @JvmField
    var isActive: Boolean = false

    var countdownMillis = 0L
    var countdownStep = 0
    var isStateChanged = false

    /**
     * The queue countdown. startCountdown restarts it as MultiTimer kind 1, and it is cancelled
     * when the queue banner hides and in onPause.
     */
    var queueTimer: MultiTimer? = null
    @JvmField
    var chatId: String? = null
    var inputText: String = ""
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        lifecycleScope.launch { FileAttachmentJob(1, result!!.resultCode, this@ChatFragment, result.data).run() }
    }

    var adapter: ChatAdapter? get() = chatAdapter
        set(value) { chatAdapter = value }

    @JvmField
    var lastSeenTime: Long? = null

    /**
     * attachmentButtonView and endTimer are cancelled in onPause, together with queueTimer.
     */
    var attachmentButtonView: MultiTimer? = null
    var endTimer: TimerRegistry? = null
    var statusFlag: Boolean = false
    var dialog: AlertDialogHolder? = null

    /**
     * onTextChanged re-sends message 0 to this handler at once when it is non-null.
     */
    private var endChatHandler: Handler? = null
    var startTime: Long = 0

    /**
     * Resets the recording counters and blanks the recording time label. onTouch calls it after a
     * recording ends or is cancelled, together with resetAttachmentAnimation.
     */
    fun clearInput() {
        elapsedTime = 0
        unreadCount = 0
        chatViewHolder.statusText.text = ""
    }

    /**
     * Restores the input bar after a recording. The slide-to-cancel row returns to x 0 at full
     * opacity, the recording overlay hides, the text panel shows again, and statusPanel's scale
     * goes back to 1 with zero duration, so no scale animation is left half-way.
     */
    fun resetAttachmentAnimation() {
        updateSendButton(false)
        chatViewHolder.statusRow.x = 0f
        chatViewHolder.statusRow.alpha = 1f
        chatViewHolder.overlayFrame.visibility = View.GONE
        chatViewHolder.actionPanel.visibility = View.VISIBLE
        chatViewHolder.statusPanel.animate().scaleX(1f).setDuration(0).start()
        chatViewHolder.statusPanel.animate().scaleY(1f).setDuration(0).start()
    }

    /**
     * Called from onPause. Nothing is saved for status 4 or while chat consent is still required.
     * A blank or whitespace-only input leaves any earlier draft untouched instead of clearing it.
     */
    fun saveDraft() {
        val chatObject: SalesIQChat? = chat
        if (chatObject != null) {
            if (chatObject.status == 4 || LiveChatUtil.requireChatGDPRConsent())
                return
            val draft = chatViewHolder.inputField.text.toString()
            if (draft.trim { it <= ' ' }.length > 0) {
                chat?.draft = draft
                ChatDatabase.syncConversation(chat)
            }
        }
    }

    /**
     * Sends a typed answer to the running form. With isRecentMessage true, a Sending text message
     * is added to the list first. handleProactiveQuestion passes false because it has already
     * added its own trigger message. lastMessageTime, when given, is the message time; otherwise
     * the server time is used.
     */
    fun sendVisitorMessage(message: String, isRecentMessage: Boolean, lastMessageTime: Long?) {
        val messageTime = lastMessageTime ?: ChatConnection.getServerTime()
        var msg: Message? = null
        if (isRecentMessage) {
            msg = createMessageFull(chat,message,messageTime,LiveChatUtil.getAnnonID(),LiveChatUtil.getVisitorName(), null, MessageType.Text, MessageStatus.Sending, null)
        }
        if (msg != null) chatViewModel.addMessage(msg)
        // When k0_2.n has meta.field and that field's f equals visitor_name, visitor_email or
        // visitor_phone (case ignored), the answer is also stored as the visitor's name, email or
        // phone before it is sent.
        val formData = k0_2.n
        if (formData != null && formData.meta != null && formData.meta?.field != null) {
            val qData = (formData.meta?.field as t_2?)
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
        // The queue banner is refreshed before FormMessageSender starts. The fragment is set as
        // its callback, so the sender's results come back through this fragment's callback
        // methods.
        updateQueueLayout()
        FormMessageSender(chat, LiveChatUtil.getAVUID(), message,messageTime.toString()).let {
            it.callback = this
            it.start()
        }
    }

    /**
     * Only a chat that has both chid and visitorid reaches the view model. For other chats, or a
     * null chat, nothing is sent, although callers such as sendMessageWithReply have already added
     * the message to the list.
     */
    fun sendMessageToServer(chatObj: SalesIQChat?, message: Message) {

        chatObj?.let {
            if (it.chid != null && it.visitorid != null) {
                chatViewModel.sendMessage(it.convID,it.chid,it.visitorid,message.message,message.messageType,message.id,message.attachment,message.extras,message.respondedMessage)
            }
        }
    }

    fun sendMessageWithReply(text: String?, respondedMessage: Message.RespondedMessage?) {
        if (text == null) return
        // Position 0 is the newest row because the layout is reversed, so this jumps to the bottom
        // before the new message appears.
        chatViewHolder.recyclerView?.scrollToPosition(0)
        val lastMsgTime = ChatConnection.getServerTime()

        var botMeta: Message.Meta? = null
        // A reply carries the responded message twice: as the card_data entry of a Meta built by a
        // Gson round trip through JSON, and as the message's respondedMessage field.
        if (respondedMessage != null) {
            val gson = this.chatStateLazy.value
            val metaJson = JsonObject().apply {
                add("card_data", chatStateLazy.value.toJsonTree(respondedMessage))
            }
            botMeta = gson.fromJson(metaJson, Message.Meta::class.java)
        }

        var msg = createMessageFull(
            chat, text, lastMsgTime, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), null, MessageType.Text, MessageStatus.Sending, null
        )

        if (msg != null) {
            msg = msg.copy(meta = botMeta, respondedMessage = respondedMessage)
        }

        if (msg != null) chatViewModel.addMessage(msg)
        // lastmsgtime changes only on the in-memory chat. Nothing here writes it to ChatDatabase.
        chat?.lastmsgtime = lastMsgTime

        // msg ?: return ends the method when createMessageFull returned null, after lastmsgtime
        // has already been set.
        sendMessageToServer(chat, msg ?: return)
    }
    /**
     * With file sharing off, the left panel is collapsed to 0 dp and made inert. With it on, the
     * panel is 50 dp wide and clickable only while isChatInputVisible; otherwise it is inert and
     * the icon is dimmed to 0.38 alpha with the disabled colour.
     */
    fun updateAttachmentButton() {
        if (LiveChatUtil.isFileSharingEnabled()) {
            chatViewHolder.leftPanel.layoutParams.width = ViewUtils.dpToPx(50f)
            if (isChatInputVisible()) {
                chatViewHolder.leftPanel.setOnClickListener(this)
                LiveChatUtil.applySelectableItemBackground(chatViewHolder.leftPanel)
                chatViewHolder.attachIcon.alpha = 1f
                context?.let {
                    chatViewHolder.attachIcon.drawable.setColorFilter(ColorUtils.getColor(it,R.attr.siq_chat_input_attachment_iconcolor), PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                chatViewHolder.leftPanel.setOnClickListener(null)
                chatViewHolder.leftPanel.isClickable = false
                chatViewHolder.leftPanel.setBackgroundResource(0)
                chatViewHolder.attachIcon.alpha = 0.38f
                context?.let {
                    chatViewHolder.attachIcon.drawable.setColorFilter(ColorUtils.getColor(it,R.attr.siq_chat_input_attachment_disabled_icon_color), PorterDuff.Mode.SRC_ATOP)
                }
            }
        } else {
            chatViewHolder.leftPanel.layoutParams.width = ViewUtils.dpToPx(0f)
            chatViewHolder.leftPanel.setOnClickListener(null)
            chatViewHolder.leftPanel.isClickable = false
            chatViewHolder.leftPanel.setBackgroundResource(0)
        }
    }



    /**
     * Stores the flag that sendMessage and checkChatConsent read under "chat_gdpr_consent". apply
     * writes asynchronously, but later reads in this process already see the value. The current
     * chat is then synced to the database.
     */
    fun acceptGdprConsent() {
        ViewUtils.getPreferences()?.edit()?.run {
            putBoolean("chat_gdpr_consent", true)
            apply()
        }
        chat?.run(ChatDatabase::syncConversation)
    }

    /**
     * The caret goes after the last character so that further typing appends. The send button is
     * then refreshed for the new text.
     */
    fun setInputText(inputField: EditText, text: String) {
        inputField.setText(text)
        inputField.setSelection(inputField.length())
        updateSendButton(false)
    }

    /**
     * Works out whether the send button reacts. disableAll forces it off whatever else holds.
     * Without a network isActive stays false, but the mic icon can still be enabled when the input
     * is visible.
     */
    fun updateSendButton(disableAll: Boolean) {
        // A local variable that shadows the isActive field. Nothing in this method writes the
        // field.
        var isActive = false
        if (ViewUtils.isNetworkAvailable()) {
            if (chat == null) {
                // With no chat yet, non-blank text is enough once an anonymous id exists.
                isActive = LiveChatUtil.getAnnonID() != null && chatViewHolder.inputField.text.toString().trim { it <= ' ' }.isNotEmpty()
            } else {
                isActive = chatViewHolder.inputField.text.toString().trim { it <= ' ' }.isNotEmpty()
                if (isActive) {
                    // isInputAllowed returns true while the last message locks the input, so this
                    // negation turns the button off in that case.
                    isActive = isInputAllowed().not()
                }
                if (!isActive) {
                    // Status 1 turns the button back on for non-blank text even when the lock
                    // applied, provided an anonymous id exists.
                    if (chat?.status == 1) {
                        isActive = LiveChatUtil.getAnnonID() != null && chatViewHolder.inputField.text.toString().trim { it <= ' ' }.isNotEmpty()
                    }
                } else {
                    // Example for the check below: the visitor's own typing message with
                    // clientTime 100000 keeps the button active while the server time is below
                    // 130000, and turns it off from 130000 on.
                    chatViewModel.messages.value?.lastOrNull()?.let { message ->
                        val annonID = LiveChatUtil.getAnnonID()
                        // An own form message means a form is running, the chat is not in status
                        // 2, and the last message's sender equals the anonymous id, case ignored.
                        val isOwnFormMessage = LiveChatUtil.isFormContextStarted() && chat?.status != 2 && annonID != null && annonID.equals(message.sender, true)
                        if (isOwnFormMessage || message.isTyping == true) {
                            // Active only while the visitor's own last message is younger than 30 seconds
                            isActive = annonID != null && annonID.equals(message.sender, true) && SessionManager.session != null &&
                                    message.clientTime + 30000 > TimeUtils.getServerTime()
                        }
                    }
                }
            }
        }
        val isInputVisible = isChatInputVisible()
        // The mic replaces the send icon when file sharing and voice messages are both enabled and
        // the input is blank. It is coloured as enabled whenever the input is visible, whatever
        // isActive is.
        val isRecordingAsActive = (LiveChatUtil.isFileSharingEnabled() && isInputBlank() && LiveChatUtil.isVoiceMessageEnabled())
        if (isRecordingAsActive) {
            val drawableId = R.drawable.salesiq_vector_mic
            chatViewHolder.sendIcon.setImageResource(drawableId)
            context?.let {
                val colorId = if (isInputVisible) R.attr.siq_chat_input_recordiconcolor else R.attr.siq_chat_input_record_disabled_icon_color
                val colorFilter = ColorUtils.getColor(
                    context,
                    colorId
                )
                chatViewHolder.sendIcon.drawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            context?.let {
                val icon = LiveChatUtil.changeDrawableColor(
                    context,
                    R.drawable.salesiq_vector_send,
                    ColorUtils.getColor(
                        it,
                        R.attr.siq_message_send_button_icon_color
                    )
                )
                chatViewHolder.sendIcon.setImageDrawable(icon)
            }
        }

        // The panel gets both the click listener (send text) and the touch listener (hold to
        // record), or neither. onTouch returns false for non-blank input, so a click still reaches
        // onClick.
        if ((isRecordingAsActive && isInputVisible && !disableAll) || (isActive && !disableAll)) {
            chatViewHolder.rightPanel.setOnClickListener(this)
            chatViewHolder.rightPanel.setOnTouchListener(this)
            LiveChatUtil.applySelectableItemBackground(chatViewHolder.rightPanel)
        } else {
            chatViewHolder.rightPanel.setOnClickListener(null)
            chatViewHolder.rightPanel.setOnTouchListener(null)
            chatViewHolder.rightPanel.setBackgroundResource(0)
        }
        // The alpha follows the same rule as the listeners above: 1.0 when the button reacts and
        // 0.52 when it does not.
        chatViewHolder.sendIcon.alpha = if ((isRecordingAsActive && isInputVisible && disableAll.not()) || (isActive && disableAll.not())) 1.0f else 0.52f
    }

    /**
     * The first matching case sets the action bar title, in this order: an ended chat (3 or 4)
     * shows its question; a waiting form chat shows the waiting-details string; a waiting chat
     * with no attender shows the waiting message; then the attender's name,
     * ZohoSalesIQ.Chat.getTitle(), and finally the default messages title.
     */
    fun updateSubtitle() {
        when {
            chat?.status == 3 || chat?.status == 4 -> {
                val subtitle = MessageFormatter.getInstance().format(
                    LiveChatUtil.unescapeHtml(
                        chat?.question
                    ), null)
                // A non-empty visit id is put in front, so visitid "42" and question "Hi" give
                // "#42 | Hi".
                val str = if (chat?.visitid != null && chat?.visitid?.length?: 0 > 0) {
                    "#${chat?.visitid} | $subtitle"
                } else subtitle.toString()
                actionBar?.setTitle(str)
            }
            // A waiting form chat is one in status 5 or 1 whose chid is temp_chid or
            // trigger_temp_chid, or equals the stored "proactive_chid" while a proactive form
            // runs.
            LiveChatUtil.isFormContextStarted() && chat != null && (chat?.status == 5 || chat?.status == 1) && (chat?.chid == "temp_chid"
                    || chat?.chid == "trigger_temp_chid" || (chat?.chid.equals(ViewUtils.getPreferences()?.getString("proactive_chid", ""), true)
                    && LiveChatUtil.isProActiveFormContextStarted())) -> {
                actionBar?.setTitle(R.string.livechat_conversation_subtitle_waiting_details)
            }
            (chat?.status == 1 || chat?.status == 5) && chat?.attenderEmail.isNullOrEmpty() && chat?.chid != "temp_chid" && chat?.chid != "trigger_temp_chid" -> {
                actionBar?.let { bar ->
                    val viewModel = chatViewModel
                    val chid = chat?.chid ?: viewModel.currentChatId ?: ""
                    var waitingMessage = LiveChatUtil.getWaitingMessage()
                    waitingMessage = if (!waitingMessage.isNullOrEmpty()) {
                        // Only a message that contains "%" goes through
                        // MessageTemplate.replacePlaceholders with the chat id. An empty or null
                        // configured message falls back to the built-in waiting string.
                        if (waitingMessage.contains("%")) MessageTemplate.replacePlaceholders(chid, waitingMessage) else waitingMessage
                    } else null
                    bar.setTitle(waitingMessage ?: getString(R.string.livechat_operator_waiting_response))
                }
            }
            chat?.attenderName?.isNotEmpty() == true -> {
                val subtitle = MessageFormatter.getInstance().format(
                    LiveChatUtil.unescapeHtml(chat?.attenderName), null)
                actionBar?.setTitle(subtitle)
            }
            ZohoSalesIQ.Chat.getTitle() != null -> {
                actionBar?.setTitle(ZohoSalesIQ.Chat.getTitle())
            }
            else -> {
                actionBar?.setTitle(R.string.livechat_messages_title)
            }
        }
    }

    /**
     * Returns the server time used for the ReopenQuestion message, so callers can store the same
     * value as lastmsgtime and as the feedback questionId. The time is returned even when no
     * message could be created.
     */
    fun sendReopenMessage(question: String):Long{
        val reopenMessageTime = TimeUtils.getServerTime()
        createMessageFull(
            chat, question, reopenMessageTime, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), null,
            MessageType.ReopenQuestion, MessageStatus.Sending, null
        )?.let {
            chatViewModel.sendMessage(it)
        }
        return reopenMessageTime
    }

    fun sendSavedImage() {
        try {
            // A pending screenshot is used once. pending is cleared before the copy, so a failure
            // in putImageInSdcard or uploadFile is only logged and the next call does nothing.
            // screenshot is cleared after uploadFile returns, and uploadFile returns as soon as
            // the IO upload is launched.
            if (PendingImage.pending) {
                PendingImage.screenshot?.let { file ->
                    PendingImage.pending = false
                    var name = file.name
                    var imageFile =  s_2.putImageInSdcard(PendingImage.screenshot,name)
                    uploadFile(this, null, imageFile, "image/jpg", imageFile.length(), name)
                    PendingImage.screenshot = null
                }
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }



    /**
     * Turns the configured language into a Locale. "zh_TW" in any case becomes zh with country TW,
     * "id" becomes "in" (Java's older code for Indonesian), and any other value is used as given.
     * The locale becomes the JVM default and is applied to this fragment's resources. Failures are
     * logged, not thrown.
     */
    fun applyLocale() {
        kotlin.runCatching{

            val language = LiveChatUtil.getLanguage()
            if (!language?.trim { it <= ' ' }.isNullOrEmpty()) {
                val locale: Locale = when {
                    language.equals("zh_TW", ignoreCase = true) || language.equals("zh_tw", ignoreCase = true) -> Locale("zh", "TW")
                    language.equals("id", ignoreCase = true) -> {
                        Locale("in")
                    }
                    else -> {
                        Locale(language)
                    }
                }
                Locale.setDefault(locale)
                val configuration = Configuration()
                configuration.locale = locale
                resources.updateConfiguration(configuration, null)
            }
        }.onFailure { LiveChatUtil.log(it) }
    }

    /**
     * Returns true when the last message locks the input; updateSendButton and isChatInputVisible
     * both negate it. It returns false without a chat, a layout manager or any message, and every
     * true result passes the final status check, so ended chats (3 or 4) always get false.
     */
    fun isInputAllowed(): Boolean {
        if (chat != null && layoutManager != null) {
            val messages = chatViewModel.getMessages().value as List<*>?
            val lastMsg = if (messages != null) messages.lastOrNull() as Message? else null
            if (lastMsg != null) {
                if (chat?.isBotAttender == true) {
                    val meta = lastMsg.meta
                    // For a bot attender, the input is hidden by an input card, by a pending
                    // action less than three minutes old, or by meta.hideInput being true. A
                    // message without meta hides nothing.
                    val isInputHidden = if (lastMsg.meta?.inputCard != null) {
                        true
                    } else if (meta != null) {
                        val action = meta.action
                        if (action != null && action.equals("pending", true)) {
                            // A pending action hides the input for three minutes; the handler is scheduled for when that ends
                            val elapsed = PendingIdRegistry.now() - lastMsg.serverTime
                            // Example: a pending message with serverTime 100000, checked at
                            // 160000, has elapsed 60000. Message 0 on fallbackHandler is then
                            // re-queued for 120000 ms later, when this check would start returning
                            // false.
                            if (elapsed < 180000L) {
                                fallbackHandler?.removeMessages(0)
                                fallbackHandler?.sendEmptyMessageDelayed(0, 180000 - elapsed)
                                true
                            } else {
                                false
                            }
                        } else {
                            meta.hideInput == true
                        }
                    } else {
                        false
                    }
                    // A department form message locks the input in every case. Otherwise the lock
                    // needs a hidden input or a wait_for_user_input behaviour with allowTyping
                    // false.
                    if (!lastMsg.isDepartmentForm) {
                        val behaviour = lastMsg.meta?.behaviour
                        val isWaitingForInput = behaviour != null && behaviour.equals("wait_for_user_input", true) && lastMsg.meta?.allowTyping == false
                        if (!isWaitingForInput && !isInputHidden) {
                            return false
                        }
                    }
                } else if (!lastMsg.isDepartmentForm && lastMsg.meta?.hideInput != true) {
                    val behaviour = lastMsg.meta?.behaviour ?: return false
                    if (!behaviour.equals("wait_for_user_input", true) || lastMsg.meta?.allowTyping != false) {
                        return false
                    }
                }
                return chat?.status != 4 && chat?.status != 3
            }
        }
        return false
    }

    /**
     * Builds the consent dialog. The "learn more" words follow the consent text after one space,
     * so both spans run from consent_message.length + 1 to the end: a 20-character consent text
     * puts the link at index 21. Without a policy URL only the plain consent text is shown.
     */
    fun showChatConsentDialog(message: String?, listener: DialogInterface.OnClickListener?) {
        val builder = activity?.run { AlertDialogHelper.createThemedBuilder(this) }
        val view = activity?.run { layoutInflater?.inflate(LayoutIds.siq_dialog_textview, null) }
        builder?.setView(view)
        builder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))
        val textView: TextView? = view?.findViewById(ViewIds.siq_dialog_textview)
        textView?.typeface = ViewUtils.regularTypeface
        textView?.movementMethod = LinkMovementMethod.getInstance()
        val consent_message = getString(StringRes.livechat_gdpr_chatconsent)
        val learn_more = getString(StringRes.livechat_gdpr_learnmore)
        val url = LiveChatUtil.getChatConsentPolicyUrl()
        if (TextUtils.isEmpty(url)) {
            textView?.text = consent_message
        } else {
            val spanString = SpannableString("$consent_message $learn_more")
            val linkSpan = LinkSpan(url, 0)
            spanString.setSpan(linkSpan, consent_message.length + 1, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(ForegroundColorSpan(ColorUtils.getAccentColor(activity)), consent_message.length + 1, spanString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView?.text = spanString
        }
        // Cancelling passes the message to DialogCancelListener kind 1 and declining passes it to
        // ChatDialogClickListener kind 7. The positive listener is the one the caller supplied.
        builder?.apply {
            setOnCancelListener(DialogCancelListener(1, this@ChatFragment, message))
        }
        builder?.setPositiveButton(StringRes.livechat_gdpr_chatconsent_accept, listener)
        builder?.setNegativeButton(StringRes.livechat_gdpr_chatconsent_decline, ChatDialogClickListener(7, this@ChatFragment, message))
        val dialog = builder?.create()

        dialog?.setOnShowListener(DialogShowListener(dialog, this@ChatFragment, 8))

        dialog?.show()
    }

    /**
     * Themes the dialog through a ContextThemeWrapper over the fragment's context. Without a
     * context the builder is null, so nothing is shown, although the view is still inflated and
     * filled.
     */
    fun showConfirmationDialog(message: String, buttonText: String, positivebuttonlistener: ChatOptionsClickListener?, dismissListener: DialogDismissListener?) {
        val contextThemeWrapper = if (context != null) f_2(context, AlertDialogHelper.resolveDialogTheme()) else null
        val builder = contextThemeWrapper?.run { AlertDialogHelper.createThemedBuilder(this) }
        val view = layoutInflater.inflate(LayoutIds.siq_dialog_textview, null)
        builder?.setView(view)
        val textView = view.findViewById<View>(ViewIds.siq_dialog_textview) as TextView
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.typeface = ViewUtils.regularTypeface
        textView.text = message
        textView.setTextColor(ColorUtils.getColor(contextThemeWrapper, ColorRes.siq_dialog_text_color))
        builder?.setPositiveButton(buttonText, positivebuttonlistener)
        val dialog = builder?.create()
        dialog?.setOnShowListener(DialogShowListener(dialog, contextThemeWrapper, 11))
        dialog?.setOnDismissListener(dismissListener)
        dialog?.show()
    }

    /**
     * The input starts as visible when chat is enabled, or for a chat not in status 3, 4, 6 or 7.
     * It is then hidden when the last message locks input, when a form runs before the chat has a
     * visitor id, for the temp_chid chat, and while the last message is a typing indicator.
     */
    fun isChatInputVisible(): Boolean {
        var status = if (LiveChatUtil.isChatEnabled()) true else chat != null && chat?.status != 7 && chat?.status != 6 && chat?.status != 3 && chat?.status != 4
        if (status) {
            status = !isInputAllowed()
        }
        if (status) {
            if (chat?.visitorid != null || !LiveChatUtil.isFormContextStarted()) {
                if (chat != null && "temp_chid".equals(chat?.chid, true)) {
                    status = false
                }
            } else {
                status = false
            }
            if (chat != null) {
                val messages = chatViewModel.getMessages().value as List<*>?
                val lastMsg = if (messages != null) messages.lastOrNull() as Message? else null
                if (lastMsg?.isTyping == true) {
                    return false
                }
            }
        }
        return status
    }

    /**
     * Chooses the chat (the argument, else the stored temp_chid chat, else trigger_temp_chid) and
     * its department, then sends the question through sendMessage. A stored department is used as
     * it is. Exactly one available department is assigned automatically, several open a picker,
     * and none removes or parks the chat.
     */
    fun resolveChatAndDepartment(salesIQChat: SalesIQChat?, enteredQuestion: String?, replyMessage: Message.RespondedMessage?) {
        chat = salesIQChat ?: LiveChatUtil.getChat("temp_chid")
        chat = chat ?: LiveChatUtil.getChat("trigger_temp_chid")
        if (chat == null) {
            return
        }
        chat?.setQuestion(enteredQuestion)
        val chatGDPRConsent = LiveChatUtil.requireChatGDPRConsent()

        if (!chatGDPRConsent) ChatDatabase.syncConversation(chat)
        val isUserActive = if (chat?.status == 6 || chat?.status == 5) true else false
        val availableDepartments = n_2.getDepartments(isUserActive)
        if (chat?.deptid != null && chat != null && chat?.deptid != null && chat?.deptid!!.isNotEmpty()) {
            // A chat in status 6 moves to 5 before its question is sent, and the change is stored
            // at once.
            if (chat != null && chat?.status == 6) {
                chat?.status = 5
                ChatDatabase.syncConversation(chat)
            }
            val department = n_2.getDepartment(chat?.deptid)
            sendMessage(chat, chat?.question, LiveChatUtil.getChatConsentConfig(), department.isAvailable, replyMessage)
        } else if (availableDepartments.size == 1) {
            chat?.setDeptid((availableDepartments.first() as Department).id)
            chat?.setDepartmentName((availableDepartments.first() as Department).name)
            // While consent is still required, the chat is written only when its status changes
            // from 6 to 5. Otherwise it is always synced after the department is set.
            val update = !chatGDPRConsent || (chat != null && chat?.status == 6)
            if (chat != null && chat?.status == 6) chat?.setStatus(5)
            if (update) ChatDatabase.syncConversation(chat)

            val department = n_2.getDepartment((availableDepartments.first() as Department).id)

            sendMessage(chat, chat?.question, LiveChatUtil.getChatConsentConfig(), department.isAvailable, replyMessage)
        } else if (availableDepartments.isNotEmpty()) {
            // The picker is a ListView in a dialog with a centred 20sp custom title. Picking a row
            // dismisses the dialog, stores the department on the chat (6 becomes 5), syncs the
            // chat and sends the question with that department's availability.
            val activity: FragmentActivity? = activity
            val departmentAdapter = DepartmentAdapter()
            departmentAdapter.departments = availableDepartments
            departmentAdapter.activity = activity

            val departmentDialogBuilder = activity?.run { AlertDialogHelper.createThemedBuilder(this) }
            val layout = RelativeLayout(activity)
            layout.setPadding(0, 0, 0, ViewUtils.dpToPx(10F))
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val listView = ListView(activity)
            listView.layoutParams = params
            listView.adapter = departmentAdapter
            listView.divider = null
            layout.addView(listView)
            val textView = TextView(activity)
            textView.setText(StringRes.livechat_messages_department)
            textView.setPadding(ViewUtils.dpToPx(10F), ViewUtils.dpToPx(20F), ViewUtils.dpToPx(10F), 0)
            textView.gravity = Gravity.CENTER
            textView.textSize = 20F
            departmentDialogBuilder?.apply {
                setCustomTitle(textView)
            }
            departmentDialogBuilder?.setView(layout)

            val departmentDialog = departmentDialogBuilder?.create()

            listView.onItemClickListener = android.widget.AdapterView.OnItemClickListener { _, _, position, _ ->
                departmentDialog?.dismiss()
                val department = availableDepartments[position] as Department
                chat?.setDeptid(department.id)
                chat?.setDepartmentName(department.name)
                if (chat?.status == 6) chat?.setStatus(5)
                ChatDatabase.syncConversation(chat)
                sendMessage(chat, chat?.question, LiveChatUtil.getChatConsentConfig(), department.isAvailable, replyMessage)
            }
            // Cancelling the picker passes the entered question to DialogCancelListener kind 1.
            departmentDialog?.setOnCancelListener(DialogCancelListener(1, this@ChatFragment, enteredQuestion))
            departmentDialog?.show()
        } else {
            // With no department available, a chat not in 5 or 6 is deleted from the conversation
            // table by chid and the screen forgets it. A chat in 5 or 6 is parked in status 6 with
            // an empty question and its Question messages removed. refreshChat runs in both cases.
            if (chat?.status != 5 && chat?.status != 6) {
                ChatDatabase.delete(activity?.contentResolver, ConversationContract.CONTENT_URI, "CHATID=?", arrayOf(chat?.chid))
                chat = null
                LiveChatUtil.removeActiveChatPKID()
                refreshChat()
            } else {
                chat?.question = ""
                chat?.setStatus(6)
                ChatDatabase.syncConversation(chat)
                chat?.chid?.let { chatViewModel.deleteMessagesOfType(it, MessageType.Question) }
                refreshChat()
            }
        }
    }

    /**
     * The Question message is built from this.salesIQChat, and the method returns when that is
     * null. The chat parameter is used only for the dispatch. fileType is compared with 1 to
     * decide whether consent is asked. Callers pass department.isAvailable as groupMessage.
     */
    fun sendMessage(
        chat: SalesIQChat?,
        text: String?,
        fileType: Int,
        groupMessage: Boolean,
        resmsg: Message.RespondedMessage?
    ) {
        val preferences = ViewUtils.getPreferences()
        val chatConsent = preferences?.getBoolean("chat_gdpr_consent", false)
        // Held by reference so the consent listener can send the same message later
        val messageRef = Ref.ObjectRef<Message>()
        // The message time and the id text both come from the same PendingIdRegistry value, so the
        // message's times and its id string agree.
        val messageTime = PendingIdRegistry.getMessageTime()
        val salesIQChat = this.salesIQChat ?: return
        messageRef.element = Message.create(
            salesIQChat.convID,
            salesIQChat.visitorid,
            salesIQChat.chid,
            MessageType.Question,
            MessageStatus.Sending,
            messageTime,
            LiveChatUtil.getString(messageTime),
            text,
            messageTime,
            messageTime,
            LiveChatUtil.getAnnonID(),
            LiveChatUtil.getVisitorName(),
            resmsg
        )

        // Consent is asked only when chatConsent is exactly false. When preferences are
        // unavailable it is null, and the message goes out directly.
        if (fileType == 1 && chatConsent == false) {
            val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
            val dialogView = activity?.layoutInflater?.inflate(LayoutIds.siq_dialog_textview, null)
            builder?.setView(dialogView)
            builder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))

            val tv = dialogView?.findViewById<TextView>(ViewIds.siq_dialog_textview)
            tv?.typeface = ViewUtils.regularTypeface
            tv?.movementMethod = LinkMovementMethod.getInstance()

            val chatConsentContent = LiveChatUtil.getChatConsentContent().let {
                if (it.isNullOrEmpty()) getString(StringRes.livechat_gdpr_chatconsent) else it
            }
            val spannedText = getString(StringRes.livechat_gdpr_learnmore)
            val ccLink = LiveChatUtil.getChatConsentPolicyUrl()

            if (TextUtils.isEmpty(ccLink)) {
                tv?.text = chatConsentContent
            } else {
                val sp = SpannableString("$chatConsentContent $spannedText")
                sp.setSpan(
                    ChatLinkSpan(this, ccLink),
                    chatConsentContent.length + 1,
                    sp.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sp.setSpan(
                    ForegroundColorSpan(ColorUtils.getAccentColor(activity)),
                    chatConsentContent.length + 1,
                    sp.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                tv?.text = sp
            }

            val positiveContent = LiveChatUtil.getChatConsentPositiveButtonContent()
            val negativeContent = LiveChatUtil.getChatConsentNegativeButttonContent()

            // Accepting stores consent, then continues exactly like the else branch below. Because
            // the listener captures messageRef, it sends the same message object that was built
            // before the dialog opened.
            builder?.setPositiveButton(
                if (!positiveContent.isNullOrEmpty()) positiveContent else activity?.getString(StringRes.livechat_gdpr_chatconsent_accept),
                { _, _ -> acceptGdprConsent(); ChatViewModel.addMessage(chatViewModel, messageRef.element); updateQueueLayout()
                    chat?.let { if (!groupMessage && LiveChatUtil.getEmbedWaitingTime() > 0) startWaitingTime(it.chid) else dispatchMessage(it, messageRef.element, false) } }
            )
            builder?.let {
                it.setOnCancelListener(DialogCancelListener(2, this, text))
            }
            builder?.let {
                val negativeListener = ChatDialogClickListener(8, this, text)
                it.setNegativeButton(
                    if (!negativeContent.isNullOrEmpty()) negativeContent else activity?.getString(StringRes.livechat_gdpr_chatconsent_decline),
                    negativeListener)
            }

            val dialog = builder?.create()
            if (dialog != null) {
                dialog.setOnShowListener(DialogShowListener(dialog, this, 9))
                dialog.show()
            }
        } else {
            ChatViewModel.addMessage(chatViewModel, messageRef.element)
            updateQueueLayout()
            chat?.let {
                // An unavailable department (groupMessage false) with a positive embed waiting
                // time starts startWaitingTime instead of sending now. Every other case dispatches
                // the message.
                if (!groupMessage && LiveChatUtil.getEmbedWaitingTime() > 0) {
                    startWaitingTime(it.chid)
                } else {
                    dispatchMessage(it, messageRef.element, false)
                }
            }
        }
    }

    /** The embed waiting timer of the chat (a department is unavailable): ticks reach onTimeout, the end onCancel (chat marked missed). */
    fun startWaitingTime(chid: String?) {
        // Cancelling first stops a timer from an earlier call. The configured waiting time is in
        // seconds, so 60 becomes a 60000 ms TimerRegistry tied to chid, and this fragment receives
        // its callbacks.
        mcount?.cancel()
        mcount = TimerRegistry(LiveChatUtil.getEmbedWaitingTime() * 1000, chid).also { it.listeners.add(this) }
        mcount?.start()
    }

    fun showDepartmentUnavailable(chid: String?) = startWaitingTime(chid)

    /**
     * Ignored unless chid is the current chat's. INVALID_CONVERSATION_ID also deletes that
     * conversation from the database. Every matching error refreshes the screen through
     * runOnUiThread, so the caller may be on any thread.
     */
    fun handleChatError(errorCode: Int, chid: String?) {
        salesIQChat?.let {
            if (it.chid == chid) {
                if (errorCode == app.livechat.api.ChatErrorCode.INVALID_CONVERSATION_ID.code) {
                    ChatDatabase.deleteConversation(
                        ZohoLiveChat.getApplicationManager()?.getContext()?.contentResolver,
                        LiveChatUtil.getString(salesIQChat?.visitorid),
                        chid,
                        true,
                        false
                    )
                }
                activity?.runOnUiThread { refreshChat() }
            }
        }
    }

    /**
     * Used when a proactive or joined chat starts. When consent is needed, both buttons use
     * DialogConfirmListener, and Kotlin picks a different constructor for each by the order of its
     * arguments. Otherwise consent is stored and startProactiveQuestion runs directly.
     */
    fun checkChatConsent(chat: SalesIQChat?, fileType: Int) {
        val preferences = ViewUtils.getPreferences()
        val chatConsent = preferences?.getBoolean("chat_gdpr_consent", false)
        if (fileType == 1 && chatConsent == false) {
            val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
            val dialogView = activity?.layoutInflater?.inflate(LayoutIds.siq_dialog_textview, null)
            builder?.setView(dialogView)
            builder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))

            val tv = dialogView?.findViewById<TextView>(ViewIds.siq_dialog_textview)
            tv?.movementMethod = LinkMovementMethod.getInstance()

            val consentText = getString(StringRes.livechat_gdpr_chatconsent)
            val learnMoreText = getString(StringRes.livechat_gdpr_learnmore)
            val consentUrl = LiveChatUtil.getChatConsentPolicyUrl()

            if (TextUtils.isEmpty(consentUrl)) {
                tv?.text = consentText
            } else {
                val sp = SpannableString("$consentText $learnMoreText")
                sp.setSpan(
                    LinkSpan(consentUrl, 1),
                    consentText.length + 1,
                    sp.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sp.setSpan(
                    ForegroundColorSpan(ColorUtils.getAccentColor(activity)),
                    consentText.length + 1,
                    sp.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                tv?.text = sp
            }

            builder?.setPositiveButton(
                StringRes.livechat_gdpr_chatconsent_accept,
                DialogConfirmListener(this, chat)
            )
            builder?.setNegativeButton(
                StringRes.livechat_gdpr_chatconsent_decline,
                DialogConfirmListener(chat, this)
            )

            val dialog = builder?.create()
            if (dialog != null) {
                dialog.setOnShowListener(DialogShowListener(dialog, this, 3))
                dialog.show()
            }
        } else {
            acceptGdprConsent()
            startProactiveQuestion(chat)
        }
    }

    fun showFileSizeLimitDialog(listener: DialogInterface.OnClickListener?) {
        // Does nothing once the fragment has no activity. The caller's listener receives the
        // single okay button.
        activity?.let {
            val msg = getString(StringRes.mobilisten_file_upload_size_limit_exceeded)
            AlertDialogHelper.showAlertDialog(
                it,
                msg,
                getString(StringRes.mobilisten_common_okay),
                listener
            )
        }
    }

    /**
     * Every path into chatOpenSequence goes through here. While consent is still required, the
     * sequence waits for the positive button of showChatConsentDialog. Otherwise it is launched at
     * once on lifecycleScope, so it is cancelled if the fragment's lifecycle ends first.
     */
    fun dispatchMessage(chat: SalesIQChat?, message: Message?, showConsent: Boolean) {
        if (LiveChatUtil.requireChatGDPRConsent()) {
            showChatConsentDialog(message?.message) { _, _ -> lifecycleScope.launch { chatOpenSequence(this@ChatFragment, chat, message, showConsent) } }
        } else {
            lifecycleScope.launch { chatOpenSequence(this@ChatFragment, chat, message, showConsent) }
        }
    }

    /**
     * Shown when a question arrives while a form is already running. Its okay button goes to
     * ChatOptionsClickListener kind 1.
     */
    fun showFormsAlert() {
        val widget = getString(StringRes.livechat_messages_form_alert_message)
        val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
        builder?.setMessage(widget)
        builder?.setPositiveButton(StringRes.livechat_common_ok, ChatOptionsClickListener(1, this))
        val dialog = builder?.create()
        if (dialog != null) {
            dialog.setOnShowListener(DialogShowListener(dialog, this, 2))
            dialog.show()
        }
        dialog?.findViewById<TextView>(android.R.id.message)?.typeface = ViewUtils.regularTypeface
    }

    /**
     * Runs RestoreChatJob in the scope from CoroutineScopes.getScope. It is called from onResume
     * and from initChatAsync, so it can run more than once for the same screen.
     */
    fun startChatSession() {
        CoroutineScopes.getScope(this).launch { RestoreChatJob(this@ChatFragment).run() }
    }

    fun changeDepartment(department: Department) {
        // When offline or without a chat, only a toast is shown. Otherwise the department is
        // stored, a Sending text message with the department name is added, and FormMessageSender
        // sends the name together with that message's id.
        if (ViewUtils.isNetworkAvailable() && salesIQChat != null) {
            chatViewHolder.inputField?.let { LiveChatUtil.hideKeyboard(it) }
            salesIQChat?.deptid = department.id
            salesIQChat?.departmentName = department.name
            ChatDatabase.syncConversation(salesIQChat)
            val messageTime = PendingIdRegistry.getMessageTime()
            val departmentMessage = Message.create(
                salesIQChat!!.convID,
                salesIQChat?.visitorid,
                salesIQChat!!.chid,
                MessageType.Text,
                MessageStatus.Sending,
                messageTime,
                LiveChatUtil.getString(messageTime),
                department.name,
                messageTime,
                messageTime,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
                null
            )
            ChatViewModel.addSendingMessage(chatViewModel, departmentMessage)
            val transfer = FormMessageSender(salesIQChat, LiveChatUtil.getAVUID(), department.name, departmentMessage.id)
            transfer.callback = this
            transfer.start()
        } else {
            Toast.makeText(context, StringRes.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    fun sendUserMessage(message: String, type: MessageType?, repliedMsgId: Any?, repliedText: String?) {
        // A RespondedMessage is built only when at least one reply field is given. Status 2 sends
        // at once with the reply. Status 6 either asks for consent (accept goes to
        // ChatDialogClickListener kind 1) or sends the question without the reply. Other statuses
        // do nothing.
        val repliedMessage = if (type != null || repliedMsgId != null || repliedText != null) {
            Message.RespondedMessage(type, repliedMsgId, repliedText)
        } else null

        if (salesIQChat != null) {
            chatViewHolder.inputField?.let { input -> LiveChatUtil.hideKeyboard(input) }
            if (salesIQChat?.status == 2) {
                sendMessageWithReply(message, repliedMessage)
            } else if (salesIQChat?.status == 6) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
                    val dialogView = activity?.layoutInflater?.inflate(LayoutIds.siq_dialog_textview, null)
                    builder?.setView(dialogView)
                    builder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))

                    val tv = dialogView?.findViewById<TextView>(ViewIds.siq_dialog_textview)
                    tv?.typeface = ViewUtils.regularTypeface
                    tv?.movementMethod = LinkMovementMethod.getInstance()

                    val consentText = getString(StringRes.livechat_gdpr_chatconsent)
                    val learnMore = getString(StringRes.livechat_gdpr_learnmore)
                    val consentUrl = LiveChatUtil.getChatConsentPolicyUrl()

                    if (TextUtils.isEmpty(consentUrl)) {
                        tv?.text = consentText
                    } else {
                        val sp = SpannableString("$consentText $learnMore")
                        sp.setSpan(
                            LinkClickSpan(0, this, consentUrl),
                            consentText.length + 1,
                            sp.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        sp.setSpan(
                            ForegroundColorSpan(ColorUtils.getAccentColor(activity)),
                            consentText.length + 1,
                            sp.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        tv?.text = sp
                    }

                    builder?.let {
                        it.setOnCancelListener(DialogCancelListener(0, this, message))
                    }
                    builder?.setPositiveButton(
                        StringRes.livechat_gdpr_chatconsent_accept,
                        ChatDialogClickListener(1, this, message)
                    )
                    builder?.setNegativeButton(
                        StringRes.livechat_gdpr_chatconsent_decline,
                        DismissClickListener(1)
                    )

                    val dialog = builder?.create()
                    if (dialog != null) {
                        dialog.setOnShowListener(DialogShowListener(dialog, this, 1))
                        dialog.show()
                    }
                } else {
                    sendQuestion(null, message)
                    updateQueueLayout()
                }
            }
        }
    }

    /**
     * Ends a recording. Message 0 is removed from bufferedHandler, isAttached is cleared
     * (ACTION_UP checks it before uploading), and the recorder is stopped, released and dropped.
     * hasMoreMessages is also set to false, which stops older-message loading until something sets
     * it again.
     */
    fun resetChatState() {
        elapsedTime = 0
        hasMoreMessages = false
        bufferedHandler?.removeMessages(0)
        isAttached = false
        attachmentHandler?.apply {
            stop()
            release()
            attachmentHandler = null
        }
    }

    fun fetchMessages() {
        // LoadChatMessagesJob runs on Dispatchers.IO, and each call launches a new job.
        CoroutineScopes.getScope(this).launch(Dispatchers.IO) { LoadChatMessagesJob(this@ChatFragment).run() }
    }

    fun validateInput(input: String?, sendMessage: Boolean) {
        val messages = chatViewModel.messages.value
        // Nothing happens before the chat's messages are read. With none yet (the chat id just
        // changed) no card's validation applies to the text.
        if (messages != null) {
            val message = messages.lastOrNull()
            run {
                val text = input
                var isValid = true
                var error: String? = null
                // Only the last message's display card validation applies. Text that fails stays
                // in the field, and validation.error is shown on it. The result is applied on
                // lifecycleScope, so nothing happens once the fragment is destroyed.
                val validation = message?.meta?.displayCard?.validation
                if (validation != null && text != null) {
                    isValid = validation.validate(text)
                    error = validation.error
                }
                lifecycleScope.launch {
                    if (isValid) {
                        onInputValidated(text, sendMessage)
                    } else {
                        showInputError(error)
                    }
                }
            }
        }
    }

    /** A valid answer is sent: as the form's answer while a form runs ([sendMessage]), else as a chat message. */
    fun onInputValidated(text: String?, sendMessage: Boolean) {
        if (text == null) return
        // The field is cleared before sending. A null text returns earlier and leaves the field as
        // it was.
        chatViewHolder.inputField.setText("")
        if (sendMessage) sendVisitorMessage(text, true, null) else sendMessageWithReply(text, null)
    }

    fun showInputError(error: String?) {
        chatViewHolder.inputField.error = error
    }

    /**
     * Records the current chid in ViewUtils (temp_chid when there is no chat), then redraws every
     * part of the screen that depends on status. tempChidFlag is written back unchanged.
     */
    fun refreshChat() {
        val oldTempChidFlag = ViewUtils.tempChidFlag
        val oldChid = if (salesIQChat != null) salesIQChat?.chid else "temp_chid"
        ViewUtils.tempChidFlag = oldTempChidFlag
        ViewUtils.chid = oldChid
        updateChatState()
        updateQueueLayout()
        updateAttachmentButton()
        updateSubtitle()
        updateOfflineMessage()
        updateAttenderName(null, false)
    }

    override fun onTimeout(timeInMS: Long) {
        // Converts milliseconds to hours, minutes and seconds
        val formatter: NumberFormat = DecimalFormat("00")
        val hours = (timeInMS / (1000 * 60 * 60) % 24)
        val minutes = (timeInMS / (1000 * 60) % 60)
        val seconds = (timeInMS / 1000 % 60)
        var time = ""
        if (hours != 0L) {
            time = "" + formatter.format(hours)
        }
        if (minutes != 0L) {
            if (hours != 0L) {
                time += ":"
            }
            time += formatter.format(minutes)
        }
        if (seconds != 0L && hours == 0L) {
            if (minutes != 0L) {
                time += ":"
            }
            time += formatter.format(seconds)
        }
    }

    /**
     * In attender-name mode, the connected banner shows the given name or the chat's attender
     * name, and is left as it was when both are null. Otherwise the banner is hidden. With
     * fetchRemoteRequired it is hidden after fetchConversation completes, and a chat without chid
     * returns from the coroutine and leaves it shown.
     */
    fun updateAttenderName(name: String?, fetchRemoteRequired: Boolean) {

        if (isAttenderNameMode) {
            val attenderName = name ?: salesIQChat?.attenderName
            attenderName?.let {
                chatViewHolder.showConnectedMessage(it)
            }
        } else {
            if (fetchRemoteRequired) {
                lifecycleScope.launch {
                    fetchConversation(salesIQChat?.chid ?: return@launch).let {
                        chatViewHolder.contentLayout.setVisibility(View.GONE)
                    }
                }
            } else {
                chatViewHolder.contentLayout.setVisibility(View.GONE)
            }
        }
    }

    fun updateOfflineMessage() {
        val conversationEnabled = LiveChatUtil.isConversationEnabled()
        val chat = salesIQChat
        // The offline text needs embed status false and chat enabled, and either no chat or a
        // status other than 2 and 7. With conversations enabled, status 4 also hides it.
        if ((conversationEnabled && (chat == null || chat.status != 2 && chat.status != 7 && chat.status != 4) && !LiveChatUtil.getEmbedStatus() && LiveChatUtil.isChatEnabled()) || (!conversationEnabled && (chat == null || chat.status != 2 && chat.status != 7) && !LiveChatUtil.getEmbedStatus() && LiveChatUtil.isChatEnabled())) {
            chatViewHolder.emptyText.setVisibility(View.VISIBLE)
            chatViewHolder.emptyText.setText(
                context?.let {
                    LiveChatUtil.getOfflineMessage(it)
                }
            )
        } else {
            chatViewHolder.emptyText.setVisibility(View.GONE)
        }
    }

    fun updateChatState() {
        // For an ended chat (3 or 4), the input is removed and, when reopening is allowed and not
        // blocked by the multiple-chat restriction, the reopen group is shown. Both steps need
        // isActive. Other chats show the input unless a recording is running, then lock or unlock
        // it by isInputAllowed.
        if (salesIQChat?.status == 4 || salesIQChat?.status == 3) {
            if (isActive) {
                chatViewHolder.footerLeft.setVisibility(View.GONE)
                chatViewHolder.overlayFrame.setVisibility(View.GONE)
                chatViewHolder.inputField.removeTextChangedListener(this)
                LiveChatUtil.hideKeyboard(chatViewHolder.footerLeft)
            }
            if (LiveChatUtil.isReopenEnabled() && !LiveChatUtil.checkMultipleChatRestriction() && isActive) {
                chatViewHolder.groupBox.setVisibility(View.VISIBLE)
                chatViewHolder.reopenButton.setOnClickListener {
                    salesIQChat?.chid?.let { reopenChat(it) }
                }
            } else {
                chatViewHolder.groupBox.setVisibility(View.GONE)
            }
        } else {
            chatViewHolder.groupBox.setVisibility(View.GONE)
            if (!isAttached) {
                chatViewHolder.footerLeft.setVisibility(View.VISIBLE)
                chatViewHolder.overlayFrame.setVisibility(View.GONE)

                chatViewHolder.actionPanel.setVisibility(View.VISIBLE)
            }

            // A locked input is dimmed, stops reporting text changes and disables the send button.
            // The chat's messages are loaded on IO so that updateBotHandOff can decide on the
            // hand-off row from them.
            if (isInputAllowed()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.footerLeft)
                chatViewHolder.actionPanel.alpha = 0.38f
                chatViewHolder.inputField.removeTextChangedListener(this)
                chatViewHolder.inputField.isEnabled = false
                updateSendButton(true)
                val model = chatViewModel
                val convID = salesIQChat!!.convID
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.loadMessage(convID) {
                        updateBotHandOff(listOf(it))
                    }
                }
            } else {

                // While a bot waiting chat is known, the field stays disabled and dimmed even
                // though the input is not locked.
                val botId = ChatSessionHolder.waitingChatDetails?.botId
                if (botId == null) {
                    chatViewHolder.actionPanel.alpha = 1.0f
                    chatViewHolder.inputField.isEnabled = true
                } else {
                    chatViewHolder.inputField?.isEnabled = false
                    chatViewHolder.actionPanel?.alpha = 0.38f
                }

                chatViewHolder.inputField.addTextChangedListener(this)

                // A saved draft is put back into the field with the caret at its end, unless the
                // chat is in status 4.
                if (salesIQChat != null && salesIQChat?.status != 4 && salesIQChat?.draft?.isNotEmpty() == true) {


                    setInputText(chatViewHolder.inputField, salesIQChat?.draft!!)
                }
                chatViewHolder.inputField.setHint(StringRes.livechat_message_input_hint)
                updateSendButton(false)
            }

            updateAttachmentButton()
        }

        // The badge shows for an open chat (not 3 or 4) and for the no-chat screen when allowed,
        // and both paths scroll to the newest message. An existing chat in 3 or 4 hides it.
        if (salesIQChat != null && salesIQChat?.status != 4 && salesIQChat?.status != 3 && LiveChatUtil.canShowAdvertiseBadge()) {
            chatViewHolder.footerRow.setVisibility(View.VISIBLE)
            chatViewHolder.bottomBarLeft.setOnClickListener({
                LiveChatUtil.openBadge()
            })
            chatViewHolder.recyclerView?.scrollToPosition(0)
            return
        }
        if (salesIQChat != null || !LiveChatUtil.canShowAdvertiseBadge()) {
            chatViewHolder.footerRow.setVisibility(View.GONE)
            return
        }
        chatViewHolder.footerRow.setVisibility(View.VISIBLE)
        chatViewHolder.bottomBarLeft.setOnClickListener({
            LiveChatUtil.openBadge()
        })
        chatViewHolder.recyclerView?.scrollToPosition(0)
    }

    /**
     * Called when the embed waiting timer ends. The "missed" action for the visitor is sent on a
     * new thread, so the network call stays off the caller's thread.
     */
    override fun onCancel() {
        thread { ConversationActionRequest.send(salesIQChat?.visitorid, "missed") }
    }

    /**
     * Hand-off is offered only for status-2 chats with a bot attender whose last message is a bot
     * message, is not a typing indicator, and has canHandOff true.
     */
    fun updateBotHandOff(messageList: List<Message>) {
        isFormShown = false
        if (salesIQChat?.status == 2 && salesIQChat?.isBotAttender == true) {
            var botMessage: Message? = messageList.lastOrNull()
            if (botMessage != null) {
                if (botMessage.isTyping == true || !botMessage.isBot || botMessage.meta?.canHandOff != true) {
                    botMessage = null
                }
                if (botMessage != null) {
                    isFormShown = true

                    val handOffConfiguration = botMessage.meta?.handOffConfiguration
                    if (handOffConfiguration != null) {
                        departmentId = handOffConfiguration.text
                        conversationId = handOffConfiguration.acknowledgement
                    }
                }
            }
        }
        // The second chip row (no internet) is shown only when offline. The first row needs
        // both a hand-off form and the network.
        if (!ViewUtils.isNetworkAvailable()) {
            // The no-internet row is driven only by the network state, whatever the chat's status.
            chatViewHolder.chipRowTwo.setVisibility(View.VISIBLE)
        } else {
            chatViewHolder.chipRowTwo.setVisibility(View.GONE)
        }

        if (!isFormShown || !ViewUtils.isNetworkAvailable()) {
            chatViewHolder.chipRowOne.setVisibility(View.GONE)
        } else {
            chatViewHolder.chipRowOne.setVisibility(View.VISIBLE)
            if (departmentId != null && departmentId!!.isNotEmpty()) {
                chatViewHolder.chipText.setText(departmentId)
            }

            if (conversationId != null && conversationId!!.isNotEmpty()) {
                chatViewHolder.hintText.setText(conversationId)
            }

            // Tapping the confirm chip hides the row, passes the pair to LiveChatUtil.initSkip,
            // then clears both fields, so a later tap before the next hand-off message sends
            // nulls.
            chatViewHolder.chipRowThree.setOnClickListener {
                chatViewHolder.chipRowOne.setVisibility(View.GONE)
                val deptId = departmentId
                val convId = conversationId
                LiveChatUtil.initSkip(deptId, convId, false)
                conversationId = null
                departmentId = null
            }
        }
    }

    /**
     * Starts a new conversation for a question that has no chat yet. A random UUID becomes convID
     * and is bound to temp_chid, and a status-1 SalesIQChat is stored. The screen's chat is then
     * read back from the database by temp_chid, falling back to trigger_temp_chid.
     */
    fun sendQuestion(question_id: Int?, question: String?) {
        val chatId = UUID.randomUUID().toString()
        convID = chatId
        chatViewModel.bindChatId(chatId, "temp_chid")

        val chat = SalesIQChat(chatId, "temp_chid", null, PendingIdRegistry.getServerTime(), 1)
        chat.question = question
        val chatMessage = k0_2.n
        val chatDepartment = k0_2.m
        // The sender name comes from k0_2.n, else k0_2.m, and a blank value becomes the
        // introduction name string. It is used only when k0_2.o is set.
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
        this@ChatFragment.chat = LiveChatUtil.getChat("temp_chid")
        if (this@ChatFragment.chat == null) {
            this@ChatFragment.chat = LiveChatUtil.getChat("trigger_temp_chid")
        }
        val triggerMessage: Message = Message.create(chat.convID, chat.visitorid, chat.chid, MessageType.Question, MessageStatus.Sending, chat.time, chat.time.toString(), question, chat.time, chat.time, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), messageStringResourceId = question_id)
        // The form path runs when k0_2.o is false and neither k0_2.n nor k0_2.m is
        // single-department. The trigger is shown as Sent and dispatched. Otherwise the first
        // department from n_2.getDepartments(false) is assigned to the chat.
        if (!k0_2.o && !n_2.hasOnlySingleDepartment(chatMessage) && !n_2.hasOnlySingleDepartment(chatDepartment)) {
            ChatViewModel.addOutgoingMessage(chatViewModel, triggerMessage.copy(status = MessageStatus.Sent))
            // the form's steps follow (chatOpenSequence fetches the form first when none is known yet)
            dispatchMessage(chat, triggerMessage, false)
        } else {
            ChatViewModel.addMessage(chatViewModel, triggerMessage)
            val department = n_2.getDepartments(false)[0]
            chat.deptid = department.id
            chat.departmentName = department.name
            if (k0_2.o) {
                chat.attenderName = senderName
            }
            // k0_2.o is cleared after use, so the next question is tested against the form path
            // again.
            k0_2.o = false
            chat.lastmsgtime = PendingIdRegistry.getServerTime()

            ChatDatabase.syncConversation(chat)
            this@ChatFragment.chat = LiveChatUtil.getChat("temp_chid")

            // The message dispatched is the view model's copy, found again by chid, not
            // triggerMessage itself.
            dispatchMessage(chat, chatViewModel.findMessage(chat.chid), false)
        }
    }

    /**
     * Starts the form conversation with messages from the form's side. Times come from one server
     * time t: the first message uses t + 1 and the inline form t + 2, so their ids differ and
     * their order holds even in the same millisecond. t = 5000 gives ids "5001" and "5002".
     */
    fun sendFormMessages(showLoading: Boolean) {
        chatViewHolder.emptyText.setText("")

        val chatMessage = k0_2.n
        val from_timestamp = PendingIdRegistry.getServerTime()
        val nextTimestamp = from_timestamp + 1
        val messageFormData = chatMessage?.meta
        var meta = if (messageFormData != null) buildFormMessageMeta(messageFormData) else null
        if (meta != null) {
            meta = meta.copy(isFromForm = true)
        }
        var sendingMessage: Message = Message.create(chat!!.convID, chat?.visitorid, chat!!.chid, MessageType.Text, MessageStatus.Sent, nextTimestamp, nextTimestamp.toString(), if (chatMessage != null) chatMessage.text else null, nextTimestamp, nextTimestamp, null, null, meta = meta, messageStringResourceId = if (chatMessage != null) chatMessage.labelRes else null)
        if (chatMessage != null) {
            var senderName: String?
            val senderId_: String
            var isBotAttender: Boolean = false
            var senderId: String? = "form_sender"
            // showLoading true takes the sender name, bot flag and id from the chat's attender. A
            // blank id becomes "form_sender", and a blank name becomes k0_2.n's senderName, then
            // the introduction name string.
            if (showLoading && chat != null) {
                senderName = chat!!.attenderName
                isBotAttender = chat!!.isBotAttender
                senderId = chat?.attenderid
            } else {
                senderName = ""
            }
            if (senderId != null && senderId.trim { it <= ' ' }.isNotEmpty()) {
                senderId_ = senderId
            } else {
                senderId_ = "form_sender"
            }
            if (senderName == null || senderName.trim { it <= ' ' }.isEmpty()) {
                senderName = chatMessage.senderName
            }
            if (senderName == null || senderName.trim { it <= 32.toChar() }.isEmpty()) {
                senderName = getString(R.string.livechat_messages_prechatform_introduction_name)
            }
            // The form context is marked as started unless the chat is in status 7.
            if (chat == null || chat?.status != 7) LiveChatUtil.setFormContextStarted()

            sendingMessage = sendingMessage.copy(sender = senderId_, senderName = senderName, isBot = isBotAttender)
            val formData = chatMessage.meta
            // The message is shown only when the meta has suggestions or a field.
            // ChatViewModelClearCoroutine is then launched on the app scope in every case.
            if (formData != null && formData.suggestions != null) {
                ChatViewModel.addMessage(chatViewModel, sendingMessage)
            } else if (formData != null && formData.field != null) {
                sendingMessage = sendingMessage.copy(messageType = MessageType.Text, id = nextTimestamp.toString(), uniqueID = nextTimestamp.toString(), serverTime = nextTimestamp, clientTime = nextTimestamp, meta = meta)
                ChatViewModel.addMessage(chatViewModel, sendingMessage)
            }
            val model = chatViewModel
            CoroutineUtils.launch(AppScopes.scope, null, 0, ChatViewModelClearCoroutine(model, null), 3)
        } else {
            // Without k0_2.n, two messages are queued for markMessagesTyping: a greeting and an
            // InlineForm message whose meta has hide_input true. isInputAllowed reads that flag
            // through meta.hideInput.
            LiveChatUtil.setFormContextStarted()
            val selectedForm = k0_2.m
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
            val gson = chatStateLazy.value as Gson
            val hideInputJson = JsonObject()
            hideInputJson.addProperty("hide_input", true)
            val meta = JsonUtils.fromJson(gson, hideInputJson, Message.Meta::class.java)
            val title = selectedForm?.title
            // greetingRes is null when the title is not blank, so messageText falls back to the
            // title. With a blank title, the resource id sets the text and is also kept as
            // messageStringResourceId.
            val greetingRes: Int? = if (title != null && title.trim().isNotEmpty()) null else R.string.livechat_messages_prechatform_introduction_greeting_message
            val messageText: String? = greetingRes?.let { getString(it) } ?: selectedForm?.title
            sendingMessage = sendingMessage.copy(status = MessageStatus.Sent, messageStringResourceId = greetingRes, message = messageText, sender = senderId_, senderName = senderName, isBot = isBotAttender)
            val inlineFormMessage: Message = sendingMessage
            val list: MutableList<Message> = ArrayList<Message>()
            list.add(inlineFormMessage)
            val inlineTimestamp = from_timestamp + 2
            list.add(sendingMessage.copy(messageType = MessageType.InlineForm, id = inlineTimestamp.toString(), messageStringResourceId = R.string.livechat_messages_prechatform_inline_message, message = getString(R.string.livechat_messages_prechatform_inline_message), serverTime = inlineTimestamp, clientTime = inlineTimestamp, meta = meta, uniqueID = inlineTimestamp.toString()))
            val model = chatViewModel
            val delay: Long? = 3L
            (if (delay == null) model.viewModelScope else AppScopes.scope).launch { markMessagesTyping(delay, model, list) }
        }
    }

    /**
     * While a form runs, only the forms alert is shown. Otherwise the trigger time is saved under
     * "proactive_question_time", and the question becomes a Sent Question message.
     */
    fun handleProactiveQuestion(question_id: Int?, question: String?) {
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
                editor.putString("proactive_question_time", triggerTime.toString())
                editor.apply()
            }
            if (chat != null) {
                chat!!.question = question
            }

            var triggerMessage: Message? = createMessageFull(chat, chat?.question, triggerTime, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), "", MessageType.Question, MessageStatus.Sent, question_id)
            // The form path needs forms enabled and neither k0_2.m (unless the chat has no
            // department) nor k0_2.n being single-department. The chat goes to status 7, or to 1
            // when k0_2.o is set; in that case the first department is assigned and the question
            // is sent at once.
            if (
                LiveChatUtil.isFormEnabled() && (chat?.deptid == null || !n_2.hasOnlySingleDepartment(k0_2.m)) &&
                !n_2.hasOnlySingleDepartment(k0_2.n)
            ) {
                chat?.draft = ""
                chat?.status = if (!k0_2.o) 7 else 1

                ChatDatabase.syncConversation(chat)
                if (k0_2.o) {
                    if (triggerMessage != null) ChatViewModel.addOutgoingMessage(chatViewModel, triggerMessage)
                    k0_2.o = false
                    val department = n_2.getDepartments(false)[0]
                    chat?.deptid = department.id
                    chat?.departmentName = department.name
                    ChatDatabase.syncConversation(chat)
                    startProactiveQuestion(chat)
                } else {
                    // When a proactive form is already running, the text is its next answer. The
                    // trigger is shown, and sendVisitorMessage sends the text with the trigger's
                    // id as its time, without adding a second message.
                    if (LiveChatUtil.isProActiveFormContextStarted() && question != null) {
                        if (triggerMessage != null) ChatViewModel.addOutgoingMessage(chatViewModel, triggerMessage)
                        sendVisitorMessage(question, false, triggerMessage?.id?.toLongOrNull())
                        return
                    } else {
                        triggerMessage = triggerMessage?.copy(status = MessageStatus.Sent)
                        if (triggerMessage != null) ChatViewModel.addOutgoingMessage(chatViewModel, triggerMessage)
                    }
                    LiveChatUtil.setProActiveFormContextStarted()

                    sendFormMessages(false)
                }
            } else {
                // The non-form path sets status 1 and runs the consent check, which stores consent
                // and starts the proactive question when no dialog is needed.
                chat?.draft = ""
                chat?.status = 1

                if (triggerMessage != null) ChatViewModel.addOutgoingMessage(chatViewModel, triggerMessage)
                checkChatConsent(chat, LiveChatUtil.getChatConsentConfig())
            }
        }
    }

    fun hideContentLayout() {
        chatViewHolder.contentLayout.visibility = View.GONE
    }

    /**
     * End of the queue countdown. The banner shows the calculating text, the queue start time is
     * reset to now, and updateQueueLayout runs again two seconds later. Timer callbacks run on a
     * background thread, so the update goes through runOnUiThread.
     */
    override fun onFinish() {
        chatViewHolder.titleText.text =
            resources.getString(StringRes.livechat_chat_queue_banner_calculating)
        chat?.queueStartTime = PendingIdRegistry.getServerTime()
        ChatDatabase.syncConversation(chat)
        Timer().schedule(2_000L) {
            activity?.runOnUiThread { updateQueueLayout() }
        }
    }

    /**
     * Formats the remaining queue time. 3725000 ms gives hours 1, minutes 2 and seconds 5, so
     * "01:02" plus the hour unit, since seconds are dropped whenever hours are shown. 65000 gives
     * "01:05" plus the minute unit, and 45000 gives "45" plus the second unit.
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
        // Zero remaining time gives an empty timeText, and the banner is then left as it was.
        if (timeText.length > 0) {
            queueTimerSpannable.append(
                chatViewHolder.bottomBarRight.context.resources.getString(
                    StringRes.livechat_chat_queue_banner_timeremaining,
                    timeText
                )
            )
            // The bold span starts where timeText first appears in the formatted banner. The
            // colour span covers the last timeText.length characters, so the two cover the same
            // text only when the template ends with the time.
            val boldStart = queueTimerSpannable.toString().indexOf(timeText)
            queueTimerSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStart,
                boldStart + timeText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            queueTimerSpannable.setSpan(
                ForegroundColorSpan(
                    ColorUtils.getColor(
                        chatViewHolder.bottomBarRight.context,
                        ColorRes.siq_chat_queuebanner_subtitle_textcolor
                    )
                ),
                queueTimerSpannable.length - timeText.length,
                queueTimerSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            chatViewHolder.titleText.text = queueTimerSpannable
            chatViewHolder.titleText.setTextColor(
                ColorUtils.getColor(
                    chatViewHolder.titleText.context,
                    ColorRes.siq_chat_queuebanner_subtitle_textcolor
                )
            )
        }
    }

    /**
     * getTimeRemaining gives seconds, so 90 becomes a 90000 ms MultiTimer of kind 1. A negative
     * remainder calls onFinish at once and still starts a timer, with Long.MAX_VALUE as its
     * length.
     */
    fun startCountdown(duration: Int, timestamp: Long) {
        val remaining =
            LiveChatUtil.getTimeRemaining(timestamp, duration) * 1000L

        queueTimer?.cancel()
        if (remaining < 0L) {
            onFinish()
        }

        queueTimer =
            MultiTimer(
                1,
                if (remaining < 0L) Long.MAX_VALUE else remaining
            ).also { it.listeners.add(this) }

        queueTimer?.start()
    }

    /**
     * onClick takes this path when forms are enabled and a form is needed. Without a chat a
     * question is started. Status 2 is checked for card numbers and validated, 7 goes to
     * handleProactiveQuestion, 3 and 4 reopen, 1 and 5 answer the form or send, and 6 starts a new
     * question. Any other status returns without effect.
     */
    fun sendText(str: String) {
        if (!isActive) {
            isActive = true
        }

        inputText = ""
        if (chat == null) {
            sendQuestion(null, str)
        } else if (chat?.status == 2) {
            // Messages containing a card number need confirmation before they are sent
            if (LiveChatUtil.creditCardMaskEnabled() &&
                LiveChatUtil.hasCreditCardNumberOccurence(str)
            ) {
                // The card-number dialog passes the text to ChatDialogClickListener kinds 3 and 4.
                // The method returns at once and sends nothing itself.
                val fragmentActivity: FragmentActivity? = activity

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

            // The false flag makes onInputValidated send through sendMessageWithReply instead of
            // as a form answer.
            validateInput(str, false)
            return
        } else {
            // Status 7 goes to handleProactiveQuestion, status 6 to sendQuestion in the last else.
            if (chat?.status == 7) {
                chatViewHolder.inputField.setText("")
                handleProactiveQuestion(null, str)
            } else if (chat?.status != 6) {
                if (chat?.status != 1 && chat?.status != 5) {
                    if (chat?.status != 4 && chat?.status != 3) {
                        return
                    }

                    // Reopening clears the draft and attender fields, sends a ReopenQuestion,
                    // moves the chat to status 1 and broadcasts refreshchat with the chid.
                    // Feedback messages are then removed, and the text is submitted as question
                    // feedback with the reopen time as questionId.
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
                        b_2.getInstance(it).sendBroadcast(
                            Intent("receivelivechat").putExtra("message", "refreshchat")
                                .putExtra("chid", chat?.chid)
                        )
                    }

                    val chid = chat?.chid
                    if (chid != null) {
                        chatViewModel.deleteMessages(chid, MessageType.Feedback)
                        submitQuestionFeedback(chid, str, lastMessageTime.toString())
                    }
                    return
                }

                // With a form running, the text is a form answer, sent through validateInput with
                // true.
                if (LiveChatUtil.isFormContextStarted()) {
                    validateInput(str, true)
                    return
                }

                chat?.draft = ""
                chat?.question = str
                ChatDatabase.syncConversation(chat)
                chatViewHolder.inputField.setText("")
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
                // A chid other than temp_chid or trigger_temp_chid means the chat already exists,
                // so the message goes straight to sendMessageToServer. Those two chats go through
                // dispatchMessage with showConsent true.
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

        // Reached only when there was no chat, or from the status-7 and status-6 branches. The
        // other branches return earlier.
        updateQueueLayout()
        updateChatState()
    }

    /**
     * onClick takes this path when no form applies. Without a chat, a status-1 chat with a fresh
     * UUID is created and given straight to resolveChatAndDepartment. Otherwise it mirrors
     * sendText, but a status-1 or status-5 chat sends a Question rather than a Text message and
     * never goes through the form.
     */
    fun startChatWithText(str: String) {
        if (!isActive) {
            isActive = true
        }

        inputText = ""
        if (chat == null) {
            val newConvID = UUID.randomUUID().toString()
            convID = newConvID
            chatViewModel.setConversation(newConvID, "temp_chid")

            val newChat =
                SalesIQChat(newConvID, "temp_chid", null, PendingIdRegistry.getServerTime(), 1)
            newChat.question = str
            newChat.lastmsgtime = PendingIdRegistry.getServerTime()

            // While consent is pending nothing is written to the database. The chat is only held
            // in memory, and resolveChatAndDepartment keeps it there as the screen's chat.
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
                // Same card-number check as sendText, but with ChatDialogClickListener kinds 5 and
                // 6. The dialog's buttons decide what happens to the text.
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
                handleProactiveQuestion(null, str)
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
                        chatViewModel.deleteMessages(chid, MessageType.Feedback)
                        submitQuestionFeedback(chid, str, lastMessageTime.toString())
                    }
                    return
                }

                chat?.draft = ""
                // While consent is still required the cleared draft is not stored. dispatchMessage
                // asks for consent before anything is sent.
                if (!LiveChatUtil.requireChatGDPRConsent()) {
                    ChatDatabase.syncConversation(chat)
                }

                val messageTime = PendingIdRegistry.getServerTime()
                val chid = chat?.chid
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

                // The question is stored on the chat before sending. A null chid leaves it null,
                // and dispatchMessage then receives a null message.
                chat?.question = message?.message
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

            // Only the status-7 and status-6 branches reach this refresh.
            updateQueueLayout()
            updateChatState()
        }
    }

    fun sendQuestionResponse(questionDisplayText: String?, respondedMessage: Message.RespondedMessage?) {
        // Answers a question card. While a form runs it only alerts. Without forms, the chat goes
        // to status 5 and resolveChatAndDepartment is called with null, so it reloads the stored
        // temp_chid chat (or trigger_temp_chid) rather than using salesIQChat.
        if (LiveChatUtil.isFormEnabled() && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormsAlert()
            return
        }
        if (!LiveChatUtil.isFormEnabled()) {
            salesIQChat?.setStatus(5)
            ChatDatabase.syncConversation(salesIQChat)
            resolveChatAndDepartment(null, questionDisplayText, respondedMessage)
        } else {
            val currentChat = salesIQChat
            if (currentChat != null) {
                // When k0_2.o is set, the first department is assigned, and a Question with the
                // current time is added and dispatched at once.
                if (k0_2.o) {
                    k0_2.o = false
                    val department = n_2.getDepartments(true)[0] as Department
                    salesIQChat?.setDeptid(department.id)
                    salesIQChat?.setDepartmentName(department.name)
                    salesIQChat?.setQuestion(questionDisplayText)
                    salesIQChat?.setStatus(5)
                    ChatDatabase.syncConversation(salesIQChat)
                    val messageTime = PendingIdRegistry.getCurrentTime()
                    val m = Message.create(
                        salesIQChat!!.convID,
                        salesIQChat?.visitorid,
                        salesIQChat!!.chid,
                        MessageType.Question,
                        MessageStatus.Sending,
                        messageTime,
                        LiveChatUtil.getString(messageTime),
                        questionDisplayText,
                        messageTime,
                        messageTime,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName(),
                        null
                    )
                    ChatViewModel.addMessage(chatViewModel, m)
                    dispatchMessage(salesIQChat, m, false)
                } else {
                    currentChat.setDraft("")
                    salesIQChat?.setStatus(5)
                    salesIQChat?.setQuestion(questionDisplayText)
                    ChatDatabase.syncConversation(salesIQChat)
                    // The responded message is attached through copy, so the factory output is
                    // otherwise unchanged. A null result sends nothing, but sendFormMessages still runs.
                    val m =
                        MessageFactory.createMessage(
                            salesIQChat,
                            questionDisplayText,
                            PendingIdRegistry.getCurrentTime(),
                            LiveChatUtil.getAnnonID(),
                            LiveChatUtil.getVisitorName(),
                            null,
                            MessageType.Question,
                            MessageStatus.Sent
                        )?.copy(respondedMessage = respondedMessage)
                    // With the message sent as Sent, sendFormMessages(true) then shows the form in
                    // the attender's name.
                    m?.let { ChatViewModel.sendMessage(chatViewModel, it) }
                    sendFormMessages(true)
                }
            }
        }
    }

    fun isInputBlank(): Boolean = chatViewHolder.inputField.text.toString().trim { it <= ' ' }.isEmpty()

    /**
     * Pushes a message list into the adapter. dontOverWrite true compares it with the adapter's
     * current list through MessageDiffCallback and dispatches only the item changes. false
     * replaces the list and redraws everything. updateChatState and updateBotHandOff run
     * afterwards even without an adapter.
     */
    fun updateMessages(msgs: List<Message>, dontOverWrite: Boolean) {
        val adapter = adapter
        if (adapter != null) {
            // If the adapter is showing a different chat, or none, it is pointed at the current
            // one before its rows change.
            val sameChat = adapter.chat != null && salesIQChat?.chid == this@ChatFragment.adapter?.chat?.chid
            if (!sameChat) {
                salesIQChat?.let { this@ChatFragment.adapter?.chat = it }
            }

            val lmgr = layoutManager
            // The layout state is saved before the update and restored only when position 0, the
            // newest row, was visible.
            val shouldRestoreState = lmgr != null && lmgr.findFirstVisibleItemPosition() == 0

            // The view model's list is oldest first; the reversed list draws its index 0 at the bottom.
            val filtered = ArrayList<Message?>(msgs.asReversed())

            // For chats past the waiting statuses 1, 5 and 6, null rows mark ranges that are not
            // synced yet. One goes at the end (drawn at the top) when more older data exists and
            // the earliest sequenceId is not 1; sequenceId 40 adds it and 1 does not. One goes at
            // index 0 (the bottom) while bottom sync is incomplete.
            if (salesIQChat?.status != null &&
                salesIQChat?.status != 1 &&
                salesIQChat?.status != 6 &&
                salesIQChat?.status != 5
            ) {
                val topSyncCompleted = !chatViewModel.syncedMessageData.value.moreDataAvailable
                val shouldAddTopEntry = if (topSyncCompleted != null && !topSyncCompleted) {
                    val earliestMessage = msgs.sortedBy { it.sequenceId }.firstOrNull()
                    earliestMessage?.sequenceId != 1L
                } else {
                    false
                }
                if (shouldAddTopEntry) {
                    filtered.add(null)
                }
                if (!chatViewModel.syncedMessageData.value.isBottomSyncCompleted) {
                    filtered.add(0, null)
                }
            } else if (ChatSessionHolder.waitingChatDetails?.botId != null ||
                ChatSessionHolder.cachedWaitingChatDetails?.botId != null
            ) {
                val time = PendingIdRegistry.getCurrentTime()
                val botName = ChatSessionHolder.waitingChatDetails?.botName
                filtered.add(
                    0,
                    Message(
                        null,
                        null,
                        "temp_chid",
                        MessageType.Text,
                        MessageStatus.Sending,
                        time.toString(),
                        time.toString(),
                        null,
                        null,
                        null,
                        time,
                        time,
                        ChatSessionHolder.waitingChatDetails?.botId ?: "bot",
                        botName,
                        botName
                    ).copy(sender = "bot", isTypingIndication = true, systemMessage = true)
                )
            }

            val viewState = chatViewHolder.recyclerView.layoutManager?.onSaveInstanceState()
            val currentAdapter = this@ChatFragment.adapter
            if (dontOverWrite) {
                if (currentAdapter != null) {
                    val oldList = currentAdapter.messages
                    val diff = MessageDiffCallback(oldList, filtered)
                    val result = DiffUtil.calculateDiff(diff)
                    currentAdapter.messages = filtered.toList()
                    result.dispatchUpdatesTo(currentAdapter)
                }
            } else {
                currentAdapter?.messages = filtered.toList()
                this@ChatFragment.adapter?.notifyDataSetChanged()
            }

            if (shouldRestoreState) {
                chatViewHolder.recyclerView.layoutManager?.onRestoreInstanceState(viewState)
            }

            // The progress bar hides once the adapter has rows or the chat is the temp_chid chat.
            // An empty list for any other chat keeps it spinning and hides the message panel.
            if (chatId == "temp_chid" || this@ChatFragment.adapter?.messages?.isEmpty() != true) {
                chatViewHolder.progressBar.visibility = View.GONE
                chatViewHolder.emptyPanel.visibility = View.VISIBLE
            } else {
                chatViewHolder.progressBar.visibility = View.VISIBLE
                chatViewHolder.emptyPanel.visibility = View.GONE
            }
        }

        updateChatState()
        updateBotHandOff(msgs)
    }

    /**
     * Fills the input with the "question" argument when it is present, and returns the argument,
     * or null.
     */
    fun loadQuestionArgument(): String? {
        val question = arguments?.getString("question", null)
        if (question != null) {
            setInputText(chatViewHolder.inputField, question)
        }
        return question
    }

    /**
     * Reads the trigger_temp_chid chat on IO and, if one exists, makes it the screen's chat. A
     * salesIQChat set earlier goes through the same steps. Messages are loaded for
     * trigger_temp_chid in both cases.
     */
    suspend fun initChatAsync() {
        withContext(Dispatchers.IO) {
            LiveChatUtil.getChat("trigger_temp_chid")?.let { salesIQChat = it }
        }

        val currentChat = salesIQChat
        if (currentChat != null) {
            adapter?.chat = currentChat
            convID = currentChat.convID
            chatId = salesIQChat?.chid
            chatViewModel.loadMessages(null, "trigger_temp_chid")
            startChatSession()
        }
    }

    /**
     * applyLocale runs here so that strings loaded later use the configured language. The host's
     * support action bar and ChatActivity toolbar are bound, themed and given an up button.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        applyLocale()

        activity?.let {
            actionBar = (it as? AppCompatActivity)?.supportActionBar
        }

        toolbar = (activity as? ChatActivity)?.mToolbar

        actionBar?.let { bar ->
            context?.let { ctx -> bar.setBackgroundDrawable(ColorDrawable(ColorUtils.getAttributeColor(ctx, ColorRes.siq_toolbar_backgroundcolor))) }
            bar.setDisplayShowHomeEnabled(true)
            bar.setHomeButtonEnabled(true)
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setSubtitle(null)
        }
    }



    override fun onClick(v: View) {
        when (v) {
            chatViewHolder.leftPanel -> {
                if (LiveChatUtil.isFileSharingEnabled()) {
                    val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
                    val adapter = ChatCardAdapter()

                    // Screenshot is offered only when allowed and the window lacks FLAG_SECURE,
                    // since the system blocks capturing secure windows.
                    if (LiveChatUtil.canShowScreenshotOption() && (activity?.window?.attributes?.flags ?: 0) and WindowManager.LayoutParams.FLAG_SECURE == 0) {
                        (adapter.items as ArrayList<Any>).add(KeyCount(getString(StringRes.livechat_messages_option_takescreenshot), DrawableIds.salesiq_vector_screenshot))
                    }
                    (adapter.items as ArrayList<Any>).add(KeyCount(getString(StringRes.livechat_messages_option_takephoto), DrawableIds.salesiq_vector_camera))

                    if (LiveChatUtil.showFileShare()) {
                        (adapter.items as ArrayList<Any>).add(KeyCount(getString(StringRes.livechat_messages_option_sharefile), DrawableIds.salesiq_vector_attach))
                    }

                    val view = RecyclerView(requireContext())
                    view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    view.layoutManager = LinearLayoutManager(context)
                    view.adapter = adapter

                    builder?.setView(view)
                    adapter.source = { item: Any? -> dialog?.dismiss(); when ((item as KeyCount).count) {
                        DrawableIds.salesiq_vector_screenshot -> app.ui.DispatchingClickListener(activity, 10).onClick(v)
                        DrawableIds.salesiq_vector_camera -> lifecycleScope.launch(block = CameraCaptureCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
                        else -> lifecycleScope.launch(block = FileChooserCoroutine(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), this, null) as suspend CoroutineScope.() -> Unit)
                    } }
                    dialog = builder?.create()
                    dialog?.show()
                }
            }

            chatViewHolder.rightPanel -> {
                // The session is cleared before any early return, so even a tap with blank text
                // drops it.
                ChatSessionHolder.session = null

                val inputText = chatViewHolder.inputField.text.toString()
                val rawMessage = inputText.trim { it <= ' ' }
                if (rawMessage.isEmpty()) return
                // The chat as stored: the server's chat id and the operator's accept reach the store
                // before this screen's copy, which follows them on their broadcast.
                chat = LiveChatUtil.getChatFromConvID(chat?.convID) ?: chat

                // k0_2.m and k0_2.n are read once here for the form decision.
                val currentForm = k0_2.m
                val currentMessage = k0_2.n
                // No form is needed when no department data is known or only a single department applies.
                val skipChat = (currentMessage == null && currentForm == null)
                        || n_2.hasOnlySingleDepartment(currentMessage)
                        || n_2.hasOnlySingleDepartment(currentForm)

                // When forms are enabled and a form is needed, the text goes through sendText,
                // after the consent dialog when consent is still required (that listener resends
                // rawMessage). Every other case goes to startChatWithText.
                if (LiveChatUtil.isFormEnabled() && !skipChat) {
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        showChatConsentDialog(rawMessage, ChatDialogClickListener(0, this, rawMessage))
                        return
                    }
                    sendText(rawMessage)
                    return
                }

                startChatWithText(rawMessage)
            }
        }
    }

    /**
     * Item 2 (end chat) appears for open chats that have a visitor id. Item 1 (email transcript)
     * appears for ended status-4 chats with an attender and a visitor when both transcript
     * switches allow it. onOptionsItemSelected handles the same ids, and errors are logged so the
     * menu is still built.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        try {
            if (chat != null
                && chat?.status != 7 && chat?.status != 6
                && chat?.status != 4 && chat?.status != 3
                && chat?.visitorid != null
            ) {
                val spannable = SpannableString(context?.getString(StringRes.livechat_messages_option_endchat))
                spannable.setSpan(
                    CustomTypefaceSpan(ViewUtils.regularTypeface),
                    0, spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                menu.add(Menu.NONE, 2, Menu.NONE, spannable)
            } else if (chat != null && chat?.status == 4
                && LiveChatUtil.getString(chat?.attenderid).isNotEmpty()
                && !TextUtils.isEmpty(chat?.visitorid)
                && LiveChatUtil.isEmailTranscriptOptionEnabled()
                && LiveChatUtil.showEmailTranscript()
            ) {
                menu.add(Menu.NONE, 1, Menu.NONE, StringRes.livechat_messages_email_title)
            }

            if (activity != null) {
                activity?.window?.statusBarColor = ColorUtils.getColor(activity, ColorRes.siq_statusbar_color)
            }

            if (context != null && actionBar != null) {
                actionBar?.setBackgroundDrawable(ColorDrawable(ColorUtils.getColor(context, ColorRes.siq_toolbar_backgroundcolor)))
            }

            updateSubtitle()

        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        if (activity != null) {
            // Registered here and unregistered in onDestroyView, so the receiver lives exactly as
            // long as the view.
            LocalBroadcaster.getInstance(requireActivity()).registerReceiver(mobilistenBroadcastReceiver,
                IntentFilter("receivelivechat"))
        }

        val view = inflater.inflate(LayoutIds.siq_fragment_chat, parent, false)

        // Binds every view the fragment uses into chatViewHolder. Every other method reads it, and
        // a lateinit property throws if it is read before this runs.
        chatViewHolder = ChatHeaderViews().apply {
            footerLeft = view.findViewById(ViewIds.siq_bottom_layout)
            view.findViewById<FrameLayout>(ViewIds.siq_chat_layout)
            footerRight = view.findViewById(ViewIds.siq_timer_layout)
            footerTitle = view.findViewById(ViewIds.siq_timerclocktext)
            footerTitle.setTypeface(ViewUtils.regularTypeface)
            view.findViewById<LinearLayout>(ViewIds.siq_newmessage)
            view.findViewById<TextView>(ViewIds.siq_newmessagetext)!!.setTypeface(ViewUtils.regularTypeface)

            inputField = view.findViewById(ViewIds.siq_msg_input)
            inputField.setTypeface(ViewUtils.regularTypeface)

            leftPanel = view.findViewById(ViewIds.siq_action_layout)
            attachIcon = view.findViewById(ViewIds.siq_action_button)

            recyclerView = view.findViewById(ViewIds.siq_chatmessagesrecylerview)
            // With no item animator, updates from updateMessages appear without item animations.
            recyclerView.itemAnimator = null

            rightPanel = view.findViewById(ViewIds.siq_send_layout)
            sendIcon = view.findViewById(ViewIds.siq_send_button)
            progressBar = view.findViewById<ProgressBar>(ViewIds.siq_messages_progress)!!.apply {
                indeterminateDrawable.setColorFilter(ColorUtils.getAccent(context), android.graphics.PorterDuff.Mode.SRC_ATOP)
            }

            emptyPanel = view.findViewById(ViewIds.siq_chatmessages_parentview)
            emptyText = view.findViewById(ViewIds.siq_offline_message)
            emptyText.setTypeface(ViewUtils.regularTypeface)
            actionPanel = view.findViewById(ViewIds.siq_text_file_input)
            chipRowOne = view.findViewById(ViewIds.siq_transfer_operator_layout)
            chipText = view.findViewById(ViewIds.siq_transfer_content)
            chipText.setTypeface(ViewUtils.regularTypeface)
            chipRowThree = view.findViewById(ViewIds.siq_transfer_yes)
            hintText = view.findViewById(ViewIds.siq_transfer_yes_text)
            hintText.setTypeface(ViewUtils.boldTypeface)
            chipRowTwo = view.findViewById(ViewIds.siq_noInternet_layout)
            view.findViewById<ProgressBar>(ViewIds.siq_noInternet_progressBar)!!.indeterminateDrawable.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP)
            overlayFrame = view.findViewById(ViewIds.siq_audio_input)
            overlayFrame.visibility = View.GONE

            statusRow = view.findViewById(ViewIds.siq_slidecancel_view)
            statusText = view.findViewById<TextView>(ViewIds.siq_recording_time)!!.apply {
                setTypeface(ViewUtils.regularTypeface)
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_record_timer_textcolor))
            }
            view.findViewById<View>(ViewIds.siq_recording_icon)!!.apply {
                background.setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_record_timer_indicatorcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            view.findViewById<TextView>(ViewIds.siq_record_cancel_text)!!.apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_recordslide_textcolor))
                setTypeface(ViewUtils.regularTypeface)
            }
            view.findViewById<ImageView>(ViewIds.siq_record_cancel_swipe_icon)!!.apply {
                setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_recordslide_iconcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            view.findViewById<RelativeLayout>(ViewIds.siq_record_button_layout)!!.apply {
                background.setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_recordbutton_backgroundcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            statusIcon = view.findViewById(ViewIds.siq_record_button)

            // The recording panel's background gets the accent colour at alpha 64 out of 255,
            // mixed with MULTIPLY.
            statusPanel = view.findViewById<RelativeLayout>(ViewIds.siq_record_audio_anim_view)!!.apply {
                background.setColorFilter(
                    ColorUtils.alpha(ColorUtils.getColor(context, ColorRes.colorAccent), 64),
                    android.graphics.PorterDuff.Mode.MULTIPLY
                )
            }


            reopenButton = view.findViewById<TextView>(ViewIds.siq_reopen_button_text)!!.apply {
                background = ColorUtils.roundedDrawable(
                    ColorUtils.getColor(context, ColorRes.siq_chat_reopenbutton_backgroundcolor),
                    ViewUtils.dp(4f),
                    0,
                    0,
                )
                setTypeface(ViewUtils.boldTypeface)
            }
            groupBox = view.findViewById(ViewIds.siq_reopen_group)
            footerRow = view.findViewById(ViewIds.siq_advertise_badge_parent)
            bottomBarLeft = view.findViewById(ViewIds.siq_advertise_badge_layout)
            bottomBarRight = view.findViewById(ViewIds.siq_queue_parent)
            view.findViewById<TextView>(ViewIds.siq_queue_title)!!.apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_title_textcolor))
                setTypeface(ViewUtils.regularTypeface, Typeface.BOLD)
            }
            titleText = view.findViewById<TextView>(ViewIds.siq_queue_subtitle)!!.apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_subtitle_textcolor))
                setTypeface(ViewUtils.regularTypeface)
            }

            view.findViewById<LinearLayout>(ViewIds.siq_queue_position_parent)!!.apply {
                background.setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_position_backgroundcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            subtitleText = view.findViewById<TextView>(ViewIds.siq_queue_position)!!.apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_position_textcolor))
                setTypeface(ViewUtils.regularTypeface, Typeface.BOLD)
            }
            view.findViewById<TextView>(ViewIds.siq_queue_position_subtitle)!!.apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_position_subtitle_textcolor))
                setTypeface(ViewUtils.regularTypeface)
            }
            divider = view.findViewById(ViewIds.siq_bottom_layout_separator)
            contentLayout = view.findViewById(ViewIds.siq_connected_to_banner)
            connectedText = view.findViewById(ViewIds.siq_connected_to_banner_text)
        }

        if (arguments != null) {
            // The "chid" and "convID" arguments choose the chat, then initChatFragment runs on
            // lifecycleScope.
            chatId = requireArguments().getString("chid", null)
            convID = requireArguments().getString("convID", null)
            requireArguments().getInt("unreadCount", 0)

            lifecycleScope.launch { initChatFragment() }
        }

        return view
    }


    /**
     * Marks the chat screen as hidden and resets the active chat id to temp_chid.
     * DeleteConversationTask then runs on the application scope, so it outlives the fragment's own
     * scopes.
     */
    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.chatVisible = false
        ViewUtils.activeChatId = "temp_chid"

        CoroutineUtils.launch(
            scope = ApplicationScope.scope,
            block = DeleteConversationTask(this, null))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChatSessionHolder.session = null
        // chatJob is the bot trigger timeout from loadChatDetails, and it ends with the view.
        chatJob?.cancel(null)
        if (activity != null) {
            LocalBroadcaster.getInstance(requireActivity()).unregisterReceiver(mobilistenBroadcastReceiver)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (activity != null) {
                    activity?.onBackPressed()
                }
                return true
            }

            ViewIds.share_image -> return true

            // If the chat is not known yet, it is read again from the arguments, preferring convID
            // over chid. With no chat at all the tap is consumed without a dialog.
            2 -> {
                if (chat == null) {
                    val chid = if (arguments != null) requireArguments().getString("chid", null) else null
                    val convid = if (arguments != null) requireArguments().getString("convID", null) else null
                    chat = if (convid != null) LiveChatUtil.getChatFromConvID(convid) else LiveChatUtil.getChat(chid)
                }
                if (chat != null) {
                    val str = getString(StringRes.livechat_messages_endchat_confirmation)
                    val foregroundColorSpan = ForegroundColorSpan(ColorUtils.getColor(context, android.R.attr.textColorPrimary))
                    val spannableStringBuilder = SpannableStringBuilder(str)
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    val build = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
                    build?.setMessage(spannableStringBuilder)
                    build?.setPositiveButton(StringRes.livechat_messages_option_endchat, ChatOptionsClickListener(0, this))
                    build?.setNegativeButton(StringRes.livechat_requestlog_negative_button, DismissClickListener(0))
                    val alertDialogHolder = build?.create()
                    alertDialogHolder?.setOnShowListener(DialogShowListener(alertDialogHolder, this, 0))
                    alertDialogHolder?.show()
                    alertDialogHolder?.findViewById<TextView?>(android.R.id.message)
                        ?.setTypeface(ViewUtils.regularTypeface)
                }
                return true
            }

            1 -> {
                showEmailDialog()
                return true
            }
        }
        return false
    }

    /**
     * Leaving the screen hides the keyboard, stops every timer, saves the draft and stops the
     * recorder without releasing it.
     */
    override fun onPause() {
        super.onPause()
        LiveChatUtil.hideKeyboard(chatViewHolder.inputField)
        ViewUtils.chatVisible = false
        ViewUtils.activeChatId = "temp_chid"
        endTimer?.cancel()
        attachmentButtonView?.cancel()
        queueTimer?.cancel()
        saveDraft()
        attachmentHandler?.stop()
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Every keystroke refreshes the send button. When the socket is not connected, it is
        // reconnected with the visitor id and nothing else happens.
        updateSendButton(false)

        if (ConnectionState.state != ConnectionStatus.CONNECTED) {
            SocketConnection.connect(LiveChatUtil.getAVUID())
            return
        }

        // For a connected status-2 chat, while inputText is empty, message 0 on endChatHandler is
        // removed and sent again at once.
        if (chat != null && chat?.status == 2) {
            if (inputText.length == 0) {
                if (endChatHandler != null) {
                    endChatHandler?.removeMessages(0)
                    endChatHandler?.sendEmptyMessage(0)
                }
            }
        }
    }

    /**
     * Shows the end-chat countdown only when the chat has a timer end time. The highlight starts
     * where "%1$s" sits in the template and spans the digits that replace it: placeholder at index
     * 10 and 45 seconds colour indices 10 to 12.
     */
    override fun onTick(seconds: Int) {
        val currentChat = chat
        if (currentChat != null && currentChat.timerEndTime != 0L) {
            chatViewHolder.footerRight.visibility = View.VISIBLE
            val timerText = resources.getString(StringRes.livechat_messages_endchattimer)
            val highlightStart = timerText.indexOf("%1\$s")
            val highlightEnd = seconds.toString().length + highlightStart
            val spannable = SpannableString(String.format(timerText, seconds.toString()))
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#D6473F")), highlightStart, highlightEnd, 18)
            chatViewHolder.footerTitle.text = spannable
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // runCatching only sees exceptions thrown by launch itself. Failures inside initChatAsync()
        // surface in the coroutine instead.
        val result = runCatching<Unit> {
            lifecycleScope.launch { initChatAsync() }
        }
        if (result.exceptionOrNull() != null) {
            LiveChatUtil.log(result.exceptionOrNull())
        }
    }

    /**
     * A stored chat with a department that is not in status 7 is reopened by sending a leave
     * message on the app scope, with the value of e_2.a for the application. Otherwise
     * onInvalidOperation is broadcast and pendingChatId is cleared.
     */
    fun reopenChat(chatid: String) {
        val salesIQChat = LiveChatUtil.getChat(chatid)
        if (salesIQChat != null && salesIQChat.deptid != null && salesIQChat.status != 7) {
            chatViewHolder.inputField.setText("")
            val model = chatViewModel
            val chid = salesIQChat.chid
            val convID = salesIQChat.convID
            val deptid = salesIQChat.deptid!!
            val question = salesIQChat.question
            val deviceInfo = e_2.a(activity?.application)
            AppScope.scope.launch {
                model.sendLeaveMessage(chid, convID, deptid, question, deviceInfo)
            }
        } else {
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "onInvalidOperation")
            ZohoLiveChat.getApplicationManager()?.application
                ?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            PendingIdRegistry.pendingChatId = null
        }
    }

    /**
     * Hold-to-record on the send panel, active only while the input is blank. For non-blank text
     * it returns false, so the tap still reaches onClick and sends the text.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (isInputBlank()) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Without the microphone permission nothing is recorded on this press. When
                    // z_2.a already contains RECORD_AUDIO, the request is launched from the
                    // dismiss listener of what z_2.a(activity, 305, ...) returns; otherwise it is
                    // launched at once.
                    if (activity != null && ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val alreadyRequested = try {
                            z_2.a.contains(Manifest.permission.RECORD_AUDIO)
                        } catch (e: Exception) {
                            LiveChatUtil.log(e)
                            false
                        }
                        if (alreadyRequested) {
                            z_2.a(
                                activity,
                                305,
                                resources.getString(StringRes.livechat_permission_microphone)
                            ).setOnDismissListener {
                                resultLauncher.launch(Manifest.permission.RECORD_AUDIO)
                            }
                            return true
                        }
                        resultLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        return true
                    }
                    chatViewHolder.overlayFrame.visibility = View.VISIBLE
                    chatViewHolder.statusIcon.setColorFilter(
                        ColorUtils.getColor(
                            chatViewHolder.statusIcon.context,
                            ColorRes.siq_chat_input_active_recordiconcolor), PorterDuff.Mode.SRC_ATOP)
                    chatViewHolder.actionPanel.visibility = View.INVISIBLE
                    // The press position and threshold for swipe-to-cancel: on a 1080 px wide
                    // screen the threshold is 270 px.
                    maxInputLength = event.rawX.toInt()
                    retryCount = ViewUtils.getScreenSize().x / 4

                    isAttached = true
                    startTime = System.currentTimeMillis()
                    unreadCount = 0
                    hasMoreMessages = true
                    chatViewHolder.statusText.setText("")
                    bufferedHandler?.sendEmptyMessage(0)
                    lastSeenTime = PendingIdRegistry.nextId()
                    // The file is named after the recording id, e.g. "17.mp3". With an attender
                    // name it becomes "Voice_message-" plus the formatted date and time with
                    // "_17.mp3" appended.
                    var attachmentName = "$lastSeenTime.mp3"

                    if (chat?.attenderName != null) {
                        @Suppress("LocalVariableName")
                        val dateFormat = "yyyyMMdd-hh_mm_ssaaa'_$lastSeenTime.mp3'"
                        val dateFormatter = SimpleDateFormat(dateFormat, Locale.ENGLISH)
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = lastSeenTime!!
                        attachmentName = "Voice_message-" + dateFormatter.format(calendar.time)
                    }
                    val mediaStorageDir = s_2.fileCache.directory
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs()
                    }
                    val attachmentFile = File(mediaStorageDir, attachmentName)
                    if (!attachmentFile.exists()) {
                        try {
                            attachmentFile.createNewFile()
                        } catch (e: IOException) {
                            LiveChatUtil.log(e)
                        }
                    }
                    // imageUri points at the recording file, and ACTION_UP reads it back for the
                    // upload.
                    imageUri = Uri.fromFile(attachmentFile)

                    val statusPanel = chatViewHolder.statusPanel
                    val fragmentActivity = activity
                    // Set up a recorder, trying further sample rates while initialization fails
                    var rateIndex = 3
                    // Each attempt builds a fresh AudioRecorder with its own thread pool, starting
                    // from sampleRates[3]. The recorder kept afterwards is the last one built,
                    // whatever state it ended in.
                    var recorder: AudioRecorder
                    do {
                        val sampleRate = AudioRecorder.sampleRates[rateIndex]
                        recorder = AudioRecorder()
                        recorder.executor = ThreadPoolExecutor(5, 30, 10L, TimeUnit.SECONDS, WorkQueue())
                        recorder.audioRecord = null
                        recorder.filePath = null
                        recorder.isPaused = false
                        recorder.isStopped = false
                        recorder.isReleased = false
                        recorder.isActive = false
                        val positionListener = RecorderPositionListener(recorder)
                        try {
                            recorder.activity = fragmentActivity
                            recorder.layout = statusPanel
                            recorder.bitsPerSample = 16
                            recorder.channels = 1
                            recorder.sampleRate = sampleRate
                            recorder.progressTask = RecorderUpdateTask(recorder, 6)
                            // framePeriod is the number of samples in 120 ms, and the buffer is
                            // four bytes per sample of it. At 44100 Hz that is 5292 samples and
                            // 21168 bytes. If that is below AudioRecord's minimum, the minimum is
                            // used and framePeriod becomes a quarter of it.
                            recorder.framePeriod = sampleRate * 120 / 1000
                            recorder.bufferSize = recorder.framePeriod * 32 / 8
                            if (recorder.bufferSize < AudioRecord.getMinBufferSize(sampleRate, 16, 2)) {
                                recorder.bufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2)
                                recorder.framePeriod = recorder.bufferSize / 4
                            }
                            val audioRecord = AudioRecord(1, sampleRate, 16, 2, recorder.bufferSize)
                            recorder.audioRecord = audioRecord
                            // Any AudioRecord state other than 1 throws here, so the catch below
                            // puts the recorder in ERROR.
                            if (audioRecord.state != 1) {
                                throw Exception("AudioRecord initialization failed")
                            }
                            audioRecord.setRecordPositionUpdateListener(positionListener)
                            audioRecord.setPositionNotificationPeriod(recorder.framePeriod)
                            recorder.filePath = null
                            recorder.state = RecorderState.INITIALIZING
                        } catch (e: Exception) {
                            e.message?.let { Log.e(AudioRecorder::class.java.name, it) }
                            recorder.state = RecorderState.ERROR
                        }
                    } while ((++rateIndex < 4) and (recorder.state != RecorderState.INITIALIZING))
                    attachmentHandler = recorder

                    val outputFilePath: String = attachmentFile.absolutePath
                    try {
                        // The output path is given only to a recorder that reached INITIALIZING.
                        // The header step below needs it.
                        if (recorder.state == RecorderState.INITIALIZING) {
                            recorder.filePath = outputFilePath
                        }
                    } catch (e: Exception) {
                        e.message?.let { Log.e(AudioRecorder::class.java.name, it) }
                        recorder.state = RecorderState.ERROR
                    }

                    // Prepare the output file with a WAV header
                    val preparingRecorder = attachmentHandler
                    if (preparingRecorder != null) {
                        val sampleRate = preparingRecorder.sampleRate
                        val bitsPerSample = preparingRecorder.bitsPerSample
                        val channels = preparingRecorder.channels
                        try {
                            val newState: RecorderState
                            if (preparingRecorder.state == RecorderState.INITIALIZING) {
                                if ((preparingRecorder.audioRecord.state == 1) and (preparingRecorder.filePath != null)) {
                                    // RandomAccessFile writes big-endian values, so reverseBytes
                                    // produces the little-endian fields a WAV header uses: fmt
                                    // size 16, format 1, channel count, sample rate, byte rate and
                                    // block align. At 44100 Hz, mono and 16 bits, the byte rate is
                                    // 88200 and the block align is 2.
                                    val writer = RandomAccessFile(preparingRecorder.filePath, "rw")
                                    preparingRecorder.randomAccessWriter = writer
                                    writer.setLength(0L)
                                    writer.writeBytes("RIFF")
                                    writer.writeInt(0)
                                    writer.writeBytes("WAVE")
                                    writer.writeBytes("fmt ")
                                    writer.writeInt(Integer.reverseBytes(16))
                                    writer.writeShort(java.lang.Short.reverseBytes(1.toShort()).toInt())
                                    writer.writeShort(java.lang.Short.reverseBytes(channels).toInt())
                                    writer.writeInt(Integer.reverseBytes(sampleRate))
                                    writer.writeInt(Integer.reverseBytes(sampleRate * channels * bitsPerSample / 8))
                                    writer.writeShort(java.lang.Short.reverseBytes((channels * bitsPerSample / 8).toShort()).toInt())
                                    writer.writeShort(java.lang.Short.reverseBytes(bitsPerSample).toInt())
                                    writer.writeBytes("data")
                                    writer.writeInt(0)
                                    // The read buffer holds one frame period: framePeriod *
                                    // bitsPerSample / 8 * channels bytes, e.g. 5292 * 2 * 1 =
                                    // 10584.
                                    preparingRecorder.buffer = ByteArray(preparingRecorder.framePeriod * bitsPerSample / 8 * channels)
                                    newState = RecorderState.READY
                                } else {
                                    newState = RecorderState.ERROR
                                }
                            } else {
                                // A recorder that never reached INITIALIZING is released here and
                                // marked ERROR.
                                preparingRecorder.release()
                                newState = RecorderState.ERROR
                            }
                            preparingRecorder.state = newState
                        } catch (e: Exception) {
                            e.message?.let { Log.e(AudioRecorder::class.java.name, it) }
                            preparingRecorder.state = RecorderState.ERROR
                        }
                    }

                    val startingRecorder = attachmentHandler
                    startingRecorder?.isActive = true
                    if (startingRecorder != null) {
                        val newState: RecorderState
                        // Only a READY recorder starts. It resets payloadSize, starts recording,
                        // reads one buffer and becomes RECORDING; any other state becomes ERROR.
                        if (startingRecorder.state == RecorderState.READY) {
                            startingRecorder.payloadSize = 0
                            val audioRecord = startingRecorder.audioRecord
                            audioRecord.startRecording()
                            val buffer = startingRecorder.buffer
                            audioRecord.read(buffer, 0, buffer.size)
                            newState = RecorderState.RECORDING
                        } else {
                            newState = RecorderState.ERROR
                        }
                        startingRecorder.state = newState
                    }
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // isAttached is read before resetChatState clears it, so the upload decision
                    // still sees whether a recording was running.
                    val attached = isAttached
                    resetChatState()

                    // A recording is sent only if it was running and unreadCount reached at least
                    // 10; integer division makes 9 / 10 equal 0. A chat in status 4 drops the
                    // recording and only resets the bar.
                    if (attached && unreadCount / 10 >= 1) {
                        if (chat != null && this.chat?.status == 4) {
                            resetAttachmentAnimation()
                            clearInput()
                            return true
                        }
                        val file: File?
                        if (imageUri?.path != null) {
                            file = imageUri?.path?.let { File(it) }
                            MediaScannerConnection.scanFile(
                                activity, arrayOf(file?.absolutePath), null
                            ) { _, _ -> }
                        } else {
                            file = null
                        }
                        val uploadedFileType = MediaUtil.getFileType(imageUri)
                        val outputFileNameTemp = s_2.getFileNameFromUri(imageUri)
                        // The sent name drops everything from the last "_": "abc_17.mp3" becomes
                        // "abc.mp3". A name without "_" is kept whole, so "abc.mp3" becomes
                        // "abc.mp3.mp3".
                        val outputFileName = "${outputFileNameTemp.substring(0, outputFileNameTemp.lastIndexOf("_").let { if (it < 0) outputFileNameTemp.length else it })}.mp3"
                        try {
                            // The file is renamed to a fresh id before upload: "abc_17.mp3" with
                            // rowId 99 becomes "abc_99.mp3" in the same folder.
                            val rowId = PendingIdRegistry.nextId()
                            val uploadFilePath = if (file != null) {
                                val baseName = file.nameWithoutExtension
                                val endIndex = baseName.lastIndexOf("_").let { if (it < 0) baseName.length else it }
                                File("${file.parentFile?.absolutePath}/${baseName.substring(0, endIndex)}_$rowId.mp3")
                            } else {
                                null
                            }
                            uploadFilePath?.createNewFile()

                            if (uploadFilePath != null && file != null && file.exists()) {
                                file.renameTo(uploadFilePath)
                            }
                            val fileSize = uploadFilePath?.length() ?: 0L

                            // The upload runs on IO with the size measured after the rename. A
                            // missing file gives size 0.
                            lifecycleScope.launch(Dispatchers.IO) {
                                chatViewModel.uploadAttachment(
                                    path = uploadFilePath,
                                    row = rowId,
                                    fileType = uploadedFileType,
                                    fileName = outputFileName,
                                    size = fileSize
                                )
                            }
                        } catch (e: Exception) {
                            LiveChatUtil.log(e)
                        }
                    }
                    clearInput()
                    resetAttachmentAnimation()
                    true
                }

                MotionEvent.ACTION_MOVE -> {

                    if (attachmentHandler != null) {
                        if ((event.rawX.toDouble() - event.rawX.toInt()) > 0.5) {
                            attachmentHandler?.isActive = false
                        } else {
                            attachmentHandler?.isActive = true
                        }
                    }

                    // offSet is how far the finger moved left of the press point, so 135 px left
                    // of the press gives 135.
                    val offSet = (maxInputLength - event.rawX).toInt()
                    val isRtl = com.zoho.livechat.android.utils.i0_2.b()
                    if ((isRtl && offSet < 0 || !isRtl) && offSet > 0) {
                        chatViewHolder.statusRow.x = -offSet.toFloat()
                        val topMargin = retryCount - abs(offSet)
                        val scrollPercentage: Float = topMargin.toFloat() / retryCount
                        // Below the threshold the row fades: with threshold 270 and offset 135,
                        // alpha is 0.5. At 270 px or more, or at once for a status-4 chat, the
                        // recording is cancelled.
                        if (!(scrollPercentage <= 0) && chat?.status != 4) {
                            chatViewHolder.statusRow.alpha = scrollPercentage
                            return true
                        }
                        // Swiped far enough (or the chat ended): cancel the recording
                        if (!isAttached) {
                            return true
                        }
                        try {
                            if (activity != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    val vibrator: Vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE))
                                } else {
                                    val vibrator: Vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    vibrator.vibrate(150)
                                }
                            }
                        } catch (e: Exception) {
                            LiveChatUtil.log(e)
                        }
                        // resetChatState clears isAttached first, so the ACTION_UP dispatched
                        // below re-enters onTouch, skips the upload and only resets the bar.
                        resetChatState()
                        clearInput()

                        val upEvent = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100,
                            MotionEvent.ACTION_UP,
                            0f,
                            0f,
                            0
                        )
                        chatViewHolder.rightPanel.dispatchTouchEvent(upEvent)
                        return true
                    }
                    // Moving back to the right of the press point puts the row back in place.
                    chatViewHolder.statusRow.x = 0f
                    chatViewHolder.statusRow.alpha = 1f
                    true
                }
                else -> true
            }
            return true
        }
        return false
    }

    /**
     * Opens the bot card's image in ViewBotCardImageActivity with the formatted sender name, time,
     * message id and image URL. Any failure, including a missing activity, is logged.
     */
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

    /**
     * As openBotCardImage, but for one element of the card. An out-of-range position throws inside
     * the try, so it is only logged and no activity opens.
     */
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
            val element = elements?.get(position)
            intent.putExtra("IMAGEURI", element?.image)
            intent.putExtra("position", position)
            intent.putExtra("id", element?.id)
            startActivity(intent)
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }

    /**
     * The field is filled with the stored visitor email when there is one. Touching the dialog
     * window moves focus to the field, and the positive button goes to ChatDialogClickListener2
     * with the field.
     */
    fun showEmailDialog() {
        val builder = context?.let { AlertDialogHelper.createThemedBuilder(it) }
        val edittextlayout = LinearLayout(activity)
        edittextlayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val emailEdittext = EditText(activity)
        emailEdittext.typeface = ViewUtils.regularTypeface
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val defaultSpace = ViewUtils.dp(16f)
        layoutParams.setMargins(defaultSpace, defaultSpace, defaultSpace, 0)
        emailEdittext.layoutParams = layoutParams
        if (VisitorInfo.getEmail() != null) {
            setInputText(emailEdittext, VisitorInfo.getEmail())
        }
        edittextlayout.addView(emailEdittext)
        builder?.setView(edittextlayout)
        builder?.setTitle(R.string.livechat_messages_email_dialog_title)
        builder?.setPositiveButton(R.string.livechat_messages_email_send, app.chat2.ChatDialogClickListener2(emailEdittext, this))
        val dialogSendEmail = builder?.create()
        dialogSendEmail?.let {
            val keyMonitor = {
                ViewUtils.setFocusOnEditText(emailEdittext)
                true
            }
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
            // With no app able to open the type, a short toast is shown instead of a crash.
            Toast.makeText(
                activity,
                R.string.livechat_messages_attachment_notopen,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Online, the screen's chat is reloaded by chatId (falling back to temp_chid, then
     * trigger_temp_chid), and the department name is sent through FormMessageSender with an empty
     * message id. Offline, only a toast is shown.
     */
    fun requestDepartmentChange(department: Department, chatId: String) {
        if (ViewUtils.isNetworkAvailable()) {
            salesIQChat = LiveChatUtil.getChat(chatId)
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
        // Only text and question messages are copied, and only while the fragment has an activity.
        if (((message.messageType == MessageType.Text) || (message.messageType == MessageType.Question)) && activity != null) {
            LiveChatUtil.copyText(message.message)
        }
    }

    /**
     * Sends the text as question feedback with an empty feedback value, and redraws the adapter
     * through the callback when the job reports back.
     */
    fun submitQuestionFeedback(messageId: String?, message: String, questionId: String) {
        val visitorId = salesIQChat?.visitorid
        val chatId = salesIQChat?.chid
        val onFeedbackSubmitted = { adapter?.notifyDataSetChanged() }
        val feedbackJob = VisitorFeedbackJob()
        feedbackJob.feedback = ""
        feedbackJob.message = message
        feedbackJob.visitorId = visitorId
        feedbackJob.questionId = questionId
        feedbackJob.chatId = chatId
        feedbackJob.callback = onFeedbackSubmitted
        feedbackJob.start()
    }

    /**
     * Runs on the application scope, so the lookup finishes even after the screen closes. The
     * adapter is read again when it finishes and may be null by then.
     */
    fun loadRespondedMessage(chatId: String, messageId: String) {
        val viewModel = chatViewModel
        val onRespondedMessageLoaded = { respondedMessage: Message? ->
            adapter?.setRespondeMessage(respondedMessage)
        }
        CoroutineScopes.applicationScope.launch {
            onRespondedMessageLoaded(viewModel.getRespondedMessage(chatId, messageId))
        }
    }

    /**
     * A RespondedMessage is built only when at least one reply field is given. Status 2 sends with
     * the reply. Status 6 sends through sendQuestionResponse when there is a reply, else
     * sendQuestion, after the consent dialog when forms are on and consent is still required.
     */
    fun sendChatMessage(message: String, respondedMessageType: MessageType? = null, respondedMessage: String? = null, responseForAction: String? = null) {
        (if (respondedMessageType != null || respondedMessage != null || responseForAction != null) Message.RespondedMessage(respondedMessageType, respondedMessage, responseForAction) else null).let { msgRespondedObj ->
            if (salesIQChat != null) {
                chatViewHolder.inputField?.let { LiveChatUtil.hideKeyboard(it) }
                if (salesIQChat?.status == 2) {
                    sendMessageWithReply(message, msgRespondedObj)
                } else if (salesIQChat?.status == 6) {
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
                        textView?.typeface = ViewUtils.regularTypeface
                        textView?.movementMethod = LinkMovementMethod.getInstance()
                        val gdpr = getString(R.string.livechat_gdpr_chatconsent)
                        val loremore = getString(R.string.livechat_gdpr_learnmore)
                        val gdprUrl = LiveChatUtil.getChatConsentPolicyUrl()
                        if (TextUtils.isEmpty(gdprUrl)) {
                            textView?.text = gdpr
                        } else {
                            val spanBuilder = SpannableString("$gdpr $loremore")
                            spanBuilder.setSpan(LinkClickSpan(2, this, gdprUrl), (gdpr.length + 1), spanBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spanBuilder.setSpan(ForegroundColorSpan(
                                ColorUtils.getAccentColor(
                                    activity
                                )
                            ), (gdpr.length + 1), spanBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            textView?.text = spanBuilder
                        }
                        // Accepting resends the same text and reply through
                        // ResendMessageClickListener. Declining only dismisses the dialog.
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
     * Runs as the chat view closes. It clears the current chat id, fires the CHATVIEW_CLOSE
     * listener, reloads messages when consent allows and refreshes the badge count for chats not
     * in status 4, and always returns false.
     */
    override fun isMenuEnabled(): Boolean {
        try {
            LiveChatUtil.removeCurrentChatPKID()
            LiveChatUtil.triggerChatListener("CHATVIEW_CLOSE", salesIQChat)
            val chat = salesIQChat
            if (chat != null && chat.status != 4) {
                if (!LiveChatUtil.requireChatGDPRConsent()) {
                    lifecycleScope.launch(Dispatchers.IO) { app.chat2.LoadChatMessagesJob(this@ChatFragment).run() }
                }
                lifecycleScope.launch { app.chat2.updateBadgeCount() }
            }
            try {
                LiveChatUtil.hideKeyboard(view)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
        return false
    }

    fun updateQueueLayout() {
        var queueTimerSuccess = false
        // The queue position is shown as two digits, so 3 becomes "03". With start time, end time
        // and position all positive, the countdown length is position times end time: position 3
        // with 60 gives 180. Without those values the banner hides again.
        if (salesIQChat != null && salesIQChat!!.canShowQueueLayout()) {
            chatViewHolder.bottomBarRight.visibility = View.VISIBLE
            val format = DecimalFormat("00")
            val queuePositionNum = LiveChatUtil.getLong(salesIQChat?.queuePosition)
            val queuePosition = format.format(queuePositionNum)
            chatViewHolder.subtitleText.text = queuePosition
            if (salesIQChat!!.queueStartTime > 0 && salesIQChat!!.queueEndTime > 0 && salesIQChat!!.queuePosition > 0) {
                val queueStartTime = salesIQChat!!.queueStartTime
                val startFrom = salesIQChat!!.queuePosition * salesIQChat!!.queueEndTime
                val startIntervalNum = LiveChatUtil.getInteger(startFrom).toInt()
                startCountdown(startIntervalNum, queueStartTime)
                queueTimerSuccess = true
            }
            if (!queueTimerSuccess) {
                chatViewHolder.bottomBarRight.visibility = View.GONE
                queueTimer?.cancel()
            }

        } else {
            chatViewHolder.bottomBarRight.visibility = View.GONE
            queueTimer?.cancel()
        }
        // invalidateOptionsMenu runs on every call, so the end-chat and transcript items follow
        // the chat's status.
        activity?.invalidateOptionsMenu()
    }

    override fun afterTextChanged(s: Editable) {
        // Do Nothing
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do Nothing
    }

    /**
     * Results with other request codes also go to FileAttachmentJob, with the request code passed
     * on as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lifecycleScope.launch {
            app.chat2.FileAttachmentJob(requestCode, resultCode, this@ChatFragment, data).run()
        }
    }

    /**
     * The locale is applied again because a configuration change can reset it, and every row is
     * redrawn with the new resources.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyLocale()
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Runs RestoreChatJob on every resume, including the first one.
        startChatSession()
    }

    // The forms other files call these members by.
    fun V() = chatViewModel
    /**
     * D, sendWithoutChat, sendOnEnded, R0, V0, showChatForm, initiateChat and resendMessage each
     * pass their call straight to the member they name.
     */
    val D get() = salesIQChat
    fun sendWithoutChat(questionId: Int?, question: String?) = sendQuestion(questionId, question)
    fun sendOnEnded(questionId: Int?, question: String?) = handleProactiveQuestion(questionId, question)
    fun R0(listener: DialogInterface.OnClickListener?) = showFileSizeLimitDialog(listener)
    fun V0() { lifecycleScope.launch(block = CameraCaptureCoroutine(this, null) as suspend CoroutineScope.() -> Unit) }
    fun showChatForm(showLoading: Boolean) = sendFormMessages(showLoading)
    fun initiateChat(chat: SalesIQChat?, message: Message?, showConsent: Boolean) = dispatchMessage(chat, message, showConsent)
    fun resendMessage(chat: SalesIQChat?, message: Message) = sendMessageToServer(chat, message)
    /**
     * Finds the newest message whose chatId and id both match and resends it for salesIQChat. With
     * no match, nothing is sent.
     */
    fun retryMessage(chatId: String?, messageId: String?) {
        chatViewModel.messages.value?.lastOrNull { it.chatId == chatId && it.id == messageId }?.let { sendMessageToServer(salesIQChat, it) }
    }

    companion object {
        const val MAX_ATTACHMENT_COUNT = 0

        fun streamFile(ctx: ChatFragment, uri: Uri?): InputStream? {
            var cacheFis: InputStream? = null
            try {
                if (uri.toString().startsWith("content://")) {
                    ctx.activity?.apply {
                        cacheFis = contentResolver?.openInputStream(uri!!)
                    }
                } else {
                    cacheFis = FileInputStream(uri?.path)
                }
            } catch (e: Throwable) {
                LiveChatUtil.log(e)
            }
            return cacheFis
        }

        fun timerCount(ctx: ChatFragment, expiresAt: Long, stateUpdatedAt: Int) {
            // Only a positive remainder starts MultiTimer kind 0: 30 seconds left gives a 30000 ms
            // timer.
            if (LiveChatUtil.getTimeRemaining(expiresAt, stateUpdatedAt) > 0) {
                ctx.timer?.cancel()
                ctx.timer = MultiTimer(0, LiveChatUtil.getTimeRemaining(expiresAt, stateUpdatedAt) * 1000)
                ctx.timer?.listeners?.add(ctx)
                ctx.timer?.start()
            }
        }

        fun watchdogTimer(ctx: ChatFragment, expiresAt: Long, endTime: Long) {
            // While time remains, a TimerRegistry counts down the rest for the chat. When none
            // remains and the chat is not in status 2, "missed" is sent at once on a new thread,
            // the same action onCancel sends when the timer ends.
            val integer = LiveChatUtil.getInteger(endTime).toInt()
            val timeRemaining = LiveChatUtil.getTimeRemaining(expiresAt, integer)

            ctx.mcount?.cancel()
            if (timeRemaining > 0) {
                ctx.mcount = TimerRegistry(timeRemaining * 1000, ctx.salesIQChat?.chid)
                ctx.mcount?.listeners?.add(ctx)
                ctx.mcount?.start()
            } else if (ctx.salesIQChat != null && ctx.salesIQChat?.status != 2) {
                thread { ConversationActionRequest.send(ctx.salesIQChat?.visitorid, "missed") }
            }
        }

        suspend fun loadChatState(ctx: ChatFragment) {
            // The three handlers are created before any branch below runs, so later calls through
            // ?. reach real handlers.
            ctx.endh = ChatHandler(1, ctx)
            ctx.bufferedHandler = ChatHandler(2, ctx)
            ctx.fallbackHandler = ChatHandler(0, ctx)
            // The divider under the input bar is hidden in the dark theme.
            ctx.chatViewHolder.footerLeft?.let { footer ->
                if (ColorUtils.getThemeMode(footer.context) == "DARK") {
                    ctx.chatViewHolder.divider.visibility = View.GONE
                } else {
                    ctx.chatViewHolder.divider.visibility = View.VISIBLE
                }
            }

            // Without a chat, the empty panel shows and a question argument fills the input.
            if (ctx.salesIQChat == null) {
                ctx.chatViewHolder.progressBar.visibility = View.GONE
                ctx.chatViewHolder.emptyPanel.visibility = View.VISIBLE
                var question = ctx.loadQuestionArgument()
                ctx.refreshChat()
                // Chats in status 2 or 7 don't start the app-level visitor task
                if (!(ctx.salesIQChat != null && (ctx.salesIQChat?.status == 2 || ctx.salesIQChat?.status == 7)) && PendingIdRegistry.pendingChatId != null && !LiveChatUtil.isConversationEnabled() && !LiveChatUtil.isArticlesEnabled()) {
                    VisitorTask(LiveChatUtil.getAppID()).start()
                }
                // singleDepartment is true when neither k0_2.n nor k0_2.m is set, or when either
                // is single-department.
                var singleDepartment =
                    (k0_2.n == null && k0_2.m == null) || n_2.hasOnlySingleDepartment(
                        k0_2.n
                    ) || n_2.hasOnlySingleDepartment(
                        k0_2.m
                    )

                // A question argument starts a chat, after the consent dialog
                // (FormDialogClickListener) when consent is still required. The form and non-form
                // branches both call sendQuestion in the same way.
                if (question != null && ctx.arguments?.getString("question", null) != null) {
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        ctx.showChatConsentDialog(
                            question,
                            FormDialogClickListener(
                                ctx,
                                singleDepartment,
                                question
                            )
                        )
                    } else if (LiveChatUtil.isFormEnabled() && !singleDepartment) {
                        ctx.sendQuestion(null, question)
                    } else {
                        ctx.sendQuestion(null, question)
                    }
                }
            } else if (ctx.salesIQChat?.status == 1 || ctx.salesIQChat?.status == 5 || ctx.salesIQChat?.status == 6) {
                // A waiting chat (1, 5 or 6) that has no visitor id yet launches
                // ChatViewModelClearCoroutine on the app scope.
                if (ctx.salesIQChat != null && ctx.salesIQChat?.visitorid == null) {
                    val viewModel = ctx.chatViewModel
                    AppDispatchers.scope.launch {
                        ChatViewModelClearCoroutine(viewModel, null).invoke(this, null)
                    }
                }
                val lastMessage = ctx.chatViewModel.fetchLastMessage(ctx.salesIQChat!!.chid)
                // A chat without a visitor id whose last message did not fail is resumed, unless a
                // form runs. An unavailable department with a waiting time restarts the timer, a
                // chat with a real chid resends its proactive question when no pendingChatId is
                // set, and a temp_chid or trigger_temp_chid chat with a department is dispatched
                // again.
                if (ctx.salesIQChat?.visitorid == null && lastMessage != null && lastMessage.status != MessageStatus.Failure) {
                    if (!LiveChatUtil.isFormContextStarted()) {
                        var isAgentUnavailable =
                            !n_2.getDepartmentEntity(ctx.salesIQChat?.deptid).isAvailable
                        if (isAgentUnavailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
                            ctx.startWaitingTime(ctx.salesIQChat!!.chid)
                        } else if (ctx.salesIQChat?.chid != null && "temp_chid" != ctx.salesIQChat?.chid && "trigger_temp_chid" != ctx.salesIQChat?.chid) {
                            if (PendingIdRegistry.pendingChatId == null) {
                                startProactiveQuestion(ctx.salesIQChat)
                            }
                        } else if ("temp_chid" == ctx.salesIQChat?.chid || "trigger_temp_chid" == ctx.salesIQChat?.chid) {
                            if (ctx.salesIQChat?.deptid != null) {
                                ChatDatabase.syncConversation(ctx.salesIQChat)
                                ctx.dispatchMessage(ctx.salesIQChat, lastMessage, false)
                            }
                        }
                    }
                } else if (ctx.arguments?.getString("question") != null) {
                    // A question argument for a chat that already has a visitor id is dispatched
                    // as a new Question message with showConsent true.
                    if (ctx.salesIQChat != null && ctx.salesIQChat?.chid != null) {
                        ctx.dispatchMessage(
                            ctx.salesIQChat,
                            createMessage(
                                ctx,
                                ctx.salesIQChat,
                                ctx.requireArguments().getString("question")!!,
                                type = MessageType.Question
                            ),
                            true
                        )
                    }
                } else if (ctx.salesIQChat != null && ctx.salesIQChat?.visitorid == null) {
                    ctx.loadQuestionArgument()
                }
            } else if (ctx.salesIQChat?.status == 7 && ctx.arguments?.getBoolean(
                    "join_proactive_chat", false
                ) == true
            ) {
                // Joining a proactive chat in status 7 goes through the consent check, which can
                // start the proactive question.
                ctx.checkChatConsent(ctx.salesIQChat, LiveChatUtil.getChatConsentConfig())
            } else if (ctx.salesIQChat?.status == 2) {
                // For a connected chat (status 2), pending ids are cleared while the socket is
                // down, and ChatStatusCoroutine then runs on the app scope for the chat and
                // visitor.
                if (ConnectionState.state != ConnectionStatus.CONNECTED) {
                    PendingIdRegistry.clear()
                }
                if (ctx.salesIQChat?.chid != null && ctx.salesIQChat?.visitorid != null) ctx.let {
                    val viewModel = it.chatViewModel
                    val chatId = it.salesIQChat?.chid!!
                    val visitorId = it.salesIQChat?.visitorid!!
                    AppDispatchers.scope.launch {
                        ChatStatusCoroutine(viewModel, chatId, visitorId).run()
                    }
                }
            } else if (ctx.salesIQChat?.status == 4) {
                ctx.salesIQChat?.chid?.let { chatId ->
                    val viewModel = ctx.chatViewModel
                    AppDispatchers.scope.launch {
                        // An ended chat (status 4) is synced into the view model on the app scope.
                        viewModel.syncChatViewModel(chatId)
                    }
                }
            }

            val chat = ctx.salesIQChat
            // The current chat id is recorded for the rest of the app: the chat's own pkid and
            // chid, or temp_chid when there is no chat.
            if (chat != null) {
                LiveChatUtil.setCurrentChatPKID(chat.pkid)
                LiveChatUtil.setCurrentChatID(ctx.salesIQChat?.chid)
            } else {
                LiveChatUtil.setCurrentChatID("temp_chid")
            }
        }

        /**
         * Builds the reversed layout manager and the adapter, attaches both with the scroll
         * listener, runs ChatLoadContinuation on IO, and then binds the view model to the chat's
         * convID and chid. The adapter has to exist before the continuation, because
         * updateMessages only fills an existing adapter.
         */
        suspend fun initChatView(fragment: ChatFragment, chatArgument: String?, extraArgument: String?) {
            fragment.apply {
                linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
                val currentChat = salesIQChat

                val adapter = ChatAdapter().apply {
                    lastPosition = -1
                    host = fragment
                    currentState = emptyList()
                    chat = currentChat
                }
                chatAdapter = adapter
                chatAdapter?.parentFragment = this
                linearLayoutManager?.let {
                    chatViewHolder.recyclerView.layoutManager = it
                }
                chatViewHolder.recyclerView.adapter = chatAdapter
                chatViewHolder.recyclerView.addOnScrollListener(scrollListener)
                withContext(Dispatchers.IO) {
                    ChatLoadContinuation(this@apply, chatArgument, extraArgument, null).invoke(this, null)
                }
                salesIQChat?.let {
                    chatViewModel.bindChatId(
                        it.convID,
                        it.chid
                    )
                }
            }
        }

        fun flushQueuedMessages(ctx: ChatFragment) {
            AppDispatchers.scope.launch {
                FindUnreadMessageCoroutine(ctx)
            }
        }

        // Asks the document provider first (-1 for missing documents and directories),
        // then falls back to the content resolver's "_size" column.
        fun getFileSize(chatFragment: ChatFragment, uri: Uri): Long {
            // -1 is kept when the size could not be found.
            var fileSize: Long = -1
            val context = chatFragment.context
            if (context != null) {
                val contentResolver = context.contentResolver
                var isDocument = false
                try {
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
                    // A directory reports -1, so the fallback below queries it again. A document
                    // with no size row reports 0 and skips the fallback.
                    fileSize = if ("vnd.android.document/directory" == mime) {
                        -1
                    } else {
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
            // The fallback reads "_size" through the activity's resolver. -1 stays when the cursor
            // is null or has no row.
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
            // Without a department id no conversation is started: with no department online the
            // question is left as a message, else the user sees a general failure toast.
            if (chatObject.deptid != null) {
                // The chat's fields are copied into locals before the launch, so
                // StartConversationJob uses the values as they were at call time.
                chatFragment.convID = chatObject.convID
                val model = chatFragment.chatViewModel
                val convID = chatObject.convID
                val deptid = chatObject.deptid!!
                val status = chatObject.status
                val attenderEmail = chatObject.attenderEmail
                val attenderid = chatObject.attenderid
                val botAttender = chatObject.isBotAttender()
                AppCoroutineScope.scope.launch { StartConversationJob(model, convID, deptid, status, botAttender, attenderEmail, attenderid).run() }
            } else if (n_2.d(false).isEmpty()) {
                val model = chatFragment.chatViewModel
                val deviceInfo = e_2.a(chatFragment.activity?.application)
                AppScope.scope.launch { model.sendLeaveMessage(chatObject.chid, chatObject.convID, null, chatObject.question, deviceInfo) }
            } else {
                LiveChatUtil.log("Department Id is Null")
                com.zoho.livechat.android.utils.i0_2.e(
                        Toast.LENGTH_LONG,
                        chatFragment.getString(R.string.mobilisten_general_failure_error)
                )
            }
        }

        suspend fun loadChatDetails(chatFragment: ChatFragment) {
            // When either the live or the cached waiting-chat details exist, each is copied into
            // the other when it is missing. delayedReset and BotTriggerTimeout are then launched,
            // and chatJob's completion goes to ChatFragmentCallback kind 2. A screen with no chat
            // gets an empty list, so updateMessages can add the bot's typing row.
            if (ChatSessionHolder.waitingChatDetails != null || ChatSessionHolder.cachedWaitingChatDetails != null) {
                if (ChatSessionHolder.waitingChatDetails == null) {
                    ChatSessionHolder.waitingChatDetails = ChatSessionHolder.cachedWaitingChatDetails
                } else if (ChatSessionHolder.cachedWaitingChatDetails == null) {
                    ChatSessionHolder.cachedWaitingChatDetails = ChatSessionHolder.waitingChatDetails
                }
                chatFragment.lifecycleScope.launch { app.chat2.delayedReset() }
                chatFragment.chatJob =
                    chatFragment.lifecycleScope.launch { BotTriggerTimeout(chatFragment) }
                chatFragment.chatJob?.invokeOnCompletion(ChatFragmentCallback(2, chatFragment))
                if (chatFragment.chat == null)
                    chatFragment.updateMessages(emptyList<Message>(), false)
            } else {
                val arguments = chatFragment.arguments
                // Without waiting details, only a "bot_id" argument leads to initChatAsync.
                if (arguments != null && arguments.getString("bot_id") != null) {
                    chatFragment.initChatAsync()
                }
            }
        }

        /**
         * Launches uploadAttachmentTask on IO in the fragment's lifecycleScope and returns before
         * the upload ends. The upload is cancelled with the fragment's lifecycle.
         */
        fun uploadFile(fragment: ChatFragment, filePath: InputStream? = null, file: File? = null, attachmentType: String, filesize: Long, title: String, statusCode: Long? = null) {
            fragment.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { app.chat2.uploadAttachmentTask(file, statusCode, filePath, title, filesize, attachmentType, fragment, false) }
        }

        /**
         * Returns null for a null chat. The default time is read from the server clock when the
         * call is made, and both message times and the id text use it.
         */
        fun createMessage(fragment: ChatFragment, chat: SalesIQChat?, message: String, time: Long = ChatConnection.getServerTime(), type: MessageType = MessageType.Text, status: MessageStatus = MessageStatus.Sending): Message? {
            return chat?.run {
                Message.create(convID,visitorid,chid,type,status,time,LiveChatUtil.getString(time),message,time,time,LiveChatUtil.getAnnonID(),LiveChatUtil.getVisitorName(),null)
            }
        }

        /**
         * Does nothing without a department. The question task starts now when the socket is
         * connected. Otherwise the socket connects with the visitor id and keeps the task as
         * pendingTask, which replaces any task stored there before.
         */
        fun startProactiveQuestion(chat: SalesIQChat?) {
            chat?.run {
                if (deptid != null) {
                    val proactiveTime = ViewUtils.getPreferences()?.getString("proactive_question_time", "")
                    val questionTask = ProactiveQuestionTask(visitorid,question,LiveChatUtil.getSID(),chid,0)

                    if (SocketConnection.state == ConnectionStatus.CONNECTED) {
                        questionTask.start()
                    } else {
                        SocketConnection.connect(visitorid)
                        SocketConnection.pendingTask = questionTask
                    }
                }
            }
        }

    }
}
