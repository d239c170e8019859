/*
 * Holds one outlet order as parsed from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName. Nested types carry the order message, the delivery details with an
 * optional charge breakup and runner, and the list of dated status entries.
 */
package com.quararo.food.data.network.entity.api.order

import com.quararo.food.data.network.entity.api.FoodMeta
import com.quararo.food.data.network.entity.api.StatusInfo
import com.quararo.food.data.network.entity.api.cart.Billing
import com.google.gson.annotations.SerializedName

/**
 * Only outletAddress, outletId and outletLogo are typed nullable among the top-level properties;
 * all the others are declared non-null.
 */
data class OutletOrder(
    @SerializedName("billing")
    val billing: Billing,
    @SerializedName("creationDate")
    val creationDate: String,
    @SerializedName("deliveryInfo")
    val deliveryInfo: OrderDeliveryInfo,
    @SerializedName("items")
    val items: List<FoodMeta>,
    @SerializedName("message")
    val message: Message,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("outletAddress")
    val outletAddress: OutletAddress?,
    @SerializedName("outletId")
    val outletId: String?,
    @SerializedName("outletLogo")
    val outletLogo: String?,
    @SerializedName("outletName")
    val outletName: String,
    @SerializedName("orderStatusTime")
    val orderStatusTime: String,
    @SerializedName("status")
    val status: List<OrderStatusApiModel>,
    @SerializedName("statusInfo")
    val statusInfo: StatusInfo
) {
    data class Message(
        @SerializedName("description")
        val description: String,
        @SerializedName("orderStatus")
        val orderStatus: String,
        @SerializedName("text")
        val text: String
    )

    /**
     * breakup and breakupTexts are separate nullable lists, and nothing here ties their lengths
     * together, so code that reads both must check each one. runner and breakupTexts default to
     * null when not passed.
     */
    data class OrderDeliveryInfo(
        @SerializedName("deliveryCharge")
        val deliveryCharge: Double,
        @SerializedName("state")
        val state: String,
        @SerializedName("breakup")
        val breakup: List<Int>?,
        @SerializedName("selfPickup")
        val selfPickup: Boolean,
        @SerializedName("runner") val runner: Runner? = null,
        @SerializedName("breakupTexts") val breakupTexts: List<BreakupTexts>? = null
    ) {
        data class BreakupTexts(
            @SerializedName("title") val title: String,
            @SerializedName("value") val value: String
        )
    }

    /**
     * One entry of the order's status history; date and value both stay raw strings and are not
     * parsed here.
     */
    data class OrderStatusApiModel(
        @SerializedName("date") val date: String,
        @SerializedName("value") val value: String
    )

}
