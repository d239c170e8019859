// Stand-in for the chat SDK's message model (the domain Message and its nested types): written from its callers in the
// tree. Only the members the callers use are here. Nested objects are stored as JSON (see MessageEntity), so each
// nested type has defaults for every property (Gson needs the no-argument constructor this gives).
package com.zoho.livechat.android.modules.messages.domain.entities

import android.util.Patterns
import app.messages.MessageStatus
import app.model.MessageType
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import enums.UploadFileType
import java.text.DateFormat
import java.util.Date

data class Message(
    val acknowledgementKey: String?,
    val conversationId: String?,
    val chatId: String,
    val messageType: MessageType,
    val status: MessageStatus,
    val id: String,
    val uniqueID: String,
    val messageStringResourceId: Int?,
    val message: String?,
    val comment: String?,
    val serverTime: Long,
    val clientTime: Long,
    val sender: String?,
    val senderName: String?,
    val displayName: String?,
    val sequenceId: Long? = null,
    val rChatId: String? = null,
    val attachment: Attachment? = null,
    val meta: Meta? = null,
    val respondedMessage: RespondedMessage? = null,
    val isBot: Boolean = false,
    val isRead: Boolean? = null,
    val isTyping: Boolean? = null,
    val extras: Extras? = null,
    val infoMessage: InfoMessage? = null,
    val systemMessage: Boolean? = null,
    val previousMessageTime: Long = 0L,
    val isLastMessage: Boolean = false,
    val isTypingIndication: Boolean = false
) {

    /**
     * Whether the message is the department form a pre-chat form was saved as: marked as a form and offering the
     * departments as suggestions to tap (a form's field question, also marked as a form, takes a typed answer).
     */
    val isDepartmentForm: Boolean
        get() = meta?.isForm == true && meta.suggestions != null

    /** The client time as a short time of day in the default locale, for the message rows. */
    val formattedClientTime: String
        get() = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(clientTime))

    data class Meta(
        @SerializedName("display_card") val displayCard: DisplayCard? = null,
        @SerializedName("input_card") val inputCard: InputCard? = null,
        @SerializedName("meta_type") val metaType: MetaType? = null,
        @SerializedName("card_data") val cardData: CardData? = null,
        @SerializedName("hide_input") val hideInput: Boolean? = null,
        @SerializedName("typing_delay") val typingDelay: Long? = null,
        val behaviour: String? = null,
        @SerializedName("allow_typing") val allowTyping: Boolean? = null,
        val action: String? = null,
        @SerializedName("can_hand_off") val canHandOff: Boolean? = null,
        @SerializedName("hand_off_configuration") val handOffConfiguration: HandOffConfiguration? = null,
        @SerializedName("is_form_enabled") val isFormEnabled: Boolean? = null,
        @SerializedName("is_from_form") val isFromForm: Boolean? = null,
        @SerializedName("is_form") val isForm: Boolean? = null,
        /** The departments a form's department question offers (MessageFactory.buildFormMessageMeta). */
        val suggestions: JsonElement? = null,
        @SerializedName("resource_id") val resourceId: String? = null
    ) {
        companion object {
            /** The meta marked (or unmarked) as a form. */
            @JvmStatic
            fun setAsForm(meta: Meta, isForm: Boolean): Meta = meta.copy(isForm = isForm)
        }

        data class HandOffConfiguration(val text: String? = null, val acknowledgement: String? = null)

        data class DisplayCard(
            val type: MessageType? = null,
            val title: String? = null,
            @SerializedName("sub_title") val subTitle: String? = null,
            val description: String? = null,
            val image: String? = null,
            @SerializedName("image_position") val imagePosition: ImagePosition? = null,
            @SerializedName("is_hide_label") val isHideLabel: Boolean? = null,
            val url: String? = null,
            val actions: ArrayList<Action>? = null,
            val elements: List<Element>? = null,
            val links: List<Link>? = null,
            @SerializedName("link_info") val linkInfo: LinkInfo? = null,
            val phrases: List<Phrase>? = null,
            val articles: List<Any>? = null,
            @SerializedName("validate") val validation: Validation? = null
        ) {
            /** How a typed answer to the card must look ("name", "email" or "phoneno"), and the error shown otherwise. */
            data class Validation(val format: String? = null, val error: String? = null) {
                fun validate(text: String): Boolean = when (format) {
                    "email" -> Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
                    "phoneno" -> Patterns.PHONE.matcher(text.trim()).matches()
                    "name" -> text.isNotBlank()
                    else -> true
                }
            }

            data class Action(
                val type: String? = null,
                val name: String? = null,
                val label: String? = null,
                val link: String? = null,
                @SerializedName("client_action_name") val clientActionName: String? = null
            )

            data class Element(val id: String? = null, val image: String? = null)

            data class Link(val text: String? = null, val url: String? = null, val icon: String? = null)

            data class LinkInfo(
                val title: String? = null,
                @SerializedName("fav_icon_link") val favIconLink: String? = null,
                @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
                @SerializedName("provider_name") val providerName: String? = null,
                @SerializedName("provider_url") val providerUrl: String? = null,
                val url: String? = null
            )

            data class Phrase(val text: String? = null)
        }

        data class InputCard(
            val type: String? = null,
            val label: String? = null,
            val placeholder: String? = null,
            val value: String? = null,
            val values: List<Any>? = null,
            val options: JsonElement? = null,
            val error: List<String>? = null,
            @SerializedName("country_code") val countryCode: String? = null,
            @SerializedName("is_multiple") val isMultiple: Boolean? = null,
            // 0 when not given (no minimum, no maximum), as the selection and dropdown cards read them
            @SerializedName("minimum_selection") val minimumSelection: Int = 0,
            @SerializedName("maximum_selection") val maximumSelection: Int = 0,
            @SerializedName("select_label") val selectLabel: String? = null,
            val level: Int? = null,
            @SerializedName("time_slots") val timeSlots: JsonElement? = null,
            @SerializedName("is_time_zone") val isTimeZone: Boolean? = null,
            val from: String? = null,
            val to: String? = null,
            @SerializedName("is_time") val isTime: Boolean? = null
        )

        data class CardData(val value: Value? = null) {
            data class Value(val image: String? = null, val latitude: Double? = null, val longitude: Double? = null)
        }
    }

    data class Attachment(
        val type: String? = null,
        val fileName: String? = null,
        val url: String? = null,
        val size: Long? = null,
        val dimension: Dimension? = null,
        val blurImage: String? = null,
        val rating: Int? = null,
        val ratingMessage: String? = null,
        var feedbackTime: Long? = null,
        val isFeedbackCardExpired: Boolean? = null
    ) {
        data class Dimension(val width: Int? = null, val height: Int? = null, val size: Long? = null)
    }

    data class Extras(
        val localFilePath: String? = null,
        val localFileName: String? = null,
        val localFileSize: Long? = null,
        val mediaDuration: Long? = null,
        val mediaDurationText: String? = null,
        val uploadFileType: UploadFileType? = null,
        val isTriggerChatInvite: Boolean? = null
    )

    data class RespondedMessage(val type: MessageType? = null, val id: Any? = null, val text: String? = null) {
        data class Value(val value: String? = null, val label: String? = null) {
            companion object {
                /** The labels of the selected values, in order. */
                @JvmStatic
                fun getLabels(values: List<Value>): List<String?> = values.map { it.label }
            }
        }
    }

    data class InfoMessage(
        val mode: String? = null,
        @SerializedName("operation_user") val operationUser: User? = null,
        @SerializedName("user_list") val userList: User? = null,
        @SerializedName("transfer_to") val transferTo: User? = null
    )

    data class User(val id: String? = null, val name: String? = null, @SerializedName("image_file_key") val imageFileKey: String? = null)

    companion object {

        /** A message for the chat with the given ids, times and sender. */
        @JvmStatic
        @JvmOverloads
        fun create(
            acknowledgementKey: String?,
            conversationId: String?,
            chatId: String,
            messageType: MessageType,
            status: MessageStatus,
            id: Long,
            uniqueID: String,
            message: String?,
            serverTime: Long,
            clientTime: Long,
            sender: String?,
            displayName: String?,
            respondedMessage: RespondedMessage? = null,
            meta: Meta? = null,
            messageStringResourceId: Int? = null
        ): Message = Message(
            acknowledgementKey, conversationId, chatId, messageType, status, id.toString(), uniqueID,
            messageStringResourceId, message, null, serverTime, clientTime, sender, null, displayName,
            respondedMessage = respondedMessage, meta = meta
        )

        @JvmStatic
        fun withInfoMessage(message: Message, infoMessage: InfoMessage?): Message = message.copy(infoMessage = infoMessage)

        @JvmStatic
        fun addAttachment(message: Message, attachment: Attachment?): Message = message.copy(attachment = attachment)

        @JvmStatic
        fun addMeta(message: Message, meta: Meta?): Message = message.copy(meta = meta)

        @JvmStatic
        fun setBotAttender(message: Message, isBot: Boolean): Message = message.copy(isBot = isBot)
    }
}
