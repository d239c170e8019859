// Stand-in for the chat SDK's message as its server sends it in a message list: written from its callers in the
// tree (app.messages.MessageRepository.fetchMessages reads readStatus, serverTime and message.formType and maps
// each item to a row with mappers.toEntity; app.chat.mapping.MessageMapper and the conversation manager build a
// MessageResponse.Message as the JSON body of a stored message).
package com.zoho.livechat.android.modules.messages.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.zoho.livechat.android.modules.messages.domain.entities.Message as DomainMessage

data class MessageResponse(
    @SerializedName("id") val id: String,
    @SerializedName("uid") val uniqueId: String? = null,
    @SerializedName("ack_key") val acknowledgementKey: String? = null,
    @SerializedName("sequence_id") val sequenceId: Long? = null,
    @SerializedName("type") val messageType: String? = null,
    @SerializedName("sender") val sender: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("message") val message: Message? = null,
    @SerializedName("attachment") val attachment: DomainMessage.Attachment? = null,
    @SerializedName("meta") val meta: DomainMessage.Meta? = null,
    @SerializedName("replied_message") val respondedMessage: DomainMessage.RespondedMessage? = null,
    @SerializedName("is_bot") val isBot: Boolean = false,
    @SerializedName("read_status") val readStatus: Boolean? = null,
    @SerializedName("time") val serverTime: Long = 0L
) {

    /**
     * The body of a message. "text" is the key the messages table's body column is read back by
     * (MessageEntity.toMessage), so a body stored from here reads back as its text.
     */
    data class Message @JvmOverloads constructor(
        @SerializedName("text") val text: String? = null,
        @SerializedName("comment") val comment: String? = null,
        @SerializedName("string_resource_id") val stringResourceId: Int? = null,
        @SerializedName("action") val action: String? = null,
        @SerializedName("form_type") val formType: String? = null
    )
}
