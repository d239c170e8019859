/*
 * Holds one past order as Gson reads it from the order-history response, with each property tied
 * to its JSON key by @SerializedName. OrderHistoryData keeps a list of these, and its toUiModel
 * turns each one into an OrderCardDetails card, reading the items, dates, total, status, rating,
 * app name and express data.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.StatusInfo

/**
 * rating is a Float that toUiModel wraps in RatingInfo. rated and canRate go into the status data
 * separately, and totalAmount becomes the card's grand total.
 */
data class OrderHistory(
    @SerializedName("_id") val id: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("creationDate") val creationDate: String,
    @SerializedName("description") val description: String?,
    @SerializedName("items") val items: List<OrderHistoryItem>,
    @SerializedName("orderNum") val orderNum: String,
    @SerializedName("orderStatus") val orderStatus: String?,
    @SerializedName("orderStatusTime") val orderStatusTime: String?,
    @SerializedName("deliveryStatus") val deliveryStatus: String?,
    @SerializedName("rated") val rated: Boolean,
    @SerializedName("canRate") val canRate: Boolean,
    @SerializedName("rating") val rating: Float,
    @SerializedName("text") val text: String?,
    @SerializedName("totalAmount") val totalAmount: Double,
    @SerializedName("isRefund") val isRefund: Boolean,
    @SerializedName("outletId") val outletId: String?,
    @SerializedName("outletName") val outletName: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("statusInfo") val statusInfo: StatusInfo,
    @SerializedName("locality") val locality: String?,
    @SerializedName("expressData") val expressData: ExpressData?,
    @SerializedName("appName") val appName: String?,
)
