package com.zoho.livechat.android.modules.messages.ui

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.BaseMenuFragment
import app.chat.ui.DepartmentAdapter
import app.chat2.ChatHandler
import app.chat2.ChatDialogClickListener
import app.chat2.ChatOptionsClickListener
import app.chat2.DepartmentClickListener
import app.chat2.DialogCancelListener
import app.chat2.DialogDismissListener
import app.chat2.DialogShowListener
import app.chat2.LinkSpan
import registry.PendingIdRegistry
import app.util.ViewUtils
import app.dialog.AlertDialogHelper
import app.listeners.CancelListener
import app.livechat.push.ChatDatabase
import app.livechat.push.ConversationContract
import app.model.MessageType
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ViewIds
import app.view.ColorUtils
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.DepartmentUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import androidx.appcompat.view.ContextThemeWrapper as f_2

class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener, View.OnTouchListener, ChatActionHandler, ChatEventListener, ProgressCallback, TimerCallback {
    var layoutManager: LinearLayoutManager? = null
    var chat: SalesIQChat? = null
    var fallbackProvider: ChatHandler? = null
    var isAttached = false
    var maxInputLength = 0
    var retryCount = 0
    var bufferedHandler: ChatHandler? = null
    var convID: String? = null

    /**
     * Returns true only when lastMsg restricts typing and the chat status is neither 3 nor 4.
     * isChatInputVisible negates this, so true here hides the input.
     */
    fun isInputAllowed(): Boolean {
        if (chat != null && layoutManager != null) {
            val messages = getChatViewModel().getMessages().value as List<*>?
            val lastMsg = if (messages != null) messages.lastOrNull() as Message? else null
            if (lastMsg != null) {
                if (chat?.isBotAttender == true) {
                    val meta = lastMsg.meta
                    val isInputHidden = if (lastMsg.isInputCard) {
                        true
                    } else if (meta != null) {
                        val action = meta.action
                        // Any action containing "pending" takes this branch, and hideInput is then
                        // ignored.
                        if (action != null && action.equals("pending", true)) {
                            // A pending action hides the input for three minutes; the handler is scheduled for when that ends
                            val elapsed = PendingIdRegistry.now() - lastMsg.serverTime
                            if (elapsed < 180000L) {
                                // Clearing what 0 first leaves at most one pending wake-up,
                                // however often this check runs.
                                fallbackProvider?.removeMessages(0)
                                // The delay is the time left in the window. With elapsed = 60000
                                // the handler fires after 120000 ms.
                                fallbackProvider?.sendEmptyMessageDelayed(0, 180000 - elapsed)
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
                    // A department form skips these checks and goes straight to the status check,
                    // so it always restricts input.
                    if (!lastMsg.isDepartmentForm) {
                        val behaviour = lastMsg.meta?.behaviour
                        // Waiting only counts when allowTyping is explicitly false; null lets
                        // typing through.
                        val isWaitingForInput = behaviour != null && behaviour.equals("wait_for_user_input", true) && lastMsg.meta?.allowTyping == false
                        if (!isWaitingForInput && !isInputHidden) {
                            return false
                        }
                    }
                } else if (!lastMsg.isDepartmentForm && lastMsg.meta?.hideInput != true) {
                    // For a non-bot attender, input is restricted only by hideInput, a department
                    // form, or a wait_for_user_input behaviour with allowTyping false.
                    val behaviour = lastMsg.meta?.behaviour ?: return false
                    if (!behaviour.equals("wait_for_user_input", true) || lastMsg.meta?.allowTyping != false) {
                        return false
                    }
                }
                // Even a restricting message returns false for statuses 3 and 4.
                return chat?.status != 4 && chat?.status != 3
            }
        }
        return false
    }

    fun showChatConsentDialog(message: String?, listener: DialogInterface.OnClickListener?) {
        val builder = activity?.run { AlertDialogHelper.createThemedBuilder(this) }
        val view = activity?.run { layoutInflater?.inflate(LayoutIds.siq_dialog_textview, null) }
        builder?.setView(view)
        builder?.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title))
        val textView: TextView? = view?.findViewById(ViewIds.siq_dialog_textview)
        textView?.typeface = ViewUtils.typeface
        textView?.movementMethod = LinkMovementMethod.getInstance()
        val consent_message = getString(StringRes.livechat_gdpr_chatconsent)
        val learn_more = getString(StringRes.livechat_gdpr_learnmore)
        val url = LiveChatUtil.getChatConsentPolicyUrl()
        // With a null or empty URL the text is shown with no link.
        if (TextUtils.isEmpty(url)) {
            textView?.text = consent_message
        } else {
            val spanString = SpannableString("$consent_message $learn_more")
            val linkSpan = LinkSpan(url, 0)
            // Starting at consent_message.length + 1 skips the joining space. With a 20-character
            // message, the link covers index 21 to the end.
            spanString.setSpan(linkSpan, consent_message.length + 1, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colour span uses the same range, so only the "learn more" text is tinted.
            spanString.setSpan(ForegroundColorSpan(ColorUtils.getAccentColor(activity)), consent_message.length + 1, spanString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView?.text = spanString
        }
        builder?.apply {
            setOnCancelListener(DialogCancelListener(1, this@ChatFragment, message))
        }
        builder?.setPositiveButton(StringRes.livechat_gdpr_chatconsent_accept, listener)
        builder?.setNegativeButton(StringRes.livechat_gdpr_chatconsent_decline, ChatDialogClickListener(7, this@ChatFragment, message))
        val dialog = builder?.create()

        dialog?.setOnShowListener(DialogShowListener(dialog, this@ChatFragment, 8))

        dialog?.show()
    }

    fun showConfirmationDialog(message: String, buttonText: String, positivebuttonlistener: ChatOptionsClickListener?, dismissListener: DialogDismissListener?) {
        // Without a context the builder is null, every builder call is skipped and no dialog is
        // shown.
        val contextThemeWrapper = if (context != null) f_2(context, AlertDialogHelper.resolveDialogTheme()) else null
        val builder = contextThemeWrapper?.run { AlertDialogHelper.createThemedBuilder(this) }
        val view = layoutInflater.inflate(LayoutIds.siq_dialog_textview, null)
        builder?.setView(view)
        val textView = view.findViewById<View>(ViewIds.siq_dialog_textview) as TextView
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.typeface = ViewUtils.typeface
        textView.text = message
        textView.setTextColor(ColorUtils.getColor(contextThemeWrapper, ColorRes.siq_dialog_text_color))
        builder?.setPositiveButton(buttonText, positivebuttonlistener)
        val dialog = builder?.create()
        dialog?.setOnShowListener(DialogShowListener(dialog, contextThemeWrapper, 11))
        dialog?.setOnDismissListener(dismissListener)
        dialog?.show()
    }

    fun isChatInputVisible(): Boolean {
        var status = false
        // On non-tablets this always returns false.
        if (ViewUtils.isTablet()) {
            // With chatEnabled, status starts true even when chat is null; otherwise statuses 3,
            // 4, 6 and 7 hide the input.
            status = if (ChatUtil.chatEnabled) true else chat != null && chat?.status != 7 && chat?.status != 6 && chat?.status != 3 && chat?.status != 4
            if (status) {
                status = !isInputAllowed()
            }
            if (status) {
                // Once a form context has started, a chat without a visitorid keeps the input
                // hidden.
                if (chat?.visitorid != null || !LiveChatUtil.isFormContextStarted()) {
                    // A chat still under the placeholder id "temp_chid" keeps the input hidden.
                    if (chat != null && "temp_chid".equals(chat?.chid, true)) {
                        status = false
                    }
                } else {
                    status = false
                }
                if (chat != null) {
                    val messages = getChatViewModel().getMessages().value as List<*>?
                    val lastMsg = if (messages != null) messages.lastOrNull() as Message? else null
                    // A typing indicator as lastMsg hides the input, whatever the other checks
                    // decided.
                    if (lastMsg?.isTyping == true) {
                        return false
                    }
                }
            }
        }
        return status
    }

    fun resolveChatAndDepartment(salesIQChat: SalesIQChat?, enteredQuestion: String?, replyMessage: Message.RespondedMessage?) {
        // Lookup order: the passed chat, then "temp_chid", then "trigger_temp_chid".
        chat = salesIQChat ?: LiveChatUtil.getChat("temp_chid")
        chat = chat ?: LiveChatUtil.getChat("trigger_temp_chid")
        if (chat == null) {
            return
        }
        chat?.setQuestion(enteredQuestion)
        val chatGDPRConsent = LiveChatUtil.requireChatGDPRConsent()

        // When consent is required, the conversation is not stored here. It is stored only on the
        // later status-6 or single-department paths.
        if (!chatGDPRConsent) ChatDatabase.syncConversation(chat)
        // Statuses 5 and 6 are passed as a flag to the department lookup.
        val isUserActive = if (chat?.status == 6 || chat?.status == 5) true else false
        val availableDepartments = DepartmentUtils.getDepartments(isUserActive)
        if (chat?.deptid != null && chat != null && chat?.deptid != null && chat?.deptid!!.isNotEmpty()) {
            // Status 6 becomes 5 and is stored, even when consent is required.
            if (chat != null && chat?.status == 6) {
                chat?.status = 5
                ChatDatabase.syncConversation(chat)
            }
            val department = DepartmentUtils.getDepartment(chat?.deptid)
            sendMessage(chat, chat?.question, LiveChatUtil.getChatConsentConfig(), department.isAvailable, replyMessage)
        } else if (availableDepartments.size == 1) {
            chat?.setDeptid((availableDepartments.first() as Department).id)
            chat?.setDepartmentName((availableDepartments.first() as Department).name)
            // This must be computed before setStatus(5), or the status-6 check could never be
            // true.
            val update = !chatGDPRConsent || (chat != null && chat?.status == 6)
            if (chat != null && chat?.status == 6) chat?.setStatus(5)
            if (update) ChatDatabase.syncConversation(chat)

            val department = DepartmentUtils.getDepartment((availableDepartments.first() as Department).id)

            sendMessage(chat, chat?.question, LiveChatUtil.getChatConsentConfig(), department.isAvailable, replyMessage)
        } else if (availableDepartments.isNotEmpty()) {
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

            // The dialog is built before the item listener is set because the listener is handed
            // this dialog.
            val departmentDialog = departmentDialogBuilder?.create()

            listView.onItemClickListener = DepartmentClickListener(listView, this@ChatFragment, chatGDPRConsent, replyMessage, departmentDialog)
            departmentDialog?.setOnCancelListener(CancelListener(this@ChatFragment, 1))
            departmentDialog?.show()
        } else {
            // With no departments, chats outside statuses 5 and 6 are deleted from the database,
            // and the active chat id is removed.
            if (chat?.status != 5 && chat?.status != 6) {
                ChatDatabase.delete(activity?.contentResolver, ConversationContract.CONTENT_URI, "CHATID=?", arrayOf(chat?.chid))
                // chat is cleared before refreshChat so the refresh no longer sees the deleted
                // chat.
                chat = null
                LiveChatUtil.removeActiveChatPKID()
                refreshChat()
            } else {
                // Chats in status 5 or 6 are kept, set to status 6, and stripped of their question
                // and Question messages.
                chat?.question = ""
                chat?.setStatus(6)
                ChatDatabase.syncConversation(chat)
                chat?.chid?.let { getChatViewModel().deleteMessagesOfType(it, MessageType.Question) }
                refreshChat()
            }
        }
    }
}
