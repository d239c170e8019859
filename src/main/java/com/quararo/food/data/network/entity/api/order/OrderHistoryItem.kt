/*
 * Holds one dish line of a past order. toUiModel reads its name, quantity and description, and
 * passes the whole item to toUiDishType.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName

data class OrderHistoryItem(
    @SerializedName("name") val name: String?,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("description") val description: String,
    @SerializedName("isVeg") val isVeg: Boolean,
    @SerializedName("containsEgg") val containsEgg: Boolean
)
