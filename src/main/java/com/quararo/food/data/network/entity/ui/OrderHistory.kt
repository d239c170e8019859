/*
 * Tags an order history entry by type, with card details that default to null.
 */
package com.quararo.food.data.network.entity.ui

data class OrderHistory(val type: OrderHistoryType, val data: OrderCardDetails? = null)
