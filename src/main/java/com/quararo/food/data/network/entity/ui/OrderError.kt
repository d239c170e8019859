/*
 * Pairs an order error message with the category of error it belongs to.
 */
package com.quararo.food.data.network.entity.ui

data class OrderError(
    val message: String,
    val orderErrorType: OrderErrorType
)
