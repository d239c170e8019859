package com.zoho.livechat.android.modules.messages.ui

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.net.Uri
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.viewModels
import app.article.BaseMenuFragment
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import capture.PendingImage
import app.chat2.ChatHandler
import messaging.MessageFactory.createMessageFull
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.AudioRecorder
import com.zoho.livechat.android.utils.FileNameUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.SessionManager
import com.zoho.livechat.android.utils.toDisplayName
import com.zoho.salesiqembed.ZohoSalesIQ
import config.TimeUtils
import app.util.ViewUtils
import app.livechat.push.ChatDatabase
import app.format.MessageFormatter
import formatting.MessageTemplate
import java.util.Locale
import app.messages.MessageStatus
import app.model.MessageType
import com.zoho.livechat.android.R
import app.view.ColorUtils
import app.chat.widgets.ChatHeaderViews

// Members used here and declared in other parts of this class:
// uploadFile, isInputAllowed, isChatInputVisible, isInputBlank
class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener, View.OnTouchListener, ChatActionHandler, ChatEventListener, ProgressCallback, TimerCallback {


    private lateinit var chatViewHolder: ChatHeaderViews
    private var attachmentHandler: AudioRecorder? = null
    private var bufferedHandler: ChatHandler? = null

    private var imageUri: Uri? = null

    private var actionBar: ActionBar? = null

    private var chat: SalesIQChat? = null
    private var maxInputLength: Int = 0



    fun acceptGdprConsent() {
        ViewUtils.getPreferences()?.edit()?.run {
            putBoolean("chat_gdpr_consent", true)
            apply()
        }
        // Sync runs only when a chat exists; the consent flag is saved either way.
        chat?.run(ChatDatabase::syncConversation)
    }

    fun setInputText(inputField: EditText, text: String) {
        inputField.setText(text)
        // The caret moves to the end of the new text, then the send button is refreshed for it.
        inputField.setSelection(inputField.length())
        updateSendButton(false)
    }

