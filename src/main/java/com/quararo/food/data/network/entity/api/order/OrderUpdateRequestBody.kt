/*
 * Request body naming the order to update, where mobile is optional and has a null default.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName

data class OrderUpdateRequestBody(@SerializedName("orderId") val orderId: String, @SerializedName("mobile") val mobile: String? = null)
