/*
 * Gson envelope wrapping an optional payload T with code, message and status fields.
 */
package com.quararo.food.data.network.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodBaseApiResponseModel<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("data") val data: T ?= null,
    @SerializedName("message") val message: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("type") val type: Int = 0
) {

    /**
     * Judged by type, not code: 204 passes, default 0 fails.
     */
    fun isSuccess() = type in 200..299


}