    fun updateSendButton(disableAll: Boolean) {
        var isActive = false
        if (ViewUtils.isChatAvailable()) {
            if (chat == null) {
                // Without a chat, send is enabled only when a visitor ID exists and the input
                // holds more than spaces and control characters.
                isActive = LiveChatUtil.getAnnonID() != null && chatViewHolder.inputField.text.toString().trim { it <= ' ' }.isNotEmpty()
            } else {
                isActive = chatViewHolder.inputField.text.toString().trim { it <= ' ' }.isNotEmpty()
                if (isActive) {
                    isActive = isInputAllowed().not()
                }
                if (!isActive) {
                    // For status 1, non-blank text plus a visitor ID re-enables send even when the
                    // check above left it off.
                    if (chat?.status == 1) {
                        isActive = LiveChatUtil.getAnnonID() != null && chatViewHolder.inputField.text.toString().trim { it <= ' ' }.isNotEmpty()
                    }
                } else {
                    chatViewModel.messages.value?.lastOrNull()?.let { message ->
                        val annonID = LiveChatUtil.getAnnonID()
                        val isOwnFormMessage = LiveChatUtil.isFormContextStarted() && chat?.status != 2 && annonID != null && annonID.equals(message.sender, true)
                        if (isOwnFormMessage || message.isTyping == true) {
                            // Active only while the visitor's own last message is younger than 30 seconds
                            isActive = annonID != null && annonID.equals(message.sender, true) && SessionManager.session != null &&
                                    message.clientTime + 30000 < TimeUtils.getServerTime()
                        }
                    }
                }
            }
        }
        val isInputVisible = isChatInputVisible()
        // With file sharing and voice messages on and the input blank, the send button becomes a
        // mic button.
        val isRecordingAsActive = (LiveChatUtil.isFileSharingEnabled() && isInputBlank() && LiveChatUtil.isVoiceMessageEnabled())
        if (isRecordingAsActive) {
            val drawableId = R.drawable.salesiq_vector_mic
            chatViewHolder.sendIcon.setImageResource(drawableId)
            context?.let {
                // The mic gets the disabled tint when the input row is hidden.
                val colorId = if (isInputVisible) R.attr.siq_chat_input_recordiconcolor else R.attr.siq_chat_input_record_disabled_icon_color
                val colorFilter = ColorUtils.getColor(
                    context,
                    colorId
                )
                // The tint goes on after setImageResource so it reaches the new mic drawable.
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

        // Taps are wired only in mic mode with a visible input or when send is active, and never
        // when disableAll is true. Otherwise the listeners and the ripple background are removed.
        if ((isRecordingAsActive && isInputVisible && !disableAll) || (isActive && !disableAll)) {
            chatViewHolder.rightPanel.setOnClickListener(this)
            chatViewHolder.rightPanel.setOnTouchListener(this)
            LiveChatUtil.applySelectableItemBackground(chatViewHolder.rightPanel)
        } else {
            chatViewHolder.rightPanel.setOnClickListener(null)
            chatViewHolder.rightPanel.setOnTouchListener(null)
            chatViewHolder.rightPanel.setBackgroundResource(0)
        }
        // This condition matches the one above, so the 0.52 alpha always marks an unwired button.
        // Keep the two in step.
        chatViewHolder.sendIcon.alpha = if ((isRecordingAsActive && isInputVisible && disableAll.not()) || (isActive && disableAll.not())) 1.0f else 0.52f
    }

    val chatViewModel: ChatViewModel by viewModels<ChatViewModel>()

    fun updateSubtitle() {
        // The first matching branch sets the title, so branch order decides precedence.
        when {
            chat?.status == 3 || chat?.status == 4 -> {
                val subtitle = MessageFormatter.getInstance().format(
                    LiveChatUtil.unescapeHtml(
                        chat?.question
                    ), null)
                // A non-empty visit ID is prefixed, e.g. visitid "42" and question "Hi" give "#42
                // | Hi".
                val str = if (chat?.visitid != null && chat?.visitid?.length?: 0 > 0) {
                    "#${chat?.visitid} | $subtitle"
                } else subtitle.toString()
                actionBar?.setTitle(str)
            }
            // During a form flow, temporary and trigger chats, and the stored proactive chat, show
            // the waiting-for-details title.
            LiveChatUtil.isFormContextStarted() && chat != null && (chat?.status == 5 || chat?.status == 1) && (chat?.chid == "temp_chid"
                    || chat?.chid == "trigger_temp_chid" || (chat?.chid.equals(ViewUtils.getPreferences()?.getString("proactive_chid", ""), true)
                    && LiveChatUtil.isProActiveFormContextStarted())) -> {
                actionBar?.setTitle(R.string.livechat_conversation_subtitle_waiting_details)
            }
            (chat?.status == 1 || chat?.status == 5) && chat?.attenderEmail.isNullOrEmpty() && chat?.chid != "temp_chid" && chat?.chid != "trigger_temp_chid" -> {
                actionBar?.let { bar ->
                    val viewModel = chatViewModel
                    // Falls back to the view model's current chat ID, then to an empty string.
                    val chid = chat?.chid ?: viewModel.currentChatId ?: ""
                    val repository = viewModel.resourceUseCase.repository
                    var waitingMessage = repository.localDataSource.getConfiguration()?.get("chat")
                        ?.takeIf { it.isJsonObject }?.asJsonObject
                        ?.get("waiting_message")?.takeIf { it.isJsonPrimitive }?.asString
                    // Placeholders are filled only when the text holds "%". A missing or empty
                    // message falls back to the string resource.
                    waitingMessage = if (!waitingMessage.isNullOrEmpty()) {
                        if (waitingMessage.contains("%")) MessageTemplate.replacePlaceholders(chid, waitingMessage) else waitingMessage
                    } else null
                    bar.setTitle(waitingMessage ?: repository.application.getString(R.string.livechat_operator_waiting_response))
                }
            }
            chat?.attenderName?.isNotEmpty() == true -> {
                val subtitle = MessageFormatter.getInstance().format(
                    chat?.attenderName?.toDisplayName(), null)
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
     * The returned server time is the same value used as the message time.
     */
    fun sendReopenMessage(question: String):Long{
        val reopenMessageTime = TimeUtils.getServerTime()
        createMessageFull(
            chat, question, reopenMessageTime, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), null,
            MessageType.ReopenQuestion, MessageStatus.Sending
        )?.let {
            // Nothing is sent when no message could be built.
            chatViewModel.sendMessage(it)
        }
        return reopenMessageTime
    }

    fun sendSavedImage() {
        try {
            if (PendingImage.isPending) {
                PendingImage.pendingFile?.let { file ->
                    PendingImage.isPending = false
                    var name = file.name
                    var imageFile =  FileNameUtil.putImageInSdcard(PendingImage.pendingFile,name)
                    // The MIME type is always "image/jpg", whatever the file holds.
                    uploadFile(null,imageFile,"image/jpg",imageFile.length(),name)
                    PendingImage.pendingFile = null
                }
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }



    fun applyLocale() {
        // Failures are logged, and the current locale stays in place.
        kotlin.runCatching{

            val language = LiveChatUtil.getLanguage()
            if (!language?.trim { it <= ' ' }.isNullOrEmpty()) {
                val locale: Locale = when {
                    // "zh_TW" is split into language and region, since Locale(language) would
                    // treat the whole string as a language code.
                    language.equals("zh_TW", ignoreCase = true) || language.equals("zh_tw", ignoreCase = true) -> Locale("zh", "TW")
                    language.equals("id", ignoreCase = true) -> {
                        // Android resources use the legacy "in" code for Indonesian.
                        Locale("in")
                    }
                    else -> {
                        Locale(language)
                    }
                }
                Locale.setDefault(locale)
                // The new configuration carries only the locale, which replaces the resources'
                // configuration.
                val configuration = Configuration()
                configuration.locale = locale
                resources.updateConfiguration(configuration, null)
            }
        }.onFailure { LiveChatUtil.log(it) }
    }
}
