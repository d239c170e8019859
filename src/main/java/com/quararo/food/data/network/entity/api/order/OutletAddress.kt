/*
 * Outlet address read with Gson, where longLat is filled from either the "longLat" key or its
 * alternate "location", and mobile and fullAddress have null defaults.
 */
package com.quararo.food.data.network.entity.api.order

import com.quararo.food.data.network.entity.api.LongLat
import com.google.gson.annotations.SerializedName

data class OutletAddress(
    @SerializedName("mobile")
    val mobile:String? = null,
    @SerializedName(
        value = "longLat",
        alternate = ["location"]
    ) val longLat: LongLat,
    @SerializedName("addressLine") val addressLine: String?,
    @SerializedName("fullAddress") val fullAddress: String? = null
)
