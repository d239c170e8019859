/*
 * Pairs a cart id with the single item to send in a cart request.
 */
package com.quararo.food.data.network.entity.api.cart

data class CartRequestBody(
    val cartId: String,
    val item: Item
)
