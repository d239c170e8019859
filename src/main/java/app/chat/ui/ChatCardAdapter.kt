/*
 * Builds and binds the rows of several different chat lists from one adapter class. A constructor
 * fixes viewType and fills items and source, and getItemCount, onCreateViewHolder and
 * onBindViewHolder all branch on that same field, so every row of one adapter shares a layout and
 * holder class. items holds the row data for every type except 7, which reads its rows from the
 * TimezoneFragment in source and keeps the default timezone id in items. Depending on the
 * constructor, source holds a function called on row clicks, an owning holder or fragment, or an
 * empty string. The conversation branch is the largest part: it chooses title, subtext, badge,
 * timers and constraints from the chat's status.
 */
package app.chat.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.ChatApi
import app.article.ConversationFragment
import app.article.TimezoneFragment
import app.article.TimeslotViewHolder
import app.chat.KeyCount
import app.chat.KeyValue
import app.chat.cards.BaseChatViewHolder
import app.chat.cards.ChoiceViewHolder2
import app.chat.cards.ClickDispatcher
import app.chat.cards.ContainerViewHolder
import app.chat.cards.ConversationViewHolder
import app.chat.cards.ImageLoadListener
import app.chat.cards.ItemViewHolder
import app.chat.widgets.TimerRegistry
import app.chatui2.DispatchingClickListener
import eg.TimeUtils
import app.util.ViewUtils
import app.context.AppContextProvider
import app.format.MessageFormatter
import app.imageloader.ImageLoader
import app.resources.ColorRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ViewIds
import app.view.AppUtils
import app.view.ColorUtils

import com.google.gson.internal.LinkedTreeMap
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.TimeZone

/**
 * Adapter shared by several chat lists; [viewType] selects which list it serves:
 * 0 attachments, 1 conversations, 2 timeslots, 3 departments, 4 department suggestions,
 * 5 bot suggestions, 6 articles, 7 timezones.
 */
