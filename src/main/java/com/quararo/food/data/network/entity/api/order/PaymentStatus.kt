/*
 * Gson model of a payment result, read from upper-case JSON keys, with a success check.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName

data class PaymentStatus(
    @SerializedName("ORDERID") val orderId: String,
    @SerializedName("STATUS") val status: String,
    @SerializedName("RESPMSG") val message: String,
    @SerializedName("TXNAMOUNT") val totalAmount: Double? = null
) {
    /**
     * Returns true only for that exact, case-sensitive status string; any other value returns
     * false.
     */
    fun isSuccess() = status == "TXN_SUCCESS"
}
