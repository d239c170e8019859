/*
 * Holds the order id, number, amount, token, transaction id and callback URL returned for a new
 * order.
 */
package com.quararo.food.data.network.entity.api.order

data class NewOrderResponseBody(
    val mid: String,
    val orderId: String,
    val orderNum: String,
    val token: String,
    val totalAmount: Double,
    val transactionId: String,
    val callbackUrl: String
)
