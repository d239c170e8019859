/*
 * Pairs an Address with a cart id as a pre-checkout request body.
 */
package com.quararo.food.data.network.entity.api.cart

data class PreCheckoutRequestBody(val address: Address, val cartId: String)
