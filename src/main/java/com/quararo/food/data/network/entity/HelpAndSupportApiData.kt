package com.quararo.food.data.network.entity

import com.google.gson.annotations.SerializedName
import com.quararo.food.data.network.entity.ui.FAQAction
import com.quararo.food.data.network.entity.ui.FaqData

/**
 * The JSON key "indicator" fills actions.
 */
data class HelpAndSupportApiData(
    @SerializedName("indicator") val actions: Actions?,
    @SerializedName("answer") val answer: String,
    @SerializedName("chatLanding") val chatLanding: String?,
    @SerializedName("question") val question: String,
    @SerializedName("subItemId") val subItemId: Int
) {
    /**
     * Maps this item to its UI model, choosing the action from the chat flag and the phone number.
     */
    fun toUiModel(): FaqData {
        // Order matters: chat with a phone must be tested before chat alone.
        val action = when {
            actions != null && actions.chat && actions.phone.isNotEmpty() -> FAQAction.CALL_AND_CHAT
            actions != null && actions.chat -> FAQAction.CHAT
            // Null actions yields a null phone, so this falls to NONE.
            actions?.phone.isNullOrEmpty().not() -> FAQAction.CALL
            else -> FAQAction.NONE
        }

        // phoneNo is empty when actions is null.
        return FaqData(
            question = question,
            answer = answer,
            phoneNo = actions?.phone ?: "",
            type = action
        )
    }
}
