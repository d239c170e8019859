/*
 * Builds the order-rating request body, whose field names Gson takes from the SerializedName
 * annotations.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * The delivery rating is sent under the all-lowercase key "deliveryrating".
 */
data class RateOrderPayload(
    @b_2("orderId")
    val orderId: String,
    @b_2("foodRating")
    val foodRating: FoodRating = FoodRating(),
    @b_2("deliveryrating")
    val deliveryRating: DeliveryRating = DeliveryRating(),
    @b_2("itemRating")
    val itemRating: ArrayList<ItemRating> = ArrayList(),
    @b_2("comment")
    val comment: String? = null
)
