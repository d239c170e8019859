package com.zoho.livechat.android.modules.messages.ui

import app.dialog.AlertDialogHelper
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.article.BaseMenuFragment
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import app.chat2.ChatDialogClickListener
import app.chat2.ChatHandler
import app.chat2.ChatLinkSpan
import app.chat2.ChatOpenSequence
import app.chat2.ChatOptionsClickListener
import chatui.ChatSessionJob
import app.chat2.ConfirmChatClickListener
import app.chat2.DialogCancelListener
import app.chat2.DialogConfirmListener
import app.chat2.DialogShowListener
import app.chat2.DismissClickListener
import chatui.FetchMessagesJob
import app.chat2.LinkClickSpan
import app.chat2.LinkSpan
import chatui.SendMessageJob
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.AudioRecorder
import com.zoho.livechat.android.utils.CoroutineUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import registry.PendingIdRegistry
import app.util.ViewUtils
import app.livechat.push.ChatDatabase
import delegates.ChatStateDelegate
import kotlinx.coroutines.Dispatchers
import errors.ChatUtil
import kotlin.jvm.internal.Ref
import app.messages.MessageStatus
import app.model.MessageType
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ViewIds
import runnables.ChatErrorRunnable
import app.coroutines.AppScope as CoroutineScopes
import livechat.form.FormMessageSender
import app.view.ColorUtils
import app.chat.widgets.ChatHeaderViews

