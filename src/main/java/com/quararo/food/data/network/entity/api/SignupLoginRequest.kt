/*
 * Gson request body holding the one-time code and an optional push token.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

data class SignupLoginRequest(
    @JsonKey("otp") val otp: String,
    @JsonKey("gcmToken") val gcmToken: String? = null,
)
