/*
 * Turns the chat's message list into RecyclerView rows. getItemViewType reduces each entry to a
 * base code from 0 to 29 and adds OPERATOR (100) unless the sender starts with "$".
 * onCreateViewHolder splits that number again: viewType % OPERATOR picks the layout and holder
 * class, and viewType >= OPERATOR picks the side. onBindViewHolder hands the message at that
 * position to its holder. The messages setter flags one message as the last, and
 * cardActionListener (also reached as host and listener) is copied into each holder only when it
 * is created, so holders built before it is set keep the old value.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.cards.ActionCard
import app.chat.cards.ArticlesCardHolder
import app.chat.cards.AudioMessageViewHolder
import app.chat.cards.BaseChatViewHolder
import app.chat.cards.CalendarCardHolder
import app.chat.cards.CardViewHolder
import app.chat.cards.DisplayCardViewHolder
import app.chat.cards.DisplayCardViewHolder2
import app.chat.cards.DropdownCardHolder
import app.chat.cards.EmailInputHolder
import app.chat.cards.FeedbackViewHolder
import app.chat.cards.FileMessageViewHolder
import app.chat.cards.ImageMessageHolder
import app.chat.cards.InfoMessageHolder
import app.chat.cards.InputCardHolder
import app.chat.cards.InputNameCardViewHolder
import app.chat.cards.LinksActionsHolder
import app.chat.cards.LoadMoreViewHolder
import app.chat.cards.PasswordInputCard
import app.chat.cards.PhoneInputCardHolder
import app.chat.cards.ProductCardViewHolder
import app.chat.cards.RatingCard
import app.chat.cards.RatingCardViewHolder
import app.chat.cards.RequestLogViewHolder
import app.chat.cards.SelectionCardHolder
import app.chat.cards.SliderCardViewHolder
import app.chat.cards.TextMessageViewHolder
import app.chat.cards.TypingIndicatorViewHolder
import app.chat.cards.UrlInputCard
import app.messages.MessageStatus
import app.model.MessageType
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ViewIds
import app.widget.ValueMap
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * The chat screen's message list (drawn reversed, newest first): a null entry is the load-more row, every message
 * gets the app.chat.cards holder of its type, operator rows on the left and visitor rows (sender "$...") on the right.
 * A message with a card (meta.inputCard.type; suggestions: meta.displayCard.phrases; articles, links, a product's
 * elements, an image or video: the display card's; a location: meta.cardData.value) gets the holder of that card; its
 * input shows on the last message only.
 */
