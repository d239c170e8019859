package com.zoho.livechat.android.modules.messages.ui

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ChatCardAdapter
import app.article.BaseMenuFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener as ChatCallback
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import app.chat2.ChatDialogClickListener
import app.chat2.ChatFragmentInitTask
import app.chat2.ChatOptionsClickListener
import app.chat2.DeleteConversationTask
import app.chat2.DialogShowListener
import app.chat2.DismissClickListener
import app.chat.KeyCount
import app.view.ColorUtils
import app.util.ViewUtils
import androidx.lifecycle.lifecycleScope
import app.dialog.AlertDialogHelper
import app.coroutines.AppScope as ApplicationScope
import jobs.MessageJob
import app.resources.ColorRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ViewIds
import screenshot.ScreenshotSupport
import app.livechat.tasks.ChatSessionHolder
import androidx.appcompat.app.ActionBar as ActionBarHolder
import androidx.appcompat.app.AlertDialog as AlertDialogHolder
import app.chat.widgets.ChatHeaderViews
import app.chat.widgets.MultiTimer
import app.chat.widgets.TimerRegistry
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.BackgroundTasks
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.CoroutineUtils
import com.zoho.livechat.android.utils.CustomTypefaceSpan
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Chat screen fragment. It wires the input bar, the attachment chooser and the options menu, and
 * implements several callback interfaces so it can act as its own listener.
 */
class ChatFragment : BaseMenuFragment(), View.OnClickListener, TextWatcher, CardActionListener, TickListener, View.OnTouchListener, ChatActionHandler, ChatCallback, ProgressCallback, TimerCallback {

    /** UI panels and controls grouped by region. */
    lateinit var chatViewHolder: ChatHeaderViews

    /**
     * May still be null when the menu is used; the end-chat branch reloads it from the arguments.
     */
    var chat: SalesIQChat? = null

    var actionBar: ActionBarHolder? = null

    var attachmentButtonView: MultiTimer? = null
    var queueTimer: MultiTimer? = null
    var endTimer: TimerRegistry? = null
    var statusFlag: Boolean = false
    var dialog: AlertDialogHolder? = null