@Suppress("unused")
class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher,
    CardActionListener, TickListener, View.OnTouchListener, ChatActionHandler,
    ProgressCallback, TimerCallback, ChatEventListener {

    lateinit var chatViewHolder: ChatHeaderViews

    var salesIQChat: SalesIQChat? = null

    var attachmentHandler: AudioRecorder? = null
    var isAttached = false
    var retryCount = 0
    var elapsedTime: Long = 0
    var unreadCount = 0
    var hasMoreMessages = false
    var bufferedHandler: ChatHandler? = null
    val messageLimit: Int

    val chatStateLazy: ChatStateDelegate
    lateinit var chatViewModel: ChatViewModel
    var isAttachmentSending = false

    fun sendMessage(
        chat: SalesIQChat?,
        text: String?,
        fileType: Int,
        groupMessage: Boolean,
        resmsg: Message.RespondedMessage?
    ) {
        val preferences = ViewUtils.getPreferences()
        // A missing key reads as false, so a visitor who never answered counts as not having
        // consented.
        val chatConsent = preferences?.getBoolean("chat_gdpr_consent", false)
        // Held by reference so the consent listener can send the same message later
        val messageRef = Ref.ObjectRef<Message>()
        val messageTime = PendingIdRegistry.getMessageTime()
        // Without a current chat, nothing is built, shown or sent.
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

        // The consent dialog appears only when fileType is 1 and the stored flag is false. If
        // preferences are null, chatConsent is null and the message is queued and sent without
        // asking.
        if (fileType == 1 && chatConsent == false) {
            val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
            val dialogView = activity?.layoutInflater?.inflate(LayoutIds.siq_dialog_textview, null)
            builder?.setView(dialogView)
            builder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))

            val tv = dialogView?.findViewById<TextView>(ViewIds.siq_dialog_textview)
            tv?.typeface = ViewUtils.typeface
            tv?.movementMethod = LinkMovementMethod.getInstance()

            // A null or empty custom consent text falls back to the default consent string.
            val chatConsentContent = LiveChatUtil.getChatConsentContent().let {
                if (it.isNullOrEmpty()) getString(StringRes.livechat_gdpr_chatconsent) else it
            }
            val spannedText = getString(StringRes.livechat_gdpr_learnmore)
            val ccLink = LiveChatUtil.getChatConsentPolicyUrl()

            // With no policy URL, the dialog shows plain text and has no learn-more link.
            if (TextUtils.isEmpty(ccLink)) {
                tv?.text = chatConsentContent
            } else {
                // The link and colour spans start at the content length plus one, so the joining
                // space is skipped and only the learn-more text is styled. For example, 20
                // characters of content, a space and 10 characters of learn-more text give spans
                // from 21 to 31.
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

            // Accepting hands the same message through messageRef, so the text the visitor typed
            // is what gets sent.
            builder?.setPositiveButton(
                if (!positiveContent.isNullOrEmpty()) positiveContent else activity?.getString(StringRes.livechat_gdpr_chatconsent_accept),
                ConfirmChatClickListener(this, messageRef, salesIQChat, chat, groupMessage)
            )
            // Cancelling and declining both receive the original text.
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
            // The message is added to the list before it is dispatched, so it shows as sending. If
            // chat is null, it is shown but never dispatched.
            ChatViewModel.addMessage(chatViewModel, messageRef.element)
            updateQueueLayout()
            chat?.let {
                // Group messages, and any message when the embed waiting time is zero or less,
                // skip the waiting timer and go out at once.
                if (!groupMessage && LiveChatUtil.getEmbedWaitingTime() > 0) {
                    startWaitingTime(it.chid)
                } else {
                    dispatchMessage(it, messageRef.element, false)
                }
            }
        }
    }

    fun handleChatError(errorCode: Int, chid: String?) {
        salesIQChat?.let {
            // Errors for any chat other than the current one are ignored.
            if (it.chid == chid) {
                // Only an invalid conversation ID removes the local conversation. The error
                // runnable runs on the UI thread for every matching error code.
                if (errorCode == ChatUtil.INVALID_CONVERSATION_ID.code) {
                    ChatDatabase.deleteConversation(
                        ZohoLiveChat.getApplicationManager()?.getContext()?.contentResolver,
                        LiveChatUtil.getString(salesIQChat?.visitorid),
                        chid,
                        true,
                        false
                    )
                }
                activity?.runOnUiThread(ChatErrorRunnable(errorCode, this))
            }
        }
    }

    fun checkChatConsent(chat: SalesIQChat?, fileType: Int) {
        val preferences = ViewUtils.getPreferences()
        val chatConsent = preferences?.getBoolean("chat_gdpr_consent", false)
        // This uses the same rule as sendMessage: prompt only for fileType 1 with the flag false.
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

            // Accept and decline use different DialogConfirmListener constructors, told apart only
            // by argument order. Swapping the arguments swaps the outcome.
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
            // When no prompt is needed, consent is still recorded before the proactive question
            // starts.
            acceptGdprConsent()
            startProactiveQuestion(chat)
        }
    }

    fun showFileSizeLimitDialog(listener: DialogInterface.OnClickListener?) {
        activity?.let {
            val msg = getString(StringRes.mobilisten_file_upload_size_limit_exceeded)
            AlertDialogHelper.showAlertDialog(
                it,
                msg,
                getString(StringRes.mobilisten_common_okay),
                listener,
                228
            )
        }
    }

    fun dispatchMessage(chat: SalesIQChat?, message: Message?, showConsent: Boolean) {
        // When GDPR consent is required, sending waits on the dialog and resumes through
        // ChatOpenSequence. Otherwise the send job is launched right away.
        if (LiveChatUtil.requireChatGDPRConsent()) {
            showChatConsentDialog(message?.message, ChatOpenSequence(this, chat, message, showConsent))
        } else {
            CoroutineUtils.launch(
                CoroutineScopes.getScope(this),
                null,
                0,
                SendMessageJob(this, chat, message, showConsent, null),
                3
            )
        }
    }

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
        // The lookup comes after show(), once the dialog's content view has been built. Before
        // that it can find nothing.
        dialog?.findViewById<TextView>(android.R.id.message)?.typeface = ViewUtils.typeface
    }

    fun startChatSession() {
        CoroutineUtils.launch(CoroutineScopes.getScope(this), null, 0, ChatSessionJob(this, null), 3)
    }

    fun changeDepartment(department: Department) {
        // When offline or with no chat, only a toast is shown and the department is left
        // unchanged.
        if (ViewUtils.isNetworkAvailable() && salesIQChat != null) {
            chatViewHolder.inputField?.let { LiveChatUtil.hideKeyboard(it) }
            // The department is stored on the chat and synced before the transfer message goes
            // out.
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
            // The message is registered as sending first, because its id is passed to the sender
            // for the status update.
            ChatViewModel.addSendingMessage(chatViewModel, departmentMessage)
            val transfer = FormMessageSender(salesIQChat, LiveChatUtil.getAVUID(), department.name, departmentMessage.id)
            transfer.callback = this
            transfer.start()
        } else {
            Toast.makeText(context, StringRes.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    override fun sendUserMessage(message: String, type: MessageType?, repliedMsgId: Any?, repliedText: String?) {
        // A responded message is built only if at least one reply field is non-null. Otherwise no
        // reply is attached.
        val repliedMessage = if (type != null || repliedMsgId != null || repliedText != null) {
            Message.RespondedMessage(type, repliedMsgId, repliedText)
        } else null

        if (salesIQChat != null) {
            chatViewHolder.inputField?.let { input -> LiveChatUtil.hideKeyboard(input) }
            // Status 2 sends within the current chat with the reply. Status 6 starts a new chat
            // using only the text. Any other status sends nothing.
            if (salesIQChat?.status == 2) {
                sendMessageWithReply(message, repliedMessage)
            } else if (salesIQChat?.status == 6) {
                // Only this path asks for consent before starting a new chat. Declining just
                // dismisses the dialog.
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
                    val dialogView = activity?.layoutInflater?.inflate(LayoutIds.siq_dialog_textview, null)
                    builder?.setView(dialogView)
                    builder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))

                    val tv = dialogView?.findViewById<TextView>(ViewIds.siq_dialog_textview)
                    tv?.typeface = ViewUtils.typeface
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
                    startNewChat(null, message)
                    updateQueueLayout()
                }
            }
        }
    }

    /**
     * This clears the timer, paging and attach state so the fragment can be reused for another
     * chat.
     */
    fun resetChatState() {
        elapsedTime = 0
        hasMoreMessages = false
        // Only queued messages with what = 0 are removed. Others stay queued.
        bufferedHandler?.removeMessages(0)
        isAttached = false
        attachmentHandler?.apply {
            // The recorder is stopped before it is released, and the field is then cleared so
            // later resets skip it.
            stop()
            release()
            attachmentHandler = null
        }
    }

    fun fetchMessages() {
        // Message loading runs on the IO dispatcher.
        CoroutineUtils.launch(
            CoroutineScopes.getScope(this),
            Dispatchers.IO,
            0,
            FetchMessagesJob(this, null),
            2
        )
    }
}