class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Passed to every holder's bindMessage along with the message; it may still be null when rows
     * bind.
     */
    var chat: SalesIQChat? = null

    /**
     * Kept equal to the size of the list last given to messages, null load-more entries included.
     */
    @JvmField
    var messageCount = 0
    /**
     * The setter flags the first entry in list order that is neither null nor a typing indicator.
     * For example, [typing, m5, m4, null] flags m5. A list of only nulls and typing rows flags
     * nothing, and the same instance appearing twice is flagged at both places.
     */
    var messages: List<Message?> = emptyList()
        set(value) {
            // the newest message (the reversed list's first) is the last one, whose card takes the answer
            val last = value.firstOrNull { it != null && !it.isTypingIndication }
            // The flag goes on a copy, so the caller's message object keeps its own isLastMessage;
            // the mapped list has the same length and order as the given one.
            field = value.map { if (it != null && it === last) it.copy(isLastMessage = true) else it }
            messageCount = value.size
        }

    /** The chat screen, which the rows hand their actions to. */
    @JvmField
    var cardActionListener: CardActionListener? = null
    /**
     * host and listener are other names for cardActionListener: writing host writes that field,
     * and listener only reads it.
     */
    var host: CardActionListener?
        get() = cardActionListener
        set(value) {
            cardActionListener = value
        }
    val listener: CardActionListener? get() = cardActionListener
    var parentFragment: Fragment? = null
    /**
     * The highest position bound so far. It starts at -1 and only grows, even when earlier rows
     * are bound again.
     */
    var lastPosition = -1
    var currentState: List<Any?> = emptyList()
    var selectedPosition = -1
    var respondedMessage: Message? = null

    @JvmField
    val adapter: ChatAdapter = this

    /** What the visitor typed in the input cards (name, e-mail, phone, URL, password), kept across their binds. */
    val inputState = ValueMap()

    /**
     * Stores the message and rebinds every row with notifyDataSetChanged instead of updating a
     * single position.
     */
    fun setRespondeMessage(message: Message?) {
        respondedMessage = message
        notifyDataSetChanged()
    }

    /**
     * Null entries count too; each one becomes a load-more row.
     */
    override fun getItemCount() = messages.size

    /**
     * The checks run in order and the first match wins. An Image message with an input card is
     * still IMAGE, and a display card with both phrases and articles becomes PHRASES. The input
     * card's type is looked up before the display card's fields are checked.
     */
    override fun getItemViewType(position: Int): Int {
        // A null entry returns before the sender check, so it never gets OPERATOR added and always
        // decodes to layout and holder 0.
        val message = messages[position] ?: return LOAD_MORE
        val type = when {
            message.isTypingIndication -> TYPING
            message.messageType == MessageType.InfoMessage -> INFO
            message.messageType == MessageType.Feedback -> FEEDBACK
            message.messageType == MessageType.Image || message.messageType == MessageType.Video -> IMAGE
            message.messageType == MessageType.File -> FILE
            message.messageType == MessageType.Audio -> AUDIO
            message.messageType == MessageType.RequestLog -> REQUEST_LOG
            message.meta?.displayCard?.phrases != null -> PHRASES
            // a pre-chat form's department question: its departments as chips
            message.isDepartmentForm -> PHRASES
            else -> CARDS[message.meta?.inputCard?.type] ?: message.meta?.displayCard.let { card ->
                when {
                    // The display card may be null here, so every check uses a safe call. The
                    // location check reads the message's cardData, not the card.
                    card?.articles != null -> ARTICLES
                    card?.links != null -> LINKS
                    card?.elements != null -> SINGLE_PRODUCT
                    // A display card with an image, or one whose type is Video, uses the image
                    // card. Anything left over falls through to a plain text row.
                    card?.image != null || card?.type == MessageType.Video -> IMAGE_CARD
                    message.meta?.cardData?.value != null -> LOCATION_CARD
                    else -> TEXT
                }
            }
        }
        // A null sender fails the "$" test and counts as an operator. Example: an operator text
        // row is TEXT 5 + 100 = 105, and a visitor's is 5.
        return if (message.sender?.startsWith("$") == true) type else type + OPERATOR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every base code is below 100, so this comparison and the remainder below recover the
        // side and the kind from one number.
        val operator = viewType >= OPERATOR
        // Codes not listed here, TEXT among them, use the plain text layout.
        val layout = when (viewType % OPERATOR) {
            LOAD_MORE -> LayoutIds.siq_message_load_more_view_holder
            TYPING -> LayoutIds.siq_item_typing_style0
            INFO -> LayoutIds.siq_item_msg_info
            FEEDBACK -> LayoutIds.siq_item_msg_feedback
            IMAGE -> LayoutIds.siq_item_msg_img
            FILE -> LayoutIds.siq_item_msg_att
            AUDIO -> LayoutIds.siq_item_msg_audio
            INPUT_NAME -> LayoutIds.siq_item_msg_widget_input_name
            INPUT_EMAIL -> LayoutIds.siq_item_msg_widget_input_email
            INPUT_PHONE -> LayoutIds.siq_item_msg_widget_input_phone
            INPUT_URL -> LayoutIds.siq_item_msg_widget_input_url
            INPUT_PASSWORD -> LayoutIds.siq_item_msg_widget_input_password
            DROPDOWN -> LayoutIds.siq_item_msg_widget_dropdown
            SINGLE_SELECTION, MULTI_SELECT -> LayoutIds.siq_item_msg_widget_selection
            SLIDER, RANGE_SLIDER -> LayoutIds.siq_item_msg_widget_slider
            PHRASES -> LayoutIds.siq_item_msg_widget_phrases
            LIKE_RATING -> LayoutIds.siq_item_msg_widget_like_rating
            STAR_RATING -> LayoutIds.siq_item_msg_widget_star_rating
            CALENDAR -> LayoutIds.siq_item_msg_widget_calendar
            TIMESLOT -> LayoutIds.siq_item_msg_widget_timeslot
            LOCATION -> LayoutIds.siq_item_msg_widget_location
            ARTICLES -> LayoutIds.siq_item_msg_widget_articles
            LINKS -> LayoutIds.siq_item_msg_widget_links
            SINGLE_PRODUCT -> LayoutIds.siq_item_msg_widget_single_product
            IMAGE_CARD -> LayoutIds.siq_item_msg_widget_image
            LOCATION_CARD -> LayoutIds.siq_item_msg_location
            REQUEST_LOG -> LayoutIds.siq_item_msg_requestlog
            else -> LayoutIds.siq_item_msg_text
        }
        // The view is not attached to the parent here; the RecyclerView adds it itself.
        val view = inflater.inflate(layout, parent, false)
        // This is null when there is no listener or when the listener does not implement
        // ChatActionHandler; the card holders then get a null handler.
        val handler = cardActionListener as? ChatActionHandler
        val holder = when (viewType % OPERATOR) {
            // Returns at once, so the shared handler fields and the side bias below are never
            // applied to the load-more row.
            LOAD_MORE -> return LoadMoreViewHolder(view, cardActionListener)
            TYPING -> TypingIndicatorViewHolder(view, operator).apply {
                dot1 = view.findViewById(ViewIds.siq_typing_dot1)
                dot2 = view.findViewById(ViewIds.siq_typing_dot2)
                dot3 = view.findViewById(ViewIds.siq_typing_dot3)
            }
            INFO -> InfoMessageHolder(view, operator).apply { messageView = view.findViewById<TextView>(ViewIds.siq_info_msg_text) }
            // These casts need the inflated layout's root to be a ConstraintLayout; any other root
            // throws ClassCastException when the row is created.
            FEEDBACK -> FeedbackViewHolder(view as ConstraintLayout, operator, cardActionListener)
            IMAGE -> ImageMessageHolder(view as ConstraintLayout, operator, cardActionListener)
            FILE -> FileMessageViewHolder(view, operator).apply {
                root = view.findViewById(R.id.siq_file_root)
                fileContainer = view.findViewById(R.id.siq_file_container)
                fileIconContainer = view.findViewById(R.id.siq_file_icon_container)
                fileIcon = view.findViewById(R.id.siq_file_icon)
                actionContainer = view.findViewById(R.id.siq_file_action_container)
                progressView = view.findViewById(R.id.siq_file_progress)
                actionIcon = view.findViewById(R.id.siq_file_action_icon)
                fileNameView = view.findViewById(R.id.siq_file_name)
                fileTypeView = view.findViewById(R.id.siq_file_type)
                separator = view.findViewById(R.id.siq_file_separator)
                fileSizeView = view.findViewById(R.id.siq_file_size)
                fileLayout = view.findViewById(R.id.siq_file_footer)
                timeView = view.findViewById(R.id.siq_file_time)
                statusIcon = view.findViewById(R.id.siq_file_status_icon)
                commentLayout = view.findViewById(R.id.siq_file_comment_layout)
                commentView = view.findViewById(R.id.siq_file_comment)
                timeViewWithComment = view.findViewById(R.id.siq_file_comment_time)
                statusIconWithComment = view.findViewById(R.id.siq_file_comment_status_icon)
                // the row's own listener field, which opening its file reads
                cardActionListener = this@ChatAdapter.cardActionListener
            }
            AUDIO -> AudioMessageViewHolder(view, operator).apply {
                containerLayout = view.findViewById(R.id.siq_audio_container)
                backgroundLayout = view.findViewById(R.id.siq_audio_background)
                paddingLayout = view.findViewById(R.id.siq_audio_padding)
                playButtonLayout = view.findViewById(R.id.siq_audio_play_button)
                playPauseLayout = view.findViewById(R.id.siq_audio_play_pause)
                playPauseIcon = view.findViewById(R.id.siq_audio_play_pause_icon)
                resendLayout = view.findViewById(R.id.siq_audio_resend)
                progressView = view.findViewById(R.id.siq_audio_progress)
                actionIcon = view.findViewById(R.id.siq_audio_action_icon)
                seekBar = view.findViewById(R.id.siq_audio_seekbar)
                durationText = view.findViewById(R.id.siq_audio_duration)
                commentFlexbox = view.findViewById(R.id.siq_audio_comment_flexbox)
                commentText = view.findViewById(R.id.siq_audio_comment)
                bubbleTimeText = view.findViewById(R.id.siq_audio_bubble_time)
                statusIcon = view.findViewById(R.id.siq_audio_status_icon)
                footerLayout = view.findViewById(R.id.siq_audio_footer)
                footerTimeText = view.findViewById(R.id.siq_audio_footer_time)
                footerStatusIcon = view.findViewById(R.id.siq_audio_footer_status_icon)
            }
            // the input cards keep what is typed in inputState, as their own text watchers
            INPUT_NAME -> InputNameCardViewHolder(view as ConstraintLayout, operator, handler, inputState, cardActionListener).also { it.inputField.addTextChangedListener(it) }
            // This holder gets no listener argument and no text watcher here; its listener comes
            // only from the shared assignment after this switch.
            INPUT_EMAIL -> EmailInputHolder(view as ConstraintLayout, operator, handler, inputState)
            INPUT_PHONE -> PhoneInputCardHolder(view as ConstraintLayout, operator, handler, inputState, cardActionListener).also { it.phoneEdit.addTextChangedListener(it) }
            INPUT_URL -> UrlInputCard(view as ConstraintLayout, operator, handler, inputState, cardActionListener).also { it.editText.addTextChangedListener(it) }
            INPUT_PASSWORD -> PasswordInputCard(view as ConstraintLayout, operator, handler, inputState, cardActionListener).also { it.passwordEdit.addTextChangedListener(it) }
            DROPDOWN -> DropdownCardHolder(view as ConstraintLayout, operator, handler, cardActionListener)
            // Both selection kinds share one holder class, and the MessageType passed in tells it
            // which one it is.
            SINGLE_SELECTION -> SelectionCardHolder(view as ConstraintLayout, operator, handler, MessageType.WidgetSingleSelection, cardActionListener)
            MULTI_SELECT -> SelectionCardHolder(view as ConstraintLayout, operator, handler, MessageType.WidgetMultiSelect, cardActionListener)
            // Both sliders share one holder class, told apart by the MessageType passed in.
            SLIDER -> SliderCardViewHolder(view as ConstraintLayout, operator, handler, MessageType.WidgetSlider, cardActionListener)
            RANGE_SLIDER -> SliderCardViewHolder(view as ConstraintLayout, operator, handler, MessageType.WidgetRangeSlider, cardActionListener)
            // Used both for phrase suggestions and for a department form's chips, since
            // getItemViewType maps both to PHRASES.
            PHRASES -> DisplayCardViewHolder2(view as ConstraintLayout, operator, handler, cardActionListener)
            LIKE_RATING -> RatingCard(view as ConstraintLayout, operator, handler, cardActionListener)
            STAR_RATING -> RatingCardViewHolder(view as ConstraintLayout, operator, handler, cardActionListener)
            // Both the plain calendar key and the range calendar key in CARDS lead here.
            CALENDAR -> CalendarCardHolder(view as ConstraintLayout, operator, handler, cardActionListener)
            TIMESLOT -> ActionCard(view, operator).apply {
                cardLayout = view.findViewById(R.id.siq_chat_card_type_timeslot)
                imageView = view.findViewById(R.id.siq_chat_card_image)
                textView = view.findViewById(R.id.siq_chat_card_text)
                timeView = view.findViewById(R.id.siq_chat_card_timetextview)
                actionView = view.findViewById(R.id.siq_chat_card_button)
                actionText = view.findViewById(R.id.siq_chat_card_button_text)
                // the card's own names of the screen: the picked slot is sent through actionHandler
                actionHandler = handler
                // The screen as a plain CardActionListener, set alongside the ChatActionHandler
                // cast above.
                responseHandler = cardActionListener
            }
            // the location card's button opens DetailFragment, whose place is sent through the card's own chatActionHandler
            LOCATION -> InputCardHolder(view, operator).apply {
                cardLayout = view.findViewById(R.id.siq_chat_card_type_location)
                contentHolder = view.findViewById(R.id.siq_chat_card_location_content)
                cardImage = view.findViewById(R.id.siq_chat_card_image)
                cardText = view.findViewById(R.id.siq_chat_card_text)
                inputCard = view.findViewById(R.id.siq_chat_card_location_input)
                inputLabel = view.findViewById(R.id.siq_chat_card_location_label)
                timeText = view.findViewById(R.id.siq_chat_card_timetextview)
                chatActionHandler = handler
                // The qualified name is needed to read the adapter's field instead of the holder's
                // own listener property.
                listener = this@ChatAdapter.cardActionListener
            }
            ARTICLES -> ArticlesCardHolder(view as ConstraintLayout, operator, cardActionListener)
            LINKS -> LinksActionsHolder(view as ConstraintLayout, operator, cardActionListener)
            SINGLE_PRODUCT -> ProductCardViewHolder(view as ConstraintLayout, operator, cardActionListener)
            IMAGE_CARD -> DisplayCardViewHolder(view as ConstraintLayout, operator, cardActionListener)
            LOCATION_CARD -> CardViewHolder(view, operator).apply {
                container = view.findViewById(R.id.siq_location_card_container)
                image = view.findViewById(R.id.siq_chat_card_image)
                messageText = view.findViewById(R.id.siq_chat_card_text)
                timeText = view.findViewById(R.id.siq_chat_card_timetextview)
                statusIcon = view.findViewById(R.id.siq_location_card_status_icon)
            }
            // the info view's tap shows the app's logs, to share with the chat (actionView: the chat screen)
            REQUEST_LOG -> RequestLogViewHolder(view, operator).apply {
                container = view.findViewById(R.id.siq_requestlog_container)
                titleText = view.findViewById(R.id.siq_requestlog_title)
                infoView = view.findViewById(R.id.siq_requestlog_info)
                timeText = view.findViewById(R.id.siq_requestlog_time)
                actionView = this@ChatAdapter.cardActionListener
            }
            else -> TextMessageViewHolder(view as ConstraintLayout, operator, cardActionListener).also {
                // Picks the bubble color from the side, with the operator color for rows carrying
                // the OPERATOR offset.
                BaseChatViewHolder.applyBackgroundColor(it.messageLayout, if (operator) ColorRes.siq_chat_message_backgroundcolor_operator else ColorRes.siq_chat_message_backgroundcolor_visitor)
            }
        }
        // Set after construction on every holder except load-more, overwriting whatever the
        // constructor stored with the same current values.
        holder.cardActionListener = cardActionListener
        holder.chatHandler = handler
        // the rows send their answers through these (BaseChatViewHolder's names of the screen)
        holder.chatActionHandler = handler
        holder.actionHandler = handler
        // The bubble is the row's first child, constrained to both sides: its bias puts it left or right.
        ((view as? ViewGroup)?.getChildAt(0)?.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = if (operator) 0f else 1f
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        if (holder is LoadMoreViewHolder) {
            // The row loads what is older than the message next to it (the list is reversed).
            holder.message = messages.getOrNull(position - 1) ?: messages.getOrNull(position + 1)
            // Resets the row to the tap-to-load state, since a recycled holder may still show its
            // loader.
            holder.loaderView.visibility = View.GONE
            holder.loadMoreText.visibility = View.VISIBLE
        } else if (holder is BaseChatViewHolder && message != null) {
            // A typing indicator or any other non-null message binds through the holder's own
            // bindMessage.
            holder.bindMessage(chat, message)
            // a message that failed offers resend, copy and delete
            holder.itemView.setOnClickListener(if (message.status == MessageStatus.Failure) MessageOptionsClickListener(this, message, position) else null)
        }
        // Updated for every bind, load-more rows included.
        lastPosition = maxOf(lastPosition, position)
    }

    /**
     * The base codes must stay below OPERATOR, or the % and >= decoding in onCreateViewHolder
     * would mix up kinds and sides. CARDS is keyed by the input card's type string, so any type
     * string not in it falls through to the display card checks.
     */
    companion object {
        const val LOAD_MORE = 0
        const val TYPING = 1
        const val INFO = 2
        const val FEEDBACK = 3
        const val IMAGE = 4
        const val TEXT = 5
        const val FILE = 6
        const val AUDIO = 7
        const val INPUT_NAME = 8
        const val INPUT_EMAIL = 9
        const val INPUT_PHONE = 10
        const val INPUT_URL = 11
        const val INPUT_PASSWORD = 12
        const val DROPDOWN = 13
        const val SINGLE_SELECTION = 14
        const val MULTI_SELECT = 15
        const val SLIDER = 16
        const val RANGE_SLIDER = 17
        const val PHRASES = 18
        const val LIKE_RATING = 19
        const val STAR_RATING = 20
        const val CALENDAR = 21
        const val TIMESLOT = 22
        const val LOCATION = 23
        const val ARTICLES = 24
        const val LINKS = 25
        const val SINGLE_PRODUCT = 26
        const val IMAGE_CARD = 27
        const val LOCATION_CARD = 28
        const val REQUEST_LOG = 29
        const val OPERATOR = 100

        /** The card of each input card type (meta.inputCard.type: the widget's MessageType value). */
        private val CARDS = mapOf(
            MessageType.WidgetInputName.stringValue to INPUT_NAME,
            MessageType.WidgetInputEmail.stringValue to INPUT_EMAIL,
            MessageType.WidgetInputTelephone.stringValue to INPUT_PHONE,
            MessageType.WidgetInputUrl.stringValue to INPUT_URL,
            "widget_input_password" to INPUT_PASSWORD,
            MessageType.WidgetInputDropdown.stringValue to DROPDOWN,
            MessageType.WidgetSingleSelection.stringValue to SINGLE_SELECTION,
            MessageType.WidgetMultiSelect.stringValue to MULTI_SELECT,
            MessageType.WidgetSlider.stringValue to SLIDER,
            MessageType.WidgetRangeSlider.stringValue to RANGE_SLIDER,
            MessageType.WidgetLikeRating.stringValue to LIKE_RATING,
            "widget_star_rating" to STAR_RATING,
            "widget_calendar" to CALENDAR,
            MessageType.WidgetRangeCalendar.stringValue to CALENDAR,
            MessageType.WidgetTimeslots.stringValue to TIMESLOT,
            "widget_location" to LOCATION
        )
    }
}
