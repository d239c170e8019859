/*
 * Account deletion request body, sent as JSON keys "otp" and "reason".
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonName

data class DeleteAccountBody(
    @JsonName("otp") val otp: String,
    @JsonName("reason")
    val reason: String
)