class ChatCardAdapter private constructor(
    @JvmField val viewType: Int,
    @JvmField var items: Any?,
    @JvmField var source: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds an attachment list (viewType 0) with an empty list and a null source. A null source
     * means onBindViewHolder attaches no click listener to the rows.
     */
    constructor() : this(0, ArrayList<Any?>(), null)

    /**
     * Lets a chat card holder own the list: the holder is kept in source, and viewType is whatever
     * the caller passes.
     */
    constructor(owner: BaseChatViewHolder?, items: List<*>?, viewType: Int) : this(viewType, items, owner)

    /**
     * Builds a timezone picker (viewType 7). items holds the device's default timezone id, which
     * onBindViewHolder compares case-insensitively with each row's id to label the current zone,
     * and the fragment in source supplies the rows.
     */
    constructor(fragment: TimezoneFragment?) : this(7, TimeZone.getDefault().id, fragment)

    /**
     * Builds a conversation list (viewType 1) that starts with null items, so getItemCount returns
     * 0 until items is assigned a List. onCreateViewHolder makes the fragment each conversation
     * holder's handler.
     */
    constructor(fragment: ConversationFragment?) : this(1, null, fragment)

    /**
     * source is an empty string for every viewType except 3, where it is null. Types 0 and 3 call
     * source as a one-argument function when a row is clicked.
     */
    constructor(items: ArrayList<*>?, viewType: Int) : this(viewType, items, if (viewType != 3) "" else null)

    /**
     * Types 0 to 6 count the entries of items cast to a list, and null items count as 0 rows. Any
     * other viewType counts the timezones of the TimezoneFragment in source, so source must be
     * that fragment.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0, 2, 3, 4 -> (items as ArrayList<*>?)?.size ?: 0
            1, 5, 6 -> (items as List<*>?)?.size ?: 0
            else -> (source as TimezoneFragment).timezones.size
        }
    }

    /**
     * Casts holder and the item at position to the classes that onCreateViewHolder and the
     * constructors produce for this viewType. An item of another class throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val attachmentHolder = holder as ImageTextViewHolder
                val option = (items as ArrayList<*>)[position] as KeyCount
                attachmentHolder.title.setText(option.name)
                val context = attachmentHolder.itemView.context
                val iconColor = ColorUtils.getColor(
                    attachmentHolder.itemView.context,
                    ColorRes.siq_chat_input_attachment_iconcolor
                )
                // Each option is a KeyCount. Its name is the label, and its count goes to
                // LiveChatUtil.changeDrawableColor together with the attachment icon colour to
                // build the tinted icon.
                val drawable = LiveChatUtil.changeDrawableColor(context, option.count, iconColor)
                attachmentHolder.icon.setImageDrawable(drawable)
                // Only a non-null source gets a click listener, which passes the clicked KeyCount
                // to source called as a function.
                if (source != null) {
                    attachmentHolder.itemView.setOnClickListener {
                        (source as (Any?) -> Unit)(option)
                    }
                }
            }
            1 -> {
                val conversationHolder = holder as ConversationViewHolder
                val chat = (items as List<*>)[position] as SalesIQChat
                // The holder keeps the bound chat, and the waiting timer below reads it back
                // through conversationHolder.chat.
                conversationHolder.chat = chat
                val botAttender = chat.isBotAttender
                val icon = conversationHolder.icon
                val context: Context
                val placeholderRes: Int
                // Picks the placeholder avatar: the bot vector for bot attenders, otherwise the
                // operator default for a DARK theme mode (compared case-insensitively) or the
                // light one.
                if (botAttender) {
                    context = icon.context
                    placeholderRes = DrawableIds.salesiq_vector_bot
                } else if ("DARK".equals(ColorUtils.getThemeMode(icon.context), ignoreCase = true)) {
                    context = icon.context
                    placeholderRes = DrawableIds.salesiq_operator_default_dark
                } else {
                    context = icon.context
                    placeholderRes = DrawableIds.salesiq_operator_default_light
                }
                val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, placeholderRes)
                // The oval GradientDrawable behind the icon gives the avatar a round background.
                val shapeDrawable = GradientDrawable()
                shapeDrawable.shape = GradientDrawable.OVAL
                icon.background = shapeDrawable
                icon.setImageDrawable(drawable)
                // The avatar key prefers a non-empty attenderImgkey and falls back to attenderid.
                // When both are missing, the empty string skips the image load and the placeholder
                // stays.
                val attenderImgkey: String? =
                    if (chat.attenderImgkey != null && !chat.attenderImgkey.isEmpty()) {
                        chat.attenderImgkey
                    } else if (chat.attenderid != null) {
                        chat.attenderid
                    } else {
                        ""
                    }
                if (attenderImgkey != null && !attenderImgkey.isEmpty()) {
                    // The placeholder is passed both as the load's placeholder and to
                    // ImageLoadListener, and the key goes to loadImageWithCache alongside the URL.
                    val avatarUrl = ChatApi.getAvatarUrl(attenderImgkey, chat.isBotAttender)
                    ImageLoader.loadImageWithCache(
                        conversationHolder.icon,
                        avatarUrl,
                        false,
                        ImageLoadListener(conversationHolder, drawable) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>,
                        drawable,
                        attenderImgkey
                    )
                }
                val subtext = conversationHolder.subtext
                // Recycled holders keep the previous chat's text, spinner, status icon and waiting
                // timer. They are reset before this chat's state is applied.
                subtext.text = null
                val progressBar = conversationHolder.progressBar
                progressBar.visibility = View.GONE
                conversationHolder.statusIcon.visibility = View.GONE
                conversationHolder.timer?.cancel()
                // timeUnits is indexed in step with the limits table further down, and slot 12 is
                // used for the end-chat timer text.
                val status = chat.status
                val timeUnits = com.zoho.livechat.android.utils.m_2.a
                val statusLabel = conversationHolder.statusLabel
                val badge = conversationHolder.badge
                val title = conversationHolder.title
                val clock = conversationHolder.clock
                // Statuses 3 and 4 take the last branch, which hides the status label and shows
                // the question. Every other status shows the status label with a 10dp corner
                // radius and runs the branches below.
                if (status != 4 && status != 3) {
                    statusLabel.visibility = View.VISIBLE
                    statusLabel.background = ColorUtils.createRoundedBackground(
                        ColorUtils.getColor(statusLabel.context, ColorRes.siq_conversation_status_backgroundcolor),
                        ViewUtils.dpToPx(10.0f), 0, 0
                    )
                    statusLabel.setText(StringRes.livechat_conversation_status)
                    // Status 2 titles the row with the attender and shows the message. Statuses 1
                    // and 5 take the waiting branch. Any other status titles the row by attender
                    // or by department, or leaves the title untouched.
                    if (chat.status == 2) {
                        title.setText(LiveChatUtil.unescapeHtml(chat.attenderName))
                        conversationHolder.setMessageText(subtext, chat)
                    } else if (chat.status != 1 && chat.status != 5) {
                        conversationHolder.setMessageText(subtext, chat)
                        if (chat.attenderName != null && chat.attenderName.length > 0) {
                            title.setText(LiveChatUtil.unescapeHtml(chat.attenderName))
                        } else if (chat.departmentName != null && chat.departmentName.length > 0) {
                            // With no attender name but a department, the title is built as
                            // spanned text from the department name and, if one is present, the
                            // attender.
                            val departmentName = chat.departmentName
                            val length = departmentName?.length ?: 0
                            val builder = SpannableStringBuilder()
                            if (length > 0) {
                                builder.append(
                                    title.context.getString(StringRes.livechat_conversation_in_dept, departmentName)
                                )
                                // The span covers the last departmentName.length characters
                                // appended, so it lands on the name only when the formatted string
                                // ends with it. For example, a 5-character name spans
                                // builder.length - 5 to builder.length.
                                builder.setSpan(StyleSpan(1), builder.length - length, builder.length, 33)
                            }
                            if (!TextUtils.isEmpty(chat.attenderName)) {
                                builder.append(
                                    title.context.getString(
                                        StringRes.livechat_conversation_with_attender,
                                        chat.attenderName
                                    )
                                )
                                // The same rule applies to the attender: the span covers the final
                                // attenderName.length characters of the builder.
                                builder.setSpan(
                                    StyleSpan(1),
                                    builder.length - chat.attenderName.length, builder.length, 33
                                )
                            }
                            title.setText(builder)
                        } else {
                            conversationHolder.setMessageText(subtext, chat)
                        }
                    } else {
                        // For statuses 1 and 5, the message text goes into the title and the
                        // subtext shows a waiting message.
                        conversationHolder.setMessageText(title, chat)
                        val proactiveChid = ViewUtils.getPreferences()?.getString("proactive_chid", null)
                        val chid = chat.chid
                        val waitingContext: Context
                        val waitingRes: Int
                        // The spinner and the detailed waiting text show when chid is temp_chid or
                        // trigger_temp_chid, or when it equals the stored proactive_chid and the
                        // proactive form context has started. All comparisons ignore case, and a
                        // null chid gets the plain waiting text.
                        if (chid != null && (chid.equals("temp_chid", ignoreCase = true)
                                    || chid.equals("trigger_temp_chid", ignoreCase = true)
                                    || proactiveChid != null && chid.equals(proactiveChid, ignoreCase = true)
                                    && LiveChatUtil.isProActiveFormContextStarted())
                        ) {
                            progressBar.visibility = View.VISIBLE
                            waitingContext = subtext.context
                            waitingRes = StringRes.livechat_conversation_subtitle_waiting_details
                        } else {
                            waitingContext = subtext.context
                            waitingRes = StringRes.livechat_operator_waiting_response
                        }
                        subtext.setText(waitingContext.getString(waitingRes))
                    }
                    // For status 2 with end-chat time remaining, the subtext becomes a timer line
                    // and the clock icon replaces the unread badge. For example, a remaining time
                    // of 5 formats as 5, a space and timeUnits[12], trimmed.
                    if (chat.status == 2 && LiveChatUtil.getremainingtime(chat.chid) > 0) {
                        clock.visibility = View.VISIBLE
                        clock.setColorFilter(
                            ColorUtils.getColor(clock.context, ColorRes.siq_conversation_timer_iconcolor)
                        )
                        subtext.setText(
                            subtext.context.getString(
                                StringRes.livechat_conversation_endchat_timer,
                                (LiveChatUtil.getremainingtime(chat.chid).toString() + " "
                                        + timeUnits[12].trim { it <= ' ' }).trim { it <= ' ' }
                            )
                        )
                        subtext.setTextColor(
                            ColorUtils.getColor(subtext.context, ColorRes.siq_conversation_timer_textcolor)
                        )
                        badge.visibility = View.GONE
                    } else {
                        // Otherwise the clock is hidden and the badge shows the unread count only
                        // when it is above 0. The subtext gets its normal colour back, replacing a
                        // timer colour left on a recycled row.
                        val unreadCount = chat.unreadCount
                        clock.visibility = View.GONE
                        if (unreadCount > 0) {
                            badge.visibility = View.VISIBLE
                            badge.setText(chat.unreadCount.toString())
                        } else {
                            badge.visibility = View.GONE
                        }
                        subtext.setTextColor(
                            ColorUtils.getColor(subtext.context, ColorRes.siq_conversation_subtitle_textcolor)
                        )
                    }
                    // Statuses 1, 5 and 2 may then replace the subtext with a queue position or
                    // start a waiting countdown.
                    if (chat.status == 1 || chat.status == 5 || chat.status == 2) {
                        if (chat.canShowQueue() && chat.queuePosition > 0) {
                            // DecimalFormat("00") pads to at least two digits: queue position 3
                            // shows as 03, while 12 and 123 stay unchanged.
                            val format: NumberFormat = DecimalFormat("00")
                            val colorContext: Context
                            val colorAttr: Int
                            // When the result of n_2.d for this status has more than one entry,
                            // the department name is prefixed to the queue text.
                            if (com.zoho.livechat.android.utils.n_2.d(chat.status == 5).size > 1) {
                                val queueText = chat.departmentName + " | " + subtext.context.resources
                                    .getString(
                                        StringRes.livechat_conversation_subtitle_queue_position,
                                        format.format(chat.queuePosition.toLong())
                                    )
                                val builder = SpannableStringBuilder(queueText)
                                // The span starts after the department name and the three
                                // characters of " | ". For example, a department name of length 5
                                // spans from index 8 to the end.
                                builder.setSpan(StyleSpan(1), chat.departmentName.length + 3, queueText.length, 33)
                                subtext.setText(builder)
                                colorContext = subtext.context
                                colorAttr = ColorRes.siq_conversation_subtitle_textcolor
                            } else {
                                subtext.setText(
                                    subtext.context.resources.getString(
                                        StringRes.livechat_conversation_subtitle_queue_position,
                                        format.format(chat.queuePosition.toLong())
                                    )
                                )
                                colorContext = subtext.context
                                colorAttr = ColorRes.colorAccent
                            }
                            subtext.setTextColor(ColorUtils.getColor(colorContext, colorAttr))
                        } else if (LiveChatUtil.getEmbedWaitingTime() > 0L && chat.status == 1
                            || chat.status == 5
                        ) {
                            // This branch runs when the embed waiting time is positive and the
                            // status is 1, or whenever the status is 5, because && binds tighter
                            // than ||. The remaining seconds come from the chat's
                            // waitingTimerStartTime and that waiting time.
                            val waitingTimerStartTime = chat.waitingTimerStartTime
                            val embedWaitingTime = LiveChatUtil.getEmbedWaitingTime()
                            val timeRemaining = LiveChatUtil.getTimeRemaining(
                                waitingTimerStartTime,
                                LiveChatUtil.getInteger(embedWaitingTime)
                            )
                            // Any running timer is cancelled before a new one replaces it, so one
                            // holder does not drive two countdowns at once.
                            conversationHolder.timer?.cancel()
                            if (timeRemaining > 0) {
                                // The timer runs for timeRemaining seconds converted to
                                // milliseconds (45 becomes 45000) for this chat's chid. The holder
                                // is added as a listener before start, and no timer is created
                                // when nothing remains.
                                val waitingTimer = TimerRegistry(
                                    (timeRemaining * 1000).toLong(),
                                    conversationHolder.chat!!.chid
                                )
                                conversationHolder.timer = waitingTimer
                                waitingTimer.listeners.add(conversationHolder)
                                waitingTimer.start()
                            }
                        }
                        if (chat.status == 2) {
                            conversationHolder.timer?.cancel()
                        }
                    }
                } else {
                    // Statuses 3 and 4 have no status label. The title is the formatted question,
                    // prefixed with #visitid and " | " when a visit id exists, and the badge and
                    // clock are hidden.
                    statusLabel.visibility = View.GONE
                    val question = MessageFormatter.getInstance()
                        .format(LiveChatUtil.unescapeHtml(chat.question), null)
                    title.setText(
                        if (chat.visitid != null && chat.visitid.length > 0)
                            "#" + chat.visitid + " | " + question
                        else
                            "" + question
                    )
                    // Status 3, or a missing or empty attender name, shows the missed text;
                    // otherwise the subtext is the formatted attender name.
                    subtext.setText(
                        if (chat.status == 3 || chat.attenderName == null || chat.attenderName.length <= 0)
                            subtext.context.getString(StringRes.livechat_conversation_subtitle_missed)
                        else
                            LiveChatUtil.getString(
                                MessageFormatter.getInstance()
                                    .format(LiveChatUtil.unescapeHtml(chat.attenderName), null)
                            )
                    )
                    subtext.setTextColor(
                        ColorUtils.getColor(subtext.context, ColorRes.siq_conversation_subtitle_textcolor)
                    )
                    badge.visibility = View.GONE
                    clock.visibility = View.GONE
                }
                // Rows with lastmsgtime of 0 or less keep whatever time text the holder already
                // shows.
                if (chat.lastmsgtime > 0L) {
                    // Relative label for the time of the last message
                    val lastmsgtime = chat.lastmsgtime
                    // seconds is the age of the last message, and a negative value means a time in
                    // the future.
                    var seconds = (TimeUtils.currentTime() - lastmsgtime) / 1000L
                    // The three tables run in parallel. limits are upper bounds in seconds,
                    // futurePhrases serve odd slots for future times, and divisors turn seconds
                    // into a count for even slots.
                    val limits = longArrayOf(
                        60L, 120L, 3600L, 7200L, 86400L, 172800L, 604800L, 1209600L, 2419200L, 4838400L,
                        29030400L, 58060800L
                    )
                    val futurePhrases = arrayOf(
                        "", "1 minute from now", "", "1 hour from now", "", "Tomorrow", "", "Next week",
                        "", "Next month", "", "Next year"
                    )
                    val divisors = longArrayOf(1L, 0L, 60L, 0L, 3600L, 0L, 86400L, 0L, 604800L, 0L, 2419200L, 0L)
                    var timeText = ""
                    // Ages from 0 to 59 seconds give the just-now string, or the literal fallback
                    // when no application is available.
                    if (seconds < 0L || seconds >= 60L) {
                        val suffix: String
                        val direction: Int
                        if (seconds < 0L) {
                            seconds = Math.abs(seconds)
                            suffix = "from now"
                            direction = 2
                        } else {
                            suffix = "ago"
                            direction = 1
                        }
                        // Finds the first slot whose limit exceeds seconds. Even slots below 7
                        // give a count: 1800 s in the past stops at slot 2 and gives 30,
                        // timeUnits[2] and ago. Odd slots give a fixed phrase: 90 s in the past
                        // gives timeUnits[1], and 90000 s in the future gives Tomorrow. Other
                        // slots from 7 on use getDateDiff, and ages beyond the last limit give an
                        // empty string.
                        var index = 0
                        while (true) {
                            if (index >= 12) {
                                timeText = ""
                                break
                            }
                            if (seconds < limits[index]) {
                                if (index % 2 == 0) {
                                    if (index < 7) {
                                        timeText = Math.floor(seconds.toDouble() / divisors[index]).toInt()
                                            .toString() + timeUnits[index] + " " + suffix
                                        break
                                    }
                                } else {
                                    if (direction == 2) {
                                        timeText = futurePhrases[index]
                                        break
                                    }
                                    if (index < 7) {
                                        timeText = timeUnits[index]
                                        break
                                    }
                                }
                                timeText = LiveChatUtil.getDateDiff(AppContextProvider.getApplication(), lastmsgtime)
                                break
                            }
                            index++
                        }
                    } else {
                        timeText = AppContextProvider.getApplication()
                            ?.getString(StringRes.livechat_message_time_justnow) ?: "Just now"
                    }
                    conversationHolder.time.setText(timeText.trim { it <= ' ' })
                }
                // Clicking a row hands code 1, the holder and the chat to ClickDispatcher.
                conversationHolder.itemView.setOnClickListener(ClickDispatcher(1, conversationHolder, chat))
                // Constraints are rebuilt on every bind, after all visibilities above are settled.
                // The subtext starts at the title's start when neither spinner nor clock is
                // visible, otherwise at the progress bar's end.
                val constraintSet = ConstraintSet()
                val layout = conversationHolder.layout
                constraintSet.clone(layout)
                if (progressBar.visibility != View.VISIBLE && clock.visibility != View.VISIBLE) {
                    constraintSet.connect(
                        ViewIds.siq_conversation_subtext, ConstraintSet.START,
                        ViewIds.siq_conversation_title, ConstraintSet.START
                    )
                } else {
                    constraintSet.connect(
                        ViewIds.siq_conversation_subtext, ConstraintSet.START,
                        ViewIds.siq_conversation_progressbar, ConstraintSet.END
                    )
                }
                constraintSet.applyTo(layout)
            }
            2 -> {
                val timeslotHolder = holder as GridViewHolder
                val group = (items as ArrayList<*>)[position] as KeyValue
                timeslotHolder.title.setText(group.key)
                // Each KeyValue group is one titled section whose value feeds a nested
                // TimeslotCountryAdapter that also receives this adapter. The holder's 3-column
                // GridLayoutManager from onCreateViewHolder is reattached on each bind.
                val slotAdapter = TimeslotCountryAdapter(this, group.key, group.value)
                val manager = timeslotHolder.layoutManager
                val slots = timeslotHolder.recyclerView
                slots.layoutManager = manager
                slots.adapter = slotAdapter
            }
            3 -> {
                val departmentHolder = holder as ImageViewHolder
                val department = (items as ArrayList<*>)[position] as Department
                // Draws the availability dot: each bind creates a new 24dp ARGB bitmap holding a
                // filled circle of 10dp radius centred at 12dp, coloured by the department's
                // availability.
                val bitmap = Bitmap.createBitmap(
                    ViewUtils.dpToPx(24.0f), ViewUtils.dpToPx(24.0f), Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                val paint = Paint()
                paint.strokeWidth = 10.0f
                paint.style = Paint.Style.FILL
                val context: Context
                val statusColorAttr: Int
                if (department.isAvailable) {
                    context = departmentHolder.icon.context
                    statusColorAttr = ColorRes.siq_chat_department_suggestion_available_statusviewcolor
                } else {
                    context = departmentHolder.icon.context
                    statusColorAttr = ColorRes.siq_chat_department_suggestion_unavailable_statusviewcolor
                }
                paint.color = ColorUtils.getColor(context, statusColorAttr)
                canvas.drawCircle(
                    ViewUtils.dpToPx(12.0f).toFloat(),
                    ViewUtils.dpToPx(12.0f).toFloat(),
                    ViewUtils.dpToPx(10.0f).toFloat(),
                    paint
                )
                departmentHolder.icon.setImageBitmap(bitmap)
                // A null result from unescapeHtml falls back to the raw department name.
                val name = LiveChatUtil.unescapeHtml(department.name)
                departmentHolder.title.setText(name ?: department.name)
                // The clicked Department is passed to source called as a function, so for this
                // viewType source must hold one.
                departmentHolder.itemView.setOnClickListener { (source as (Any?) -> Unit)(department) }
            }
            4 -> {
                val suggestionHolder = holder as ChoiceViewHolder2
                val department = (items as ArrayList<*>)[position] as Department
                val name = LiveChatUtil.unescapeHtml(department.name)
                if (name != null) {
                    suggestionHolder.text.setText(name)
                } else {
                    suggestionHolder.text.setText(department.name)
                }
                // The oval set as the status view's background takes the available or unavailable
                // colour.
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL
                val context: Context
                val statusColorAttr: Int
                if (department.isAvailable) {
                    context = suggestionHolder.divider.context
                    statusColorAttr = ColorRes.siq_chat_department_suggestion_available_statusviewcolor
                } else {
                    context = suggestionHolder.divider.context
                    statusColorAttr = ColorRes.siq_chat_department_suggestion_unavailable_statusviewcolor
                }
                drawable.setColor(ColorUtils.getColor(context, statusColorAttr))
                suggestionHolder.divider.background = drawable
                // ClickDispatcher receives code 3 with this adapter and the department.
                suggestionHolder.parent.setOnClickListener(ClickDispatcher(3, this, department))
            }
            5 -> {
                val suggestionHolder = holder as ContainerViewHolder
                val suggestion = (items as List<*>)[position] as String
                suggestionHolder.textView.setText(suggestion)
                // A tap on the suggestion sends code 4, this adapter and the suggestion string to
                // ClickDispatcher.
                suggestionHolder.container.setOnClickListener(ClickDispatcher(4, this, suggestion))
            }
            6 -> {
                val articleHolder = holder as ItemViewHolder
                // An article is a map of which only the first key is read: its value becomes the
                // label, and the key goes to the click listener with code 14. An empty map leaves
                // a recycled row's label and listener as they were.
                val article = (items as List<*>)[position] as LinkedTreeMap<*, *>
                val iterator = article.keys.iterator()
                if (iterator.hasNext()) {
                    val key = iterator.next() as String
                    articleHolder.labelView.setText(article[key] as String?)
                    articleHolder.layout.setOnClickListener(DispatchingClickListener(14, this, key))
                }
            }
            else -> {
                val timezoneHolder = holder as TimeslotViewHolder
                // Rows come from the fragment's timezones list. Each row is a map whose name, id
                // and gmt entries are read through LiveChatUtil.getString.
                val timezone = (source as TimezoneFragment).timezones[position] as Map<*, *>
                val name = LiveChatUtil.getString(timezone["name"])
                val adapter = timezoneHolder.adapter
                // The holder's adapter is this adapter, so items is the default timezone id. The
                // matching row shows the current-timezone string built around the name.
                val label = if ((adapter.items as String).equals(
                        LiveChatUtil.getString(timezone["id"]),
                        ignoreCase = true
                    )
                ) (adapter.source as TimezoneFragment).getString(StringRes.livechat_widgets_timezone_current, name)
                else name
                timezoneHolder.titleView.setText(label)
                val gmt = LiveChatUtil.getString(timezone["gmt"])
                timezoneHolder.offsetView.setText(gmt)
                // A click hands the timezone map to the fragment's callback if one is set, hides
                // the keyboard and closes the picker through onBackPressed. The fragment is read
                // at click time from the holder's adapter.
                timezoneHolder.itemView.setOnClickListener {
                    val fragment = timezoneHolder.adapter.source as TimezoneFragment
                    fragment.callback?.onData(timezone)
                    LiveChatUtil.hideKeyboard(fragment.view)
                    fragment.requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * The layout and holder class follow the adapter's viewType; the type argument is not
     * consulted. Each branch looks up its child views once and sets typefaces and backgrounds
     * here, leaving per-row data to onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_item_attachment_dialog, parent, false)
                val attachmentHolder = ImageTextViewHolder(view)
                attachmentHolder.icon = view.findViewById<ImageView>(ViewIds.siq_attachment_dialog_image)
                val title = view.findViewById<TextView>(ViewIds.siq_attachment_dialog_text)!!
                attachmentHolder.title = title
                title.typeface = ViewUtils.regularTypeface
                attachmentHolder
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_item_conversation, parent, false)
                // The conversation fragment in source becomes the holder's handler, and it may be
                // null.
                val handler = source as ConversationFragment?
                val conversationHolder = ConversationViewHolder(view)
                conversationHolder.handler = handler
                val layout = view.findViewById<ConstraintLayout>(ViewIds.siq_conversationlist_parent)!!
                conversationHolder.layout = layout
                // A failure while applying the ripple background is logged, and the holder is
                // still created.
                try {
                    AppUtils.setRippleBackgroundDefaults(
                        layout,
                        ColorUtils.getColor(layout.context, ColorRes.siq_conversation_listitem_backgroundcolor),
                        null, false, 0, 14
                    )
                } catch (e: Exception) {
                    LiveChatUtil.log(e)
                }
                conversationHolder.icon = view.findViewById<ImageView>(ViewIds.siq_conversation_imageview)
                val title = view.findViewById<TextView>(ViewIds.siq_conversation_title)!!
                conversationHolder.title = title
                title.typeface = ViewUtils.mediumTypeface
                val subtext = view.findViewById<TextView>(ViewIds.siq_conversation_subtext)!!
                conversationHolder.subtext = subtext
                subtext.typeface = ViewUtils.regularTypeface
                val time = view.findViewById<TextView>(ViewIds.siq_conversation_time)!!
                conversationHolder.time = time
                time.typeface = ViewUtils.regularTypeface
                conversationHolder.progressBar = view.findViewById<ProgressBar>(ViewIds.siq_conversation_progressbar)
                conversationHolder.clock = view.findViewById<ImageView>(ViewIds.sessionclock)
                val badge = view.findViewById<TextView>(ViewIds.siq_conversation_badge)!!
                conversationHolder.badge = badge
                badge.typeface = ViewUtils.regularTypeface
                // The unread badge gets its circle background in the badge colour once, at
                // creation.
                badge.background = ColorUtils.createCircleBackground(
                    ColorUtils.getColor(badge.context, ColorRes.siq_conversation_unreadbadge_backgroundcolor)
                )
                val statusLabel = view.findViewById<TextView>(ViewIds.siq_conversation_status)!!
                conversationHolder.statusLabel = statusLabel
                statusLabel.typeface = ViewUtils.regularTypeface
                conversationHolder.statusIcon = view.findViewById<ImageView>(ViewIds.siq_conversation_statusIcon)
                conversationHolder
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_item_timeslot, parent, false)
                val timeslotHolder = GridViewHolder(view)
                val title = view.findViewById<TextView>(ViewIds.siq_timeslot_title)!!
                timeslotHolder.title = title
                title.typeface = ViewUtils.mediumTypeface
                timeslotHolder.recyclerView = view.findViewById<RecyclerView>(ViewIds.siq_timeslot_slot_layout)
                // The nested slot list uses a three-column grid, which onBindViewHolder attaches
                // to the RecyclerView.
                timeslotHolder.layoutManager = GridLayoutManager(view.context, 3)
                timeslotHolder
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_dialog_layout, parent, false)
                val departmentHolder = ImageViewHolder(view)
                departmentHolder.icon = view.findViewById<ImageView>(ViewIds.siq_dept_status)
                val name = view.findViewById<TextView>(ViewIds.siq_category_title)!!
                departmentHolder.title = name
                name.typeface = ViewUtils.regularTypeface
                departmentHolder
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_item_dept_selection, parent, false)
                val suggestionHolder = ChoiceViewHolder2(view)
                // The department suggestion pill gets 20dp corners and a 1.5dp border in the
                // suggestion border colour.
                val parentView: View = view.findViewById<LinearLayout>(ViewIds.siq_dept_suggestion_parent)!!
                parentView.background = ColorUtils.createRoundedBackground(
                    ColorUtils.getColor(parentView.context, ColorRes.siq_backgroundcolor),
                    ViewUtils.dpToPx(20.0f), ViewUtils.dpToPx(1.5f),
                    ColorUtils.getColor(parentView.context, ColorRes.siq_chat_card_department_suggestion_bordercolor)
                )
                suggestionHolder.parent = view.findViewById<LinearLayout>(ViewIds.siq_dept_suggestion_view)
                val text = view.findViewById<TextView>(ViewIds.siq_dept_suggestion_text)!!
                suggestionHolder.text = text
                text.typeface = ViewUtils.regularTypeface
                suggestionHolder.divider = view.findViewById<View>(ViewIds.siq_dept_suggestion_status)
                suggestionHolder
            }
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_item_bot_suggestions, parent, false)
                val suggestionHolder = ContainerViewHolder(view)
                val parentView: View = view.findViewById<LinearLayout>(ViewIds.siq_suggestion_parent)!!
                // The bot suggestion pill uses the same 20dp corners and 1.5dp border, with the
                // suggestion view's own background and stroke colours.
                parentView.background = ColorUtils.createRoundedBackground(
                    ColorUtils.getColor(parentView.context, ColorRes.siq_chat_card_suggestionview_backgroundcolor),
                    ViewUtils.dpToPx(20.0f), ViewUtils.dpToPx(1.5f),
                    ColorUtils.getColor(parentView.context, ColorRes.siq_chat_card_suggestionview_strokecolor)
                )
                suggestionHolder.container = view.findViewById<RelativeLayout>(ViewIds.siq_suggestion_view)
                val text = view.findViewById<TextView>(ViewIds.siq_suggestion_text)!!
                suggestionHolder.textView = text
                text.typeface = ViewUtils.regularTypeface
                suggestionHolder
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_widget_articles_item, parent, false)
                val articleHolder = ItemViewHolder(view)
                articleHolder.layout = view.findViewById<RelativeLayout>(ViewIds.siq_chat_card_article_item_parent)
                val image = view.findViewById<ImageView>(ViewIds.siq_chat_card_article_image)!!
                // Every article row shows the same outline icon and an accent-coloured name.
                image.setImageDrawable(image.context.resources.getDrawable(DrawableIds.ic_article_outline))
                val name = view.findViewById<TextView>(ViewIds.siq_chat_card_article_name)!!
                articleHolder.labelView = name
                name.typeface = ViewUtils.regularTypeface
                name.setTextColor(ColorUtils.getColor(name.context, ColorRes.colorAccent))
                articleHolder
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.siq_item_timezone, parent, false)
                // TimeslotViewHolder receives this adapter, and the timezone binding reads it back
                // as holder.adapter.
                TimeslotViewHolder(this, view)
            }
        }
    }
}
