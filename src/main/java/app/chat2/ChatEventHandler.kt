/*
 * Routes one chat event Intent to a ChatFragment according to its "message" extra, matched
 * case-insensitively except for "triggered_chat". The largest path, "refreshchat", reloads the
 * fragment's chat through up to three lookups on Dispatchers.IO, rebinds the view model and
 * adapter, then acts on whichever action extra the Intent carries. The other messages update the
 * queue layout, toolbar subtitle, timers, network chip row or triggered-chat state. State is
 * shared through the fragment's fields and through ChatSessionHolder.waitingChatDetails. The
 * function suspends, so it must run in a coroutine; each withContext block resumes on the caller's
 * context before views are touched.
 */
package app.chat2

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.AlertDialogHelper
import app.livechat.push.ChatDatabase
import app.livechat.tasks.ChatSessionHolder
import com.zoho.livechat.android.R
import app.util.ViewUtils
import app.view.ColorUtils
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.data.local.WaitingChatDetails
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The branches are tested in order, and only the first matching message runs. A chat with status 4
 * returns early at the status check, so only the messages tested before that check still reach it.
 */
suspend fun handleChatEvent(intent: Intent, fragment: ChatFragment) {
    if (intent.getStringExtra("message")
            ?.equals("refreshchat", true) == true
    ) {
        // Either id alone is enough to enter the refresh path. When both are missing, a
        // "refreshchat" event changes nothing.
        val chid = intent.getStringExtra("chid")
        val convID = intent.getStringExtra("conversation_id")
        // Captured before any reload so that the adapter is fully redrawn further down only when
        // the reload changed the status.
        var chatstatus = fragment.salesIQChat?.status

        if (chid != null || convID != null) {
            // Reload by chid only for the open chat, or for a temporary chat outside a form flow
            var refreshChat = false
            // When the fragment has a chatId, only an exact, case-sensitive match with the
            // incoming chid allows the reload. The temporary-chid fallback is tried only when
            // chatId is null.
            if (fragment.chatId != null) {
                if (fragment.chatId == chid) {
                    refreshChat = true
                }
            } else if (fragment.salesIQChat?.chid != null && fragment.salesIQChat?.chid!!.equals("temp_chid", true) || fragment.salesIQChat?.chid != null && fragment.salesIQChat?.chid!!.equals(
                    "trigger_temp_chid",
                    true,
                )
            ) {
                refreshChat = !LiveChatUtil.isFormContextStarted()
            }
            // A "sentmail" event never reloads by chid. It still takes the matching-chid path
            // below, where it only shows a toast.
            if (refreshChat && !intent.hasExtra("sentmail")) {
                // A null result leaves the previous chat in place. The current chat id is still
                // set to the incoming chid afterwards.
                val newChat = withContext(Dispatchers.IO, GetChatByIdCoroutine(chid, null) as suspend CoroutineScope.() -> SalesIQChat?)
                if (newChat != null) {
                    fragment.salesIQChat = newChat
                }
                LiveChatUtil.setCurrentChatID(chid)
                if (fragment.salesIQChat != null && fragment.salesIQChat is SalesIQChat && fragment.salesIQChat?.chid != null) {
                    fragment.chatId = fragment.salesIQChat?.chid!!
                }
            }

            // The convID must be non-empty and must equal either the fragment's convID exactly or
            // the loaded chat's convID ignoring case. For example, "AB12" matches a chat whose
            // convID is "ab12".
            if (convID != null && convID.isNotEmpty() && (fragment.convID == convID || fragment.salesIQChat?.convID != null && fragment.salesIQChat?.convID!!.equals(
                    convID,
                    true,
                ))
            ) {
                val refreshedChat =
                    withContext(Dispatchers.IO, GetChatByConvIdCoroutine(convID, null) as suspend CoroutineScope.() -> SalesIQChat?)
                if (refreshedChat != null) {
                    fragment.salesIQChat = refreshedChat
                }
                if (fragment.salesIQChat != null && fragment.salesIQChat?.chid != null) {
                    fragment.chatId = fragment.salesIQChat?.chid!!
                }
            }
            // The third lookup runs only when the chat loaded so far has the incoming chid,
            // compared ignoring case. The subtitle is refreshed whether or not that lookup returns
            // a chat.
            if (fragment.salesIQChat != null && chid.equals(fragment.salesIQChat?.chid, true)) {
                val secondarychat =
                    withContext(Dispatchers.IO, GetChatByIdSecondaryCoroutine(chid, null) as suspend CoroutineScope.() -> SalesIQChat?)
                if (secondarychat != null) {
                    fragment.salesIQChat = secondarychat
                }
                fragment.updateSubtitle()
            }
            // Uses !! on the chat's chid, so any chat reaching this point must carry a chid. The
            // adapter gets the new chat before the status comparison decides whether to call
            // notifyDataSetChanged.
            if (fragment.salesIQChat != null) {
                fragment.chatViewModel.bindChatId(fragment.salesIQChat!!.convID, fragment.salesIQChat!!.chid!!)
                fragment.adapter?.chat = fragment.salesIQChat
                if (chatstatus != fragment.salesIQChat?.status) {
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
            // The action extras are handled only for the chat that is now loaded. When chid
            // differs, only an "offlinecase" extra has any effect.
            if ((fragment.salesIQChat != null && chid.equals(fragment.salesIQChat?.chid, true))) {
                // Ending the chat cancels the countdowns held in mcount, timer and queueTimer and
                // hides the keyboard. It then refreshes, redraws and scrolls to position 0.
                if (intent.hasExtra("endchat")) {
                    fragment.chatViewHolder.footerRight.visibility = View.GONE
                    if (fragment.mcount != null) {
                        fragment.mcount!!.cancel()
                    }

                    fragment.timer?.cancel()
                    if (fragment.queueTimer != null) {
                        fragment.queueTimer!!.cancel()
                    }
                    LiveChatUtil.hideKeyboard(fragment.chatViewHolder.inputField)
                    fragment.refreshChat()
                    fragment.adapter?.notifyDataSetChanged()
                    if (fragment.adapter != null) {
                        fragment.linearLayoutManager?.scrollToPosition(0)
                    }
                } else if (intent.hasExtra("sentmail")) {
                    // The boolean value of "sentmail" selects the success or the failure message.
                    // The queue layout is updated afterwards in both cases.
                    Toast.makeText(
                        if (intent.getBooleanExtra("sentmail", false)) fragment.context else fragment.context,
                        if (intent.getBooleanExtra(
                                "sentmail",
                                false,
                            )
                        ) R.string.livechat_messages_email_success else R.string.livechat_messages_email_failure,
                        Toast.LENGTH_SHORT,
                    ).show()
                    fragment.updateQueueLayout()
                } else if (intent.hasExtra("StartWaitingTimer")) {
                    // The watchdog starts only when both the chat's waiting start time and the
                    // embed waiting time are above zero. With a start time of 0, the code falls
                    // through to the canShowQueue check, which may hide the bottom bar and stop
                    // the queue timer.
                    if (fragment.salesIQChat != null && fragment.salesIQChat!!.waitingTimerStartTime > 0 && LiveChatUtil.getEmbedWaitingTime() > 0) {
                        ChatFragment.watchdogTimer(
                            fragment,
                            fragment.salesIQChat!!.waitingTimerStartTime,
                            LiveChatUtil.getEmbedWaitingTime(),
                        )
                    } else if (fragment.salesIQChat != null && !fragment.salesIQChat!!.canShowQueue()) {
                        fragment.chatViewHolder.bottomBarRight.visibility = View.GONE
                        if (fragment.queueTimer != null) {
                            fragment.queueTimer!!.cancel()
                        }
                    }
                    fragment.refreshChat()
                } else if (intent.hasExtra("EndWaitingTimer") || intent.hasExtra("show_connected_to_banner")) {
                    if (intent.hasExtra("EndWaitingTimer") && fragment.mcount != null) {
                        fragment.mcount!!.cancel()
                    }
                    fragment.refreshChat()
                    if ((intent.hasExtra(
                            "show_connected_to_banner",
                        ) && intent.getStringExtra("attender_name") != null)
                    ) {
                        fragment.updateAttenderName(intent.getStringExtra("attender_name"), true)
                    }
                } else {
                    fragment.refreshChat()
                }
                // This check comes after the action branches, so the translation consent dialog
                // can follow any of them for the matching chat.
                if (intent.getBooleanExtra("istranslated", false)) {
                    val language = intent.getStringExtra("lang")
                    // Without an activity, builder and messageLayout are null. Every later call on
                    // them is null-safe, so no dialog appears.
                    val builder =
                        if (fragment.activity != null) AlertDialogHelper.createThemedBuilder(fragment.activity as Activity) else null
                    val messageLayout = fragment.activity?.layoutInflater?.inflate(
                        R.layout.siq_dialog_textview,
                        null,
                    )
                    builder?.setView(messageLayout)
                    builder?.setTitle(fragment.getString(R.string.livechat_gdpr_googletranslate_concent_title))
                    val textView: TextView? = messageLayout?.findViewById(R.id.siq_dialog_textview)
                    textView?.typeface = ViewUtils.regularTypeface
                    textView?.movementMethod = LinkMovementMethod.getInstance()
                    val gdprmessage = fragment.getString(R.string.livechat_gdpr_googletranslate_concent)
                    val moreinfo = fragment.getString(R.string.livechat_gdpr_learnmore)
                    val url = LiveChatUtil.getGoogleTranslateConsentPolicyUrl()
                    // With an empty URL, only the plain consent text is shown. Otherwise the
                    // learn-more text is appended after one space and styled over the last
                    // moreinfo.length characters. For example, "Allow?" plus "Learn more" gives 17
                    // characters, spanned from 7 to 17.
                    if (TextUtils.isEmpty(url)) textView?.text =
                        gdprmessage else {
                        val gdprprivacymessage = SpannableString(
                            "$gdprmessage $moreinfo",
                        )
                        val span = LinkClickSpan(
                            1,
                            fragment,
                            url,
                        )
                        gdprprivacymessage.setSpan(
                            span,
                            gdprprivacymessage.length - moreinfo.length,
                            gdprprivacymessage.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        // The colour span is INCLUSIVE_EXCLUSIVE while the click span is
                        // EXCLUSIVE_EXCLUSIVE. Text inserted at the start of the range would take
                        // the colour but not the link.
                        gdprprivacymessage.setSpan(
                            ForegroundColorSpan(ColorUtils.getAccentColor(fragment.activity)),
                            gdprprivacymessage.length - moreinfo.length,
                            gdprprivacymessage.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        textView?.text = gdprprivacymessage
                    }
                    builder?.setPositiveButton(
                        R.string.livechat_gdpr_chatconsent_accept,
                        ChatDialogClickListener(9, fragment, language),
                    )
                    // Only when this config returns 2 does the dialog get a decline button and
                    // become non-cancelable. In every case it ignores touches outside, as set
                    // below.
                    if (LiveChatUtil.getGoogleTranslateConsentConfig() == 2) {
                        if (builder != null) {
                            builder.setCancelable(false)
                        }
                        builder?.setNegativeButton(
                            R.string.livechat_gdpr_chatconsent_decline,
                            ChatDialogClickListener(10, fragment, language),
                        )
                    }
                    val customDialog = builder?.create()

                    if (customDialog != null) {
                        // The show listener is attached before show(), so it runs when the dialog
                        // first appears.
                        customDialog.setOnShowListener(
                            DialogShowListener(
                                customDialog,
                                fragment,
                                10,
                            ),
                        )
                        customDialog.setCanceledOnTouchOutside(false)
                        customDialog.show()
                    }
                }
            } else if (intent.hasExtra("offlinecase")) {
                // Replaces the chat with the result of LiveChatUtil.getChat without a null check,
                // unlike the lookups above.
                fragment.salesIQChat = LiveChatUtil.getChat(chid)
                fragment.refreshChat()
            }
        }
    } else if (intent.getStringExtra("message")
            ?.equals("refreshchatlist", true) == true
    ) {
        fragment.updateQueueLayout()
        fragment.updateChatState()
    } else if (intent.getStringExtra("message")
            ?.equals("appstatus", true) == true
    ) {
        fragment.updateOfflineMessage()
    } else if (intent.getStringExtra("message") == "triggered_chat") {
        val annoID = intent.getStringExtra("bot_id")
        val botName = intent.getStringExtra("bot_name")
        val isIntelligentTrigger = intent.getBooleanExtra("is_intelligent_trigger", false)
        LiveChatUtil.log(
            "AnnonId 1 ChatFragment received $annoID ${ChatSessionHolder.waitingChatDetails} ${
                intent.getBooleanExtra("has_to_wait", false)
            }",
        )

        // A trigger that has to wait stores its bot id, name and intelligent flag in the shared
        // ChatSessionHolder. A later "triggered_chat" with the same bot_id then takes the last
        // branch below.
        if (intent.getBooleanExtra("has_to_wait", false)) {
            ChatSessionHolder.waitingChatDetails = WaitingChatDetails(annoID, botName, isIntelligentTrigger)
            ChatFragment.loadChatDetails(fragment)
        } else if (intent.getBooleanExtra("must_force_load_triggered_chat", false)) {
            // A forced load starts the chat without reading or clearing any stored waiting
            // details.
            fragment.initChatAsync()
        } else if (ChatSessionHolder.waitingChatDetails?.botId == annoID || isIntelligentTrigger) {
            ChatSessionHolder.waitingChatDetails = null
            fragment.initChatAsync()
            fragment.chatJob?.cancel(null)
            fragment.chatViewHolder.inputField?.isEnabled = true
            fragment.chatViewHolder.actionPanel.alpha = 1f
        }
    } else if (intent.getStringExtra("message")?.equals("validate_conversation_for_deletion", true) == true) {
        // The launch is tied to the fragment's lifecycle and is not awaited, so this call returns
        // at once.
        fragment.lifecycleScope.launch { ChatUnavailableCoroutine(fragment).run() }
    } else if (fragment.salesIQChat?.status == 4) {
        return
    } else if (intent.getStringExtra("message")
            ?.equals("closeui", true) == true
    ) {
        // Errors from finishing the activity are logged and not rethrown.
        try {
            fragment.activity?.finish()
        } catch (ex: Throwable) {
            LiveChatUtil.log(ex)
        }
    } else if (intent.getStringExtra("message")
            ?.equals("checkandshareScreenshot", true) == true
    ) {
        fragment.sendSavedImage()
    } else if (intent.getStringExtra("message")
            ?.equals("setTitle", true) == true
    ) {
        fragment.updateSubtitle()
    } else if (intent.getStringExtra("message")
            ?.equals("chattimerstart", true) == true
    ) {
        // Both timer values arrive as strings and are converted with LiveChatUtil before the
        // fragment's timer starts.
        val endTimerstartTime =
            LiveChatUtil.getLong(intent.getStringExtra("endtimerstart"))
        val endTimerTimeout =
            LiveChatUtil.getInteger(intent.getStringExtra("endtimertime"))
        val chid = intent.getStringExtra("chid")
        ChatFragment.timerCount(fragment, endTimerstartTime, endTimerTimeout)
        // After starting the timer, a "refreshchat" message with the same chid is broadcast on the
        // "receivelivechat" action. Nothing is sent when no application is available.
        val localBroadCastInent = Intent("receivelivechat")
        localBroadCastInent.putExtra("message", "refreshchat")
        localBroadCastInent.putExtra("chid", chid)
        val applicationContext =
            ZohoLiveChat.getApplicationManager()?.getApplication()
        if (applicationContext != null) {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(localBroadCastInent)
        }
    } else if (intent.getStringExtra("message")
            ?.equals("endchattimer", true) == true
    ) {
        // The timer is stopped in the UI and in ChatDatabase before the chat is resolved. The
        // result is assigned even when null, unlike the refresh lookups.
        fragment.chatViewHolder.footerRight.visibility = View.GONE
        fragment.timer?.cancel()
        fragment.salesIQChat?.let { ChatDatabase.endChatTimerAsync(it.chid) }
        val newchat =
            withContext(Dispatchers.IO, ChatResolveCoroutine(fragment, null) as suspend CoroutineScope.() -> SalesIQChat?)
        fragment.salesIQChat = newchat
        fragment.updateQueueLayout()
    } else if (intent.getStringExtra("message")
            ?.equals("ontyping", true) == true
    ) {
        val ontypingChid = intent.getStringExtra("chid")
        val ontyping = intent.getBooleanExtra("typing", false)
        // The incoming chid is compared with the chat's rchatid, not its chid. Any event that
        // fails a condition, including typing=false or a status of 3 or 4, clears the subtitle.
        if (fragment.salesIQChat != null && ontypingChid != null && ontypingChid.equals(
                fragment.salesIQChat?.rchatid,
                true,
            ) && ontyping && (fragment.salesIQChat?.status != 4 && fragment.salesIQChat?.status != 3)
        ) {
            val toolbar = fragment.toolbar
            if (toolbar != null) {
                toolbar.setSubtitle(R.string.livechat_messages_operator_typing)
                ColorUtils.applyToolbarStyle(toolbar)
            }
        } else {
            fragment.toolbar?.setSubtitle(null as CharSequence?)
        }
    } else if (intent.getStringExtra("message")?.equals("onInvalidOperation", true) == true) {
        // Shown through the application context, so the toast does not depend on the fragment
        // being attached.
        Toast.makeText(
            ZohoLiveChat.getApplicationManager()?.getApplication(),
            R.string.livechat_messages_alert_chatreqfailure,
            Toast.LENGTH_SHORT,
        ).show()
        fragment.updateQueueLayout()
    } else if (intent.getStringExtra("message")?.equals("wmsconnect", true) == true) {
        // Besides the network handling shared with "networkstatus", this event resets the send and
        // attachment buttons, clears the action bar subtitle and redraws the queue.
        fragment.updateSendButton(false)
        fragment.updateAttachmentButton()
        fragment.actionBar?.setSubtitle(null as CharSequence?)
        fragment.updateQueueLayout()
        if (ViewUtils.isNetworkAvailable()) {
            fragment.chatViewHolder.chipRowTwo.visibility = View.GONE
            // A non-null visitorid or a status of 7 can only hold when salesIQChat is non-null,
            // which is why the !! calls below are reached only with a chat present.
            if (fragment.salesIQChat?.visitorid != null || fragment.salesIQChat?.status == 7) {
                ChatViewModel.s(
                    fragment.chatViewModel,
                    fragment.salesIQChat!!.convID,
                    fragment.salesIQChat!!.visitorid,
                    fragment.salesIQChat!!.chid!!,
                    fragment.salesIQChat!!.rchatid,
                    null,
                    fragment.salesIQChat?.status == 7,
                    true,
                    LoadPosition.Reconnection,
                    0,
                )
            }
            // When the view model has no message list yet, the ?: return leaves handleChatEvent
            // and updateBotHandOff is skipped.
            fragment.updateBotHandOff(fragment.chatViewModel.messages.value ?: return)
        } else {
            // Without a network connection, the chip row is shown and no reload call is made.
            fragment.chatViewHolder.chipRowTwo.visibility = View.VISIBLE
        }
    } else if (intent.getStringExtra("message")?.equals("networkstatus", true) == true) {
        // The chat state is updated before the network check, so it runs whether or not a
        // connection is available.
        fragment.updateChatState()
        if (ViewUtils.isNetworkAvailable()) {
            fragment.chatViewHolder.chipRowTwo.visibility = View.GONE
            // Same condition as in "wmsconnect", so salesIQChat is non-null when its chid is
            // dereferenced with !! below.
            if (fragment.salesIQChat?.visitorid != null || fragment.salesIQChat?.status == 7) {
                ChatViewModel.s(
                    fragment.chatViewModel,
                    fragment.salesIQChat?.convID,
                    fragment.salesIQChat?.visitorid,
                    fragment.salesIQChat!!.chid!!,
                    fragment.salesIQChat?.rchatid,
                    null,
                    fragment.salesIQChat?.status == 7,
                    true,
                    LoadPosition.Reconnection,
                    0,
                )
            }
            // As in "wmsconnect", a null message list returns from the function without the
            // hand-off update.
            fragment.updateBotHandOff(fragment.chatViewModel.messages.value ?: return)
        } else {
            fragment.chatViewHolder.chipRowTwo.visibility = View.VISIBLE
        }
    }
}
