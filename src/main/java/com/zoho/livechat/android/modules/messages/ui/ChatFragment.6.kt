package com.zoho.livechat.android.modules.messages.ui

import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.article.BaseMenuFragment
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener as ChatClickCallback
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resources.StringRes
import app.livechat.tasks.ChatSessionHolder
import app.util.ViewUtils
import app.visitor.VisitorTask
import app.chat.widgets.ChatHeaderViews

class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener,
    ChatActionHandler, View.OnTouchListener, ChatClickCallback, ProgressCallback, TimerCallback,
    TickListener {
    lateinit var chatViewHolder: ChatHeaderViews
    var salesIQChat: SalesIQChat? = null
    var isAttached: Boolean = false
    var isFormShown: Boolean = false
    var departmentId: String? = null
    var conversationId: String? = null
    var isAttenderNameMode = false
    var isActive: Boolean = false

    fun validateInput(input: String?, sendMessage: Boolean) {
        val messages = getChatViewModel().messages.value
        // Nothing happens when there are no messages.
        if (messages != null) {
            val message = messages.lastOrNull()
            if (message != null) {
                val text = input
                var isValid = true
                var error: String? = null
                val validation = message.meta?.displayCard?.validation
                // A null input or a card without validation counts as valid.
                if (validation != null && text != null) {
                    isValid = validation.validate(text)
                    error = validation.error
                }
                // The outcome is delivered on the fragment's lifecycle scope, so it is dropped
                // once that scope ends.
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

    fun refreshChat() {
        val oldTempChidFlag = ViewUtils.tempChidFlag
        // Without a chat, the shared chid falls back to "temp_chid".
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
        // Hours wrap at 24, so 90,000,000 ms (25 h) gives 1 hour.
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
        // Seconds are only shown when hours are zero. For example, 3,725,000 ms gives "01:02",
        // 65,000 ms gives "01:05", and 0 ms gives "".
        if (seconds != 0L && hours == 0L) {
            if (minutes != 0L) {
                time += ":"
            }
            time += formatter.format(seconds)
        }
    }

    fun updateAttenderName(name: String?, fetchRemoteRequired: Boolean) {

        if (isAttenderNameMode) {
            // An explicit name overrides the chat's attender name. If both are null, nothing is
            // shown.
            val attenderName = name ?: salesIQChat?.attenderName
            attenderName?.let {
                chatViewHolder.showConnectedMessage(it)
            }
        } else {
            if (fetchRemoteRequired) {
                // The content is hidden only after the remote fetch succeeds.
                lifecycleScope.launch {
                    messageRepository.getConversations(name).onSuccess {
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
        // The chat counts as idle here when it is null or its status is not 2 or 7, plus not 4
        // when conversations are enabled. The offline text also needs embed status off and chat
        // enabled.
        if ((conversationEnabled && (chat == null || chat.status != 2 && chat.status != 7 && chat.status != 4) && !LiveChatUtil.getEmbedStatus() && ChatUtil.isEnabledForChat) || (!conversationEnabled && (chat == null || chat.status != 2 && chat.status != 7) && !LiveChatUtil.getEmbedStatus() && ChatUtil.isEnabledForChat)) {
            chatViewHolder.emptyText.setVisibility(View.VISIBLE)
            chatViewHolder.emptyText.setText(
                context?.let {
                    // With no context, the text is set to null.
                    LiveChatUtil.getOfflineMessage(it)
                }
            )
        } else {
            chatViewHolder.emptyText.setVisibility(View.GONE)
        }
    }

    fun updateChatState() {
        if (salesIQChat?.status == 4 || salesIQChat?.status == 3) {
            if (isActive) {
                chatViewHolder.footerLeft.setVisibility(View.GONE)
                chatViewHolder.overlayFrame.setVisibility(View.GONE)
                chatViewHolder.msgEditText.removeTextChangedListener(this)
                LiveChatUtil.hideKeyboard(chatViewHolder.footerLeft)
            }
            // Reopen is offered only for an active fragment with reopen enabled and no
            // multiple-chat restriction.
            if (LiveChatUtil.isReopenEnabled() && !LiveChatUtil.checkMultipleChatRestriction() && isActive) {
                chatViewHolder.groupBox.setVisibility(View.VISIBLE)
                chatViewHolder.reopenButton.setOnClickListener {
                    reopenChat()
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

            if (isInputAllowed()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.footerLeft)
                chatViewHolder.actionPanel.alpha = 0.38f
                chatViewHolder.msgEditText.removeTextChangedListener(this)
                chatViewHolder.msgEditText.isEnabled = false
                updateSendButton(true)
                val model = getChatViewModel()
                // This branch requires salesIQChat to be non-null and throws otherwise.
                val convID = salesIQChat!!.convID
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.loadMessage(convID) {
                        handleBotDetailsResult(it)
                    }
                }
            } else {

                // A pending waiting-chat bot keeps the input disabled even though input is not
                // otherwise locked.
                val botId = ChatSessionHolder.waitingChatDetails?.botId
                if (botId == null) {
                    chatViewHolder.actionPanel.alpha = 1.0f
                    chatViewHolder.msgEditText.isEnabled = true
                } else {
                    chatViewHolder.msgEditText?.isEnabled = false
                    chatViewHolder.actionPanel?.alpha = 0.38f
                }

                // The watcher is attached only on this path. The other paths remove it, so typing
                // is not observed while input is locked or the chat is closed.
                chatViewHolder.msgEditText.addTextChangedListener(this)

                // A saved draft is restored only when it is non-empty and the status is not 4.
                if (salesIQChat != null && salesIQChat?.status != 4 && salesIQChat?.draft?.isNotEmpty() == true) {


                    setInputText(chatViewHolder.msgEditText, salesIQChat?.draft)
                }
                chatViewHolder.msgEditText.setHint(StringRes.livechat_message_input_hint)
                updateSendButton(false)
            }

            updateAttachmentButton()
        }

        // Order matters. An open chat that is not in status 3 or 4 shows the badge. Any other
        // existing chat, or a disabled badge, hides it. Only the no-chat case falls through to
        // show it.
        if (salesIQChat != null && salesIQChat?.status != 4 && salesIQChat?.status != 3 && LiveChatUtil.canShowAdvertiseBadge()) {
            chatViewHolder.footerRow.setVisibility(View.VISIBLE)
            chatViewHolder.bottomBarLeft.setOnClickListener({
                LiveChatUtil.openBadge()
            })
            chatViewHolder.messageList?.scrollToPosition(0)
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
        chatViewHolder.messageList?.scrollToPosition(0)
    }

    override fun onCancel() {
        VisitorTask(salesIQChat?.visitorid, true).start()
    }

    fun updateBotHandOff(messageList: List<Message>) {
        // This resets on every call so a stale hand-off form is not shown again.
        isFormShown = false
        if (salesIQChat?.status == 2 && salesIQChat?.isBotAttender == true) {
            var botMessage: Message? = messageList.lastOrNull()
            if (botMessage != null) {
                // Only the last message can offer hand-off, and it must be a non-typing bot
                // message whose meta allows it.
                if (botMessage.isTyping != null || !botMessage.isBot || botMessage.meta?.canHandOff != true) {
                    botMessage = null
                }
                if (botMessage != null) {
                    isFormShown = true

                    val handOffConfiguration = botMessage.meta?.handOffConfiguration
                    // Without a configuration, departmentId and conversationId keep any values
                    // from an earlier call.
                    if (handOffConfiguration != null) {
                        departmentId = handOffConfiguration.text
                        conversationId = handOffConfiguration.acknowledgement
                    }
                }
            }
        }
        // The second chip row is shown only when hand-off is not possible. The first row needs
        // both a form and hand-off.
        if (!ViewUtils.canHandOff()) {
            chatViewHolder.chipRowTwo.setVisibility(View.VISIBLE)
        } else {
            chatViewHolder.chipRowTwo.setVisibility(View.GONE)
        }

        if (!isFormShown || !ViewUtils.canHandOff()) {
            chatViewHolder.chipRowOne.setVisibility(View.GONE)
        } else {
            chatViewHolder.chipRowOne.setVisibility(View.VISIBLE)
            if (departmentId != null && departmentId!!.isNotEmpty()) {
                chatViewHolder.chipText.setText(departmentId)
            }

            if (conversationId != null && conversationId!!.isNotEmpty()) {
                chatViewHolder.hintText.setText(conversationId)
            }

            chatViewHolder.chipRowThree.setOnClickListener {
                chatViewHolder.chipRowOne.setVisibility(View.GONE)
                // Both values are captured before they are cleared, so initSkip receives them and
                // a later tap cannot reuse them.
                val deptId = departmentId
                val convId = conversationId
                LiveChatUtil.initSkip(deptId, convId, false)
                conversationId = null
                departmentId = null
            }
        }
    }
}
