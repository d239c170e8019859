/*
 * Describes a delivery runner; the phone number is read from either the "phone_number" or "phone"
 * JSON key.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName

data class Runner(
    @SerializedName("name") val name : String,
    @SerializedName(value = "phone_number", alternate = ["phone"]) val phoneNumber : String,
    @SerializedName("location") val location: RunnerLocation,
    @SerializedName("deliveryPartner") val deliveryPartner: String? = "",
)
