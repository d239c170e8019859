/*
 * Gson maps JSON contact options into a chat flag, an email and a phone.
 */
package com.quararo.food.data.network.entity

import com.google.gson.annotations.SerializedName

data class Actions(
    @SerializedName("chat") val chat: Boolean,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String
)
