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
import app.chat2.ChatViewModelSyncTask
import app.chat2.ChatHandler
import app.chat2.FindUnreadMessageCoroutine
import app.chat2.FormDialogClickListener
import registry.PendingIdRegistry
import app.coroutines.AppScope as AppDispatchers
import app.listeners.ConnectionListener
import app.livechat.push.ChatDatabase
import app.messages.MessageStatus
import app.model.MessageType
import app.results.AdapterResultListener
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
import com.zoho.livechat.android.utils.ChatListenerHolder
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.DepartmentUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.FileInputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livechat.form.ConnectionState
import livechat.form.ConnectionStatus

class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener,
    View.OnTouchListener, ChatActionHandler, ChatSessionCallback, ProgressCallback, TimerCallback {
    lateinit var chatViewHolder: ChatHeaderViews
    var linearLayoutManager: LinearLayoutManager? = null
    var chatAdapter: ChatAdapter? = null
    var salesIQChat: SalesIQChat? = null
    var actionBar: ActionBarHolder? = null
    var toolbar: Toolbar? = null
    var endh: ChatHandler? = null
    var fallbackHandler: ChatHandler? = null
    var timer: MultiTimer? = null
    var mcTimer: MultiTimer? = null
    var mcount: TimerRegistry? = null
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
    var convID: String? = null
    lateinit var scrollListener: RecyclerView.OnScrollListener
    var chatViewModel: ChatViewModel? = null
    var isChatViewInitialized: Boolean = false
    var isSessionExpired: Boolean = false
    var question: String? = null
    var savedText: String? = null
    var activityResultLauncher: ActivityResultLauncher<Any>? = null
    var imagePickerActivityResult: ActivityResultLauncher<Any>? = null
    var chatJob: Job? = null
    lateinit var chatStateLazy: Lazy<Any>
    lateinit var updateChatViewLazy: Lazy<Any>
    lateinit var lazyRespondedMessage: Lazy<Any>
    var isEditMode: Boolean = false
    var uploadJob: Long? = null
    var isAttachmentSending: Boolean = false
    lateinit var mobilistenBroadcastReceiver: BroadcastReceiver
    var input: String = ""

    companion object {
        const val MAX_ATTACHMENT_COUNT = 0

        /**
         * Content URIs are opened through the activity's content resolver, and any other URI is
         * read as a plain file path. Any failure is logged and null is returned, so callers must
         * handle null. A content URI with no attached activity also yields null.
         */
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

        /**
         * The timer is replaced only while time remains. When nothing remains, a running timer is
         * left untouched. The remaining value is scaled by 1000, so 30 becomes 30000.
         */
        fun timerCount(ctx: ChatFragment, expiresAt: Long, stateUpdatedAt: Int) {
            if (LiveChatUtil.getTimeRemaining(expiresAt, stateUpdatedAt) > 0) {
                // Cancel before replacing so only one timer ever notifies this fragment.
                ctx.timer?.cancel()
                ctx.timer = MultiTimer(0, LiveChatUtil.getTimeRemaining(expiresAt, stateUpdatedAt) * 1000)
                ctx.timer?.listeners?.add(ctx)
                ctx.timer?.start()
            }
        }

        /**
         * The end time is narrowed to Int because getTimeRemaining takes an Int state time.
         */
        fun watchdogTimer(ctx: ChatFragment, expiresAt: Long, endTime: Long) {
            val integer = LiveChatUtil.getInteger(endTime).toInt()
            val timeRemaining = LiveChatUtil.getTimeRemaining(expiresAt, integer)

            // The previous watchdog is always cancelled first, even when no new one starts. If
            // time has run out and the chat is not in status 2, a visitor task starts for this
            // chat's visitor instead.
            ctx.mcount?.cancel()
            if (timeRemaining > 0) {
                ctx.mcount = TimerRegistry(timeRemaining * 1000, ctx.salesIQChat?.chid)
                ctx.mcount?.listeners?.add(ctx)
                ctx.mcount?.start()
            } else if (ctx.salesIQChat != null && ctx.salesIQChat?.status != 2) {
                VisitorTask(ctx.salesIQChat?.visitorid, true).start()
            }
        }

        suspend fun loadChatState(ctx: ChatFragment) {
            ctx.endh = ChatHandler(1, ctx)
            ctx.bufferedHandler = ChatHandler(2, ctx)
            ctx.fallbackHandler = ChatHandler(0, ctx)
            ctx.chatViewHolder.footerLeft?.let { footer ->
                if (ColorUtils.getThemeMode(footer.context) == "DARK") {
                    ctx.chatViewHolder.divider.visibility = View.GONE
                } else {
                    ctx.chatViewHolder.divider.visibility = View.VISIBLE
                }
            }

            if (ctx.salesIQChat == null) {
                ctx.chatViewHolder.progressBar.visibility = View.GONE
                ctx.chatViewHolder.emptyPanel.visibility = View.VISIBLE
                var question = ctx.loadQuestionArgument()
                ctx.refreshChat()
                // Chats in status 2 or 7 don't start the app-level visitor task
                if (!(ctx.salesIQChat != null && (ctx.salesIQChat?.status == 2 || ctx.salesIQChat?.status == 7)) && ChatUtil.hasPendingChat && !LiveChatUtil.isConversationEnabled() && !LiveChatUtil.isArticlesEnabled()) {
                    VisitorTask(LiveChatUtil.getAppID()).start()
                }
                // True when neither a chat message nor a form is set, or when either one has only
                // a single department.
                var singleDepartment =
                    (ChatUtil.chatMessage == null && ChatUtil.chatForm == null) || LiveChatUtil.hasOnlySingleDepartment(
                        ChatUtil.chatMessage
                    ) || LiveChatUtil.hasOnlySingleDepartment(
                        ChatUtil.chatForm
                    )

                // Consent takes priority over the form. The form is shown only when more than one
                // department is possible.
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
                        ctx.showFormFlow(question)
                    } else {
                        ctx.showQuestionFlow(question)
                    }
                }
            } else if (ctx.salesIQChat?.status == 1 || ctx.salesIQChat?.status == 5 || ctx.salesIQChat?.status == 6) {
                // The view model is cleared in the background, and this method does not wait for
                // it.
                if (ctx.salesIQChat != null && ctx.salesIQChat?.visitorid == null) {
                    val viewModel = ctx.getViewModel()
                    AppDispatchers.scope.launch {
                        ChatViewModelClearCoroutine(viewModel).invoke()
                    }
                }
                // The status check above matched 1, 5 or 6, so salesIQChat is non-null here.
                val lastMessage = ctx.getViewModel().fetchLastMessage(ctx.salesIQChat!!.chid)
                if (ctx.salesIQChat?.visitorid == null && lastMessage != null && lastMessage.status != MessageStatus.Failure) {
                    if (!LiveChatUtil.isFormContextStarted()) {
                        var isAgentUnavailable =
                            !DepartmentUtils.getDepartmentEntity(ctx.salesIQChat?.deptid).isAvailable
                        if (isAgentUnavailable && LiveChatUtil.getEmbedWaitingTime() > 0) {
                            ctx.showWaitingMessage(ctx.salesIQChat!!.chid)
                        } else if (ctx.salesIQChat?.chid != null && "temp_chid" != ctx.salesIQChat?.chid && "trigger_temp_chid" != ctx.salesIQChat?.chid) {
                            if (PendingIdRegistry.pendingChatId == null) {
                                ChatUtil.isQueued
                                startProactiveQuestion(ctx.salesIQChat)
                            }
                        } else if ("temp_chid" == ctx.salesIQChat?.chid || "trigger_temp_chid" == ctx.salesIQChat?.chid) {
                            // A placeholder chat is synced and its last message resent only once
                            // it has a department.
                            if (ctx.salesIQChat?.deptid != null) {
                                ChatDatabase.syncConversation(ctx.salesIQChat)
                                ctx.dispatchMessage(ctx.salesIQChat, lastMessage, false)
                            }
                        }
                    }
                } else if (ctx.arguments?.getString("question") != null) {
                    if (ctx.salesIQChat != null && ctx.salesIQChat?.chid != null) {
                        ctx.dispatchMessage(
                            ctx.salesIQChat,
                            createMessage(
                                ctx,
                                ctx.salesIQChat,
                                ctx.requireArguments().getString("question"),
                                0L,
                                MessageType.Question,
                                null,
                                20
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
                ctx.joinProactiveChat(ctx.salesIQChat, LiveChatUtil.getChatConsentConfig())
            } else if (ctx.salesIQChat?.status == 2) {
                // The pending id is dropped whenever the connection is not fully up.
                if (ConnectionState.current != ConnectionStatus.CONNECTED) {
                    PendingIdRegistry.clear()
                }
                if (ctx.salesIQChat?.chid != null && ctx.salesIQChat?.visitorid != null) ctx.let {
                    val viewModel = it.getViewModel()
                    // Ids are copied into locals before launch, so the coroutine uses the values
                    // seen now and not later field changes.
                    val chatId = it.salesIQChat?.chid!!
                    val visitorId = it.salesIQChat?.visitorid!!
                    AppDispatchers.scope.launch {
                        ChatStatusCoroutine(viewModel, chatId, visitorId).invoke()
                    }
                }
            } else if (ctx.salesIQChat?.status == 4) {
                ctx.salesIQChat?.chid?.let { chatId ->
                    val viewModel = ctx.getViewModel()
                    AppDispatchers.scope.launch {
                        ChatViewModelSyncTask(viewModel, chatId).invoke()
                    }
                }
            }

            // With no chat, the current id falls back to the "temp_chid" placeholder, and the PK
            // id is left unchanged.
            val chat = ctx.salesIQChat
            if (chat != null) {
                LiveChatUtil.setCurrentChatPKID(chat.pkid)
                LiveChatUtil.setCurrentChatID(ctx.salesIQChat?.chid)
            } else {
                LiveChatUtil.setCurrentChatID("temp_chid")
            }
        }

        suspend fun initChatView(fragment: ChatFragment, chatArgument: String, extraArgument: String) {
            fragment.apply {
                // The third argument is reverseLayout, so position 0 is drawn at the bottom of the
                // list.
                linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
                val currentChat = salesIQChat

                val adapter = ChatAdapter().apply {
                    lastPosition = -1
                    host = fragment
                    currentState = emptyList()
                    chat = currentChat
                }
                // The adapter is registered as the global observer before it is attached to the
                // list, so results that arrive during loading reach it.
                ChatListenerHolder.getInstance().observer = AdapterResultListener(adapter)
                ChatListenerHolder.getInstance().connectionStateListener = ConnectionListener(6)
                chatAdapter = adapter
                chatAdapter?.parentFragment = this
                linearLayoutManager?.let {
                    chatViewHolder.messageList.layoutManager = it
                }
                chatViewHolder.messageList.adapter = chatAdapter
                chatViewHolder.messageList.addOnScrollListener(scrollListener)
                // Messages load off the main thread. The view model is bound only after loading
                // completes.
                withContext(Dispatchers.IO) {
                    ChatLoadContinuation(this@apply, chatArgument, extraArgument).invoke()
                }
                salesIQChat?.let {
                    getViewModel().bindChat(
                        it.convID,
                        it.chid
                    )
                }
            }
        }

        fun flushQueuedMessages(ctx: ChatFragment) {
            // Fire-and-forget: this returns before unread messages have been found.
            AppDispatchers.scope.launch {
                FindUnreadMessageCoroutine(ctx).invoke()
            }
        }

    }
}
