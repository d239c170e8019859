package com.quararo.food.data.network.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodApiErrorResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("title") val title: String = "",
    @SerializedName("type") val type: Int
) {
    /**
     * Indicates whether an automatic logout is required based on the error code from the API response.
     */
    val isAutoLogout: Boolean
        get() = code == 1006
}
