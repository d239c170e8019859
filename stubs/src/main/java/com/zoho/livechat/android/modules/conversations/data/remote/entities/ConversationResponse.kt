// Stand-in for the chat SDK's conversation response (the body of open-conversation and
// leave-message replies): written from its callers in the tree (app/conversation/sync/ConversationManager.kt).
package com.zoho.livechat.android.modules.conversations.data.remote.entities

import com.google.gson.annotations.SerializedName

/**
 * The conversation as the chat server returns it after an open or a leave-message call. [id] is the
 * visitor id of the conversation, [chatId] the server chat id and [acknowledgementKey] the local
 * conversation id the request was sent with.
 */
data class ConversationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("chat_id") val chatId: String? = null,
    @SerializedName("wms_chat_id") val wmsChatId: String? = null,
    @SerializedName("acknowledgement_key") val acknowledgementKey: String? = null,
    @SerializedName("reference_id") val referenceId: String? = null,
    @SerializedName("department") val department: Department? = null,
    @SerializedName("start_time") val startTime: Long? = null,
    @SerializedName("queue_type") val queueType: String? = null,
    @SerializedName("module") val module: String? = null,
    @SerializedName("current_position") val currentPosition: Long? = null,
    @SerializedName("average_response_time") val averageResponseTime: Long? = null,
) {
    data class Department(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
    )
}
