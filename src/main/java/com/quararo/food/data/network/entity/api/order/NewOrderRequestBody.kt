package com.quararo.food.data.network.entity.api.order

import com.quararo.food.data.network.entity.api.AddressApiModel

/**
 * request body for new order request to the API
 */
data class NewOrderRequestBody(
    val address: AddressApiModel,
    val cartId: String,
    val delivery: Delivery,
    val saveDeliveryTip: Boolean,
    val specialInstructions: String,
)
