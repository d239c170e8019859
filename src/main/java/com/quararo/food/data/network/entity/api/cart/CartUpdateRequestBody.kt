/*
 * Identifies the cart to update; the outlet, tip and coupon fields are each optional and default
 * to null.
 */
package com.quararo.food.data.network.entity.api.cart

data class CartUpdateRequestBody(
    val cartId: String,
    val outletId: String? = null,
    val tipAmount: Int? = null,
    val couponCode: String? = null
)
