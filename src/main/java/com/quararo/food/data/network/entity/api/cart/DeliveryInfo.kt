/*
 * Immutable Gson-mapped record of a cart's delivery charges, pickup options, distance and timing.
 */
package com.quararo.food.data.network.entity.api.cart

import com.google.gson.annotations.SerializedName as b_2

data class DeliveryInfo(
    val breakup:List<Int?>?,
    val canSelfPickup:Boolean,
    @b_2("category_id")
    val categoryId: String,
    val city: String,
    val config: Config,
    val deliveryCharge:Int,
    val deliveryPromo:String,
    val distance: Double,
    @b_2("estimated_price")
    val estimatedPrice: Int,
    val eta: Int,
    val originalDelivery:Int,
    val selfPickup:Boolean,
    val totalDeliveryCharge:Int,
    val transactionId:String,
    val zone: String
)