    /**
     * Both come from the "chid" and "convID" arguments and stay null when the fragment has no
     * arguments.
     */
    var chatId: String? = null
    var convID: String? = null
    lateinit var chatViewModel: ChatViewModel
    var chatJob: MessageJob? = null
    lateinit var activityResultLauncher: androidx.activity.result.ActivityResultLauncher
    /**
     * Must be assigned before onCreateView, which registers it; otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mobilistenBroadcastReceiver: BroadcastReceiver



    /**
     * The left panel opens the attachment chooser and the right panel sends the typed text. Other
     * views fall through with no action.
     */
    override fun onClick(v: View) {
        when (v) {
            chatViewHolder.leftPanel -> {
                if (LiveChatUtil.isFileSharingEnabled()) {
                    val builder = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
                    val adapter = ChatCardAdapter()

                    // The list is built in display order: screenshot (only if allowed and not
                    // blocked), camera (always, once file sharing is on), then file share.
                    if (LiveChatUtil.canShowScreenshotOption() && !ScreenshotSupport.blocked) {
                        adapter.items.add(KeyCount(getString(StringRes.livechat_messages_option_takescreenshot), DrawableIds.salesiq_vector_screenshot))
                    }
                    adapter.items.add(KeyCount(getString(StringRes.livechat_messages_option_takephoto), DrawableIds.salesiq_vector_camera))

                    if (LiveChatUtil.showFileShare()) {
                        adapter.items.add(KeyCount(getString(StringRes.livechat_messages_option_sharefile), DrawableIds.salesiq_vector_attach))
                    }

                    val view = RecyclerView(requireContext())
                    view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    view.layoutManager = LinearLayoutManager(context)
                    view.adapter = adapter

                    builder?.setView(view)
                    adapter.source = androidx.fragment.app.f_2(9, adapter, this)
                    // Kept in a field so the dialog can be reached after it is shown.
                    dialog = builder?.create()
                    dialog?.show()
                }
            }

            chatViewHolder.rightPanel -> {
                // Cleared on every send tap, before the empty-text check, so an empty tap still
                // clears it.
                ChatSessionHolder.session = null

                val inputText = chatViewHolder.inputField.text.toString()
                // Trims every char up to and including the space character, control chars too. "\t
                // hi \n" becomes "hi", and whitespace-only input sends nothing.
                val rawMessage = inputText.trim { it <= ' ' }
                if (rawMessage.isEmpty()) return

                val currentForm = ChatUtil.currentForm
                val currentMessage = ChatUtil.currentMessage
                // No form is needed when no department data is known or only a single department applies.
                val skipChat = (currentMessage == null && currentForm == null)
                        || LiveChatUtil.hasOnlySingleDepartment(currentMessage)
                        || LiveChatUtil.hasOnlySingleDepartment(currentForm)

                // Consent comes before the form. The raw message is handed to the consent listener
                // so it is not lost while the dialog is open.
                if (LiveChatUtil.isFormEnabled() && !skipChat) {
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        showChatConsentDialog(rawMessage, ChatDialogClickListener(0, this, rawMessage))
                        return
                    }
                    showChatForm(rawMessage)
                    return
                }

                // Reached when forms are disabled or no form is needed.
                sendMessage(rawMessage)
            }
        }
    }

    /**
     * Rebuilt from scratch on every call; without clear() repeated invalidations would stack
     * duplicate items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        try {
            // End chat appears only for statuses other than 3, 4, 6 and 7 and only with a visitor
            // id. Status 4 may instead offer the transcript.
            if (chat != null
                && chat?.status != 7 && chat?.status != 6
                && chat?.status != 4 && chat?.status != 3
                && chat?.visitorid != null
            ) {
                val spannable = SpannableString(context?.getString(StringRes.livechat_messages_option_endchat))
                spannable.setSpan(
                    CustomTypefaceSpan(ViewUtils.typeface),
                    0, spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Item id 2 must match the end-chat case in onOptionsItemSelected.
                menu.add(Menu.NONE, 2, Menu.NONE, spannable)
            } else if (chat != null && chat?.status == 4
                && LiveChatUtil.getString(chat?.attenderid).isNotEmpty()
                && !TextUtils.isEmpty(chat?.visitorid)
                && LiveChatUtil.isEmailTranscriptOptionEnabled()
                && LiveChatUtil.showEmailTranscript()
            ) {
                // Item id 1 must match the email case in onOptionsItemSelected. It needs a
                // non-empty attender id, a visitor id and both transcript settings on.
                menu.add(Menu.NONE, 1, Menu.NONE, StringRes.livechat_messages_email_title)
            }

            // Status bar and toolbar colours are reapplied each time the menu is rebuilt.
            if (activity != null) {
                activity?.window?.statusBarColor = ColorUtils.getColor(activity, ColorRes.siq_statusbar_color)
            }

            if (context != null && actionBar != null) {
                actionBar?.setBackgroundDrawable(ColorDrawable(ColorUtils.getColor(context, ColorRes.siq_toolbar_backgroundcolor)))
            }

            updateSubtitle()

        } catch (e: Exception) {
            // Any failure is only logged, so super.onCreateOptionsMenu still runs and the menu is
            // left as built so far.
            LiveChatUtil.log(e)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val ownerActivity = requireActivity()
        chatViewModel = androidx.lifecycle.ViewModelProvider(ownerActivity).s(ChatViewModel::class.java) as ChatViewModel
        if (activity != null) {
            // Paired with the unregister in onDestroyView. Both run once per view, so a recreated
            // view registers again only after the old view unregistered.
            LocalBroadcaster.getInstance(requireActivity()).registerReceiver(mobilistenBroadcastReceiver,
                IntentFilter("receivelivechat"))
        }

        val view = inflater.inflate(LayoutIds.siq_fragment_chat, parent, false)

        chatViewHolder = ChatHeaderViews().apply {
            footerLeft = view.findViewById(ViewIds.siq_bottom_layout)
            view.findViewById<FrameLayout>(ViewIds.siq_chat_layout)
            footerRight = view.findViewById(ViewIds.siq_timer_layout)
            footerTitle = view.findViewById(ViewIds.siq_timerclocktext)
            footerTitle.setTypeface(ViewUtils.typeface)
            view.findViewById<LinearLayout>(ViewIds.siq_newmessage)
            view.findViewById<TextView>(ViewIds.siq_newmessagetext).setTypeface(ViewUtils.typeface)

            inputField = view.findViewById(ViewIds.siq_msg_input)
            inputField.setTypeface(ViewUtils.typeface)

            leftPanel = view.findViewById(ViewIds.siq_action_layout)
            attachIcon = view.findViewById(ViewIds.siq_action_button)

            messageList = view.findViewById(ViewIds.siq_chatmessagesrecylerview)
            // With no item animator, list updates appear at once without change animations.
            messageList.itemAnimator = null

            rightPanel = view.findViewById(ViewIds.siq_send_layout)
            sendIcon = view.findViewById(ViewIds.siq_send_button)
            progressBar = view.findViewById<ProgressBar>(ViewIds.siq_messages_progress).apply {
                indeterminateDrawable.setColorFilter(ColorUtils.getAccent(context), android.graphics.PorterDuff.Mode.SRC_ATOP)
            }

            emptyPanel = view.findViewById(ViewIds.siq_chatmessages_parentview)
            emptyText = view.findViewById(ViewIds.siq_offline_message)
            emptyText.setTypeface(ViewUtils.typeface)
            actionPanel = view.findViewById(ViewIds.siq_text_file_input)
            chipRowOne = view.findViewById(ViewIds.siq_transfer_operator_layout)
            chipText = view.findViewById(ViewIds.siq_transfer_content)
            chipText.setTypeface(ViewUtils.typeface)
            chipRowThree = view.findViewById(ViewIds.siq_transfer_yes)
            hintText = view.findViewById(ViewIds.siq_transfer_yes_text)
            hintText.setTypeface(ViewUtils.boldTypeface)
            chipRowTwo = view.findViewById(ViewIds.siq_noInternet_layout)
            view.findViewById<ProgressBar>(ViewIds.siq_noInternet_progressBar).indeterminateDrawable.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP)
            overlayFrame = view.findViewById(ViewIds.siq_audio_input)
            // The audio input frame starts hidden.
            overlayFrame.visibility = View.GONE

            statusRow = view.findViewById(ViewIds.siq_slidecancel_view)
            statusText = view.findViewById<TextView>(ViewIds.siq_recording_time).apply {
                setTypeface(ViewUtils.typeface)
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_record_timer_textcolor))
            }
            view.findViewById<View>(ViewIds.siq_recording_icon).apply {
                background.setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_record_timer_indicatorcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            view.findViewById<TextView>(ViewIds.siq_record_cancel_text).apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_recordslide_textcolor))
                setTypeface(ViewUtils.typeface)
            }
            view.findViewById<ImageView>(ViewIds.siq_record_cancel_swipe_icon).apply {
                setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_recordslide_iconcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            view.findViewById<RelativeLayout>(ViewIds.siq_record_button_layout).apply {
                background.setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_recordbutton_backgroundcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            statusIcon = view.findViewById(ViewIds.siq_record_button)

            statusPanel = view.findViewById<RelativeLayout>(ViewIds.siq_record_audio_anim_view).apply {
                background.setColorFilter(
                    ColorUtils.alpha(ColorUtils.getColor(context, ColorRes.colorAccent), 64),
                    android.graphics.PorterDuff.Mode.MULTIPLY
                )
            }


            timerText = view.findViewById<TextView>(ViewIds.siq_reopen_button_text).apply {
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
            view.findViewById<TextView>(ViewIds.siq_queue_title).apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_title_textcolor))
                setTypeface(ViewUtils.typeface, Typeface.BOLD)
            }
            titleText = view.findViewById<TextView>(ViewIds.siq_queue_subtitle).apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_subtitle_textcolor))
                setTypeface(ViewUtils.typeface)
            }

            view.findViewById<LinearLayout>(ViewIds.siq_queue_position_parent).apply {
                background.setColorFilter(
                    ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_position_backgroundcolor),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
            subtitleText = view.findViewById<TextView>(ViewIds.siq_queue_position).apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_position_textcolor))
                setTypeface(ViewUtils.typeface, Typeface.BOLD)
            }
            view.findViewById<TextView>(ViewIds.siq_queue_position_subtitle).apply {
                setTextColor(ColorUtils.getColor(context, ColorRes.siq_chat_queuebanner_position_subtitle_textcolor))
                setTypeface(ViewUtils.typeface)
            }
            divider = view.findViewById(ViewIds.siq_bottom_layout_separator)
            contentLayout = view.findViewById(ViewIds.siq_connected_to_banner)
            connectedText = view.findViewById(ViewIds.siq_connected_to_banner_text)
        }

        // Initialisation runs only when arguments are present. Without them the screen is inflated
        // but no chat is loaded.
        if (arguments != null) {
            chatId = requireArguments().getString("chid", null)
            convID = requireArguments().getString("convID", null)
            requireArguments().getInt("unreadCount", 0)

            CoroutineUtils.launch(
                scope = this.lifecycleScope,
                block = ChatFragmentInitTask(this, null)
            )
        }

        return view
    }


    /**
     * Resets the same visibility flags as onPause. Deletion runs on the application scope, so it
     * is not bound to this fragment's lifecycle.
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
        // Cleared with the view so no session stays attached to a destroyed screen.
        ChatSessionHolder.session = null
        chatJob?.cancel(null)
        if (activity != null) {
            // Unregisters the receiver registered in onCreateView.
            LocalBroadcaster.getInstance(requireActivity()).unregisterReceiver(mobilistenBroadcastReceiver)
        }
    }

    /**
     * Ids 1 and 2 are the ones added in onCreateOptionsMenu. Every handled item returns true, and
     * anything else returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (activity != null) {
                    activity?.onBackPressed()
                }
                return true
            }

            // Consumed without any action.
            ViewIds.share_image -> return true

            2 -> {
                // When the chat is not loaded yet it is fetched again from the arguments,
                // preferring convID over chid.
                if (chat == null) {
                    val chid = if (arguments != null) requireArguments().getString("chid", null) else null
                    val convid = if (arguments != null) requireArguments().getString("convID", null) else null
                    chat = if (convid != null) LiveChatUtil.getChatFromConvID(convid) else LiveChatUtil.getChat(chid)
                }
                // If no chat can be found the tap is still consumed, but no dialog appears.
                if (chat != null) {
                    val str = getString(StringRes.livechat_messages_endchat_confirmation)
                    // The confirmation text is coloured with the theme's primary text colour
                    // across its whole length.
                    val foregroundColorSpan = ForegroundColorSpan(ColorUtils.getColor(context, android.R.attr.textColorPrimary))
                    val spannableStringBuilder = SpannableStringBuilder(str)
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    val build = activity?.let { AlertDialogHelper.createThemedBuilder(it) }
                    build?.setMessage(spannableStringBuilder)
                    build?.setPositiveButton(StringRes.livechat_messages_option_endchat, ChatOptionsClickListener(0, this))
                    build?.setNegativeButton(StringRes.livechat_requestlog_negative_button, DismissClickListener(0))
                    val alertDialogHolder = build?.create()
                    // Set before show() so the listener sees the first display.
                    alertDialogHolder?.setOnShowListener(DialogShowListener(alertDialogHolder, this, 0))
                    alertDialogHolder?.show()
                    // Null-safe: if the message view is not found, the typeface is simply not
                    // applied.
                    alertDialogHolder?.findViewById<TextView?>(android.R.id.message)
                        ?.setTypeface(ViewUtils.typeface)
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
     * Leaving the screen hides the keyboard and resets the visible-chat flags. It also stops all
     * three timers, saves the draft and stops background tasks.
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
        BackgroundTasks.stopAll()
    }

}
