/*
 * Request body that Gson serializes, sending a mobile number, country code and device id.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class SendOtpApiRequest(
    @b_2("mobile")
    val mobile: String,
    @b_2("countryCode")
    val countryCode: String,
    @b_2("deviceId")
    val deviceId: String,
)
