package com.zoho.livechat.android.modules.messages.ui

import android.content.BroadcastReceiver
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.BaseMenuFragment
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener as ChatEventCallback
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import chatui.ChatAdapter
import app.chat2.MessageDiffCallback
import messaging.MessageFactory
import chatui.UploadHandler
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.DepartmentUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import comparators.MessageComparator
import app.livechat.push.ChatDatabase
import app.messages.MessageStatus
import app.model.MessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import registry.PendingIdRegistry
import app.resources.ColorRes
import app.livechat.tasks.ChatSessionHolder
import app.view.ColorUtils

class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener,
    View.OnTouchListener, ChatActionHandler, ChatEventCallback, ProgressCallback, TimerCallback {

    companion object {
        @JvmField
        val MAX_ATTACHMENT_COUNT: Int
    }

    @JvmField
    var layoutManager: LinearLayoutManager? = null

    lateinit var chatViewHolder: ChatHeaderViews

    @JvmField
    var chatViewModel: ChatViewModel? = null

    @JvmField
    var convID: String? = null

    @JvmField
    var chatId: String? = null

    @JvmField
    var departmentId: String? = null

    @JvmField
    var conversationId: String? = null

    @JvmField
    var isAttenderNameMode = false

    @JvmField
    var salesIQChat: SalesIQChat? = null

    @JvmField
    var adapter: ChatAdapter? = null

    @JvmField
    var unreadCount = 0

    @JvmField
    var lastSeenTime: Long? = null

    @JvmField
    var imageUri: Uri? = null

    @JvmField
    var actionBar: androidx.appcompat.app.ActionBar? = null

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    val mobilistenBroadcastReceiver: BroadcastReceiver

    @JvmField
    val messageLimit: Int

    @JvmField
    var bufferedHandler: UploadHandler? = null

    @JvmField
    val chatStateLazy: Lazy<*>

    @JvmField
    val lazyTextWatcher: Lazy<*>

    @JvmField
    val lazyRespondedMessage: Lazy<*>

    fun sendQuestion(position: Int?, question: String?) {
        // A started form context blocks sending; the user gets the forms alert and nothing is
        // queued.
        if (LiveChatUtil.isFormEnabled() && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormsAlert()
            return
        }
        if (!LiveChatUtil.isFormEnabled()) {
            resolveChatAndDepartment(null, question, null)
        } else {
            var message = MessageFactory.createMessage(
                salesIQChat,
                question,
                PendingIdRegistry.getCurrentTime(),
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
                null,
                MessageType.Question,
                MessageStatus.Sent,
                position
            )
            // The flag is cleared before use, so the default department is assigned at most once.
            // getDepartments(true) must return at least one entry, or indexing [0] throws.
            if (ChatUtil.shouldAssignDefaultDepartment) {
                ChatUtil.shouldAssignDefaultDepartment = false
                val department = DepartmentUtil.getDepartments(true)[0] as Department
                salesIQChat?.setDeptid(department.id)
                salesIQChat?.setDepartmentName(department.name)
                salesIQChat?.setQuestion(question)
                salesIQChat?.setStatus(5)
                ChatDatabase.syncConversation(salesIQChat)
                val currentChat = salesIQChat
                val lastMessage = currentChat?.chid?.let { requireViewModel().getLastMessage(it) }
                dispatchMessage(currentChat, lastMessage, false)
                // On this path the message goes out as Sending; the other path keeps the Sent
                // status from creation.
                message = message?.copy(status = MessageStatus.Sending)
            } else {
                salesIQChat?.setDraft("")
                salesIQChat?.setStatus(5)
                salesIQChat?.setQuestion(question)
                ChatDatabase.syncConversation(salesIQChat)
                resumeChat(true)
            }
            if (message != null) {
                ChatViewModel.sendMessage(requireViewModel(), message)
            }
        }
    }

    fun sendQuestionResponse(questionDisplayText: String?, respondedMessage: Message.RespondedMessage?) {
        if (LiveChatUtil.isFormEnabled() && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormsAlert()
            return
        }
        // Without forms, status 5 is stored and synced before chat and department are resolved, so
        // the resolver sees the updated row.
        if (!LiveChatUtil.isFormEnabled()) {
            salesIQChat?.setStatus(5)
            ChatDatabase.syncConversation(salesIQChat)
            resolveChatAndDepartment(null, questionDisplayText, respondedMessage)
        } else {
            val currentChat = salesIQChat
            if (currentChat != null) {
                if (ChatUtil.shouldAssignDefaultDepartment) {
                    ChatUtil.shouldAssignDefaultDepartment = false
                    val department = DepartmentUtil.getDepartments(true)[0] as Department
                    salesIQChat?.setDeptid(department.id)
                    salesIQChat?.setDepartmentName(department.name)
                    salesIQChat?.setQuestion(questionDisplayText)
                    salesIQChat?.setStatus(5)
                    ChatDatabase.syncConversation(salesIQChat)
                    // A single timestamp feeds the id, time and both time fields, so they always
                    // match.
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
                    ChatViewModel.addMessage(requireViewModel(), m)
                    dispatchMessage(salesIQChat, m, false)
                } else {
                    currentChat.setDraft("")
                    salesIQChat?.setStatus(5)
                    salesIQChat?.setQuestion(questionDisplayText)
                    ChatDatabase.syncConversation(salesIQChat)
                    // The responded message is attached through copy, so the factory output is
                    // otherwise unchanged. A null result sends nothing, but resumeChat still runs.
                    val m =
                        MessageFactory.createDefaultMessage(
                            salesIQChat,
                            questionDisplayText,
                            PendingIdRegistry.getCurrentTime(),
                            LiveChatUtil.getAnnonID(),
                            LiveChatUtil.getVisitorName(),
                            null,
                            MessageType.Question,
                            MessageStatus.Sent,
                            256
                        )?.copy(respondedMessage = respondedMessage)
                    m?.let { ChatViewModel.sendMessage(requireViewModel(), it) }
                    resumeChat(true)
                }
            }
        }
    }

    /**
     * The predicate trims every char up to the space, control chars included; "  \n\t" counts as
     * blank.
     */
    fun isInputBlank(): Boolean = chatViewHolder.msgEditText.text.toString().trim { it <= ' ' }.isEmpty()

    fun updateMessages(msgs: List<Message?>, dontOverWrite: Boolean) {
        val adapter = adapter
        if (adapter != null) {
            val sameChat = adapter.chat != null && salesIQChat?.chid == this@ChatFragment.adapter?.chat?.chid
            if (!sameChat) {
                salesIQChat?.let { this@ChatFragment.adapter?.chat = it }
            }

            val lmgr = layoutManager
            // Captured before the list is replaced, so it reflects the contents shown before this
            // update.
            val shouldRestoreState = lmgr != null && lmgr.findFirstVisibleItemPosition() == 0

            val filtered = msgs.toMutableList()

            if (salesIQChat?.status != null &&
                salesIQChat?.status != 1 &&
                salesIQChat?.status != 6 &&
                salesIQChat?.status != 5
            ) {
                // Placeholders are only added for statuses other than 1, 5 and 6. A null entry at
                // the end stands for the top placeholder; a null at index 0 stands for the bottom
                // one.
                val topSyncCompleted = requireViewModel().syncedMessageData.value.isTopSyncCompleted
                val shouldAddTopEntry = if (topSyncCompleted != null && !topSyncCompleted) {
                    val earliestMessage = msgs.sortedWith(MessageComparator(15)).firstOrNull()
                    // The top placeholder is skipped once the earliest message has sequence id 1,
                    // since nothing older remains to fetch.
                    earliestMessage?.sequenceId != 1L
                } else {
                    false
                }
                if (shouldAddTopEntry) {
                    filtered.add(null)
                }
                if (!requireViewModel().syncedMessageData.value.isBottomSyncCompleted) {
                    filtered.add(0, null)
                }
            } else if (ChatSessionHolder.waitingChatDetails?.botId != null ||
                ChatSessionHolder.cachedWaitingChatDetails?.botId != null
            ) {
                // When a waiting chat has a bot, a synthetic typing-indicator message is put at
                // index 0. It is never persisted and uses the same time for every timestamp field.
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

            // Read before the swap and handed back afterwards, only when shouldRestoreState held.
            val viewState = chatViewHolder.messageList.layoutManager?.onSaveInstanceState()
            val currentAdapter = this@ChatFragment.adapter
            if (dontOverWrite) {
                if (currentAdapter != null) {
                    val oldList = currentAdapter.messages
                    // The diff must be computed against the old list before the adapter's list is
                    // replaced; the result is dispatched only after the new list is set.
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
                chatViewHolder.messageList.layoutManager?.onRestoreInstanceState(viewState)
            }

            // isEmpty() != true also holds when the adapter or its message list is null.
            if (chatId == "temp_chid" || this@ChatFragment.adapter?.messages?.isEmpty() != true) {
                chatViewHolder.progressBar.visibility = View.GONE
                chatViewHolder.emptyPanel.visibility = View.VISIBLE
            } else {
                chatViewHolder.progressBar.visibility = View.VISIBLE
                chatViewHolder.emptyPanel.visibility = View.GONE
            }
        }

        // These run even when no adapter is attached yet, so chat state and bot hand-off follow
        // the raw message list.
        updateChatState()
        updateBotHandOff(msgs)
    }

    fun loadQuestionArgument(): String? {
        // When the argument is missing, the input field is left untouched and null is returned.
        val question = arguments?.getString("question", null)
        if (question != null) {
            setInputText(chatViewHolder.msgEditText, question)
        }
        return question
    }

    suspend fun initChatAsync() {
        // Only the lookup runs on IO. Field updates and loading continue on the caller's
        // dispatcher, and nothing happens when no chat is stored.
        withContext(Dispatchers.IO) {
            salesIQChat = LiveChatUtil.getChat("trigger_temp_chid")
        }

        val currentChat = salesIQChat
        if (currentChat != null) {
            adapter?.chat = currentChat
            convID = currentChat.convID
            chatId = salesIQChat?.chid
            requireViewModel().loadMessages(null, "trigger_temp_chid")
            startChatSession()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        applyLocale()

        activity?.let {
            // Stays null unless the host is an AppCompatActivity, and then every action-bar call
            // below is skipped.
            actionBar = (it as? AppCompatActivity)?.supportActionBar
        }

        // Set only when the host is a ChatActivity.
        toolbar = (activity as? ChatActivity)?.mToolbar

        actionBar?.let { bar ->
            context?.let { ctx -> bar.setBackgroundDrawable(ColorDrawable(ColorUtils.getAttributeColor(ctx, ColorRes.siq_toolbar_backgroundcolor))) }
            bar.setDisplayShowHomeEnabled(true)
            bar.setHomeButtonEnabled(true)
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setSubtitle(null)
        }
    }
}
