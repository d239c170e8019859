package com.quararo.food.utilis.event

import com.quararo.food.data.network.entity.ui.OrderStatus

data class FoodEvent(val type: FoodEventType, val data: Any? = null)

data class FoodOutletDeepLink(val id: String)

data class FoodOrderTracing(
    val orderId: String,
    val orderStatus: OrderStatus,
    val popBackId: String? = null,
    val inclusive: Boolean = false
)
