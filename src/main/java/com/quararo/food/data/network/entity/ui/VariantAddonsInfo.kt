/*
 * Result of cartRequestData, holding a dish's chosen addons and variants as cart entries with
 * their summed price and validity.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.cart.CartVariantAddons

data class VariantAddonsInfo (
    val addons:List<CartVariantAddons> = emptyList(),
    val variants:List<CartVariantAddons> = emptyList(),
    val totalPrice:Double = 0.0,
    val isValid:Boolean,
    val isVariantContains:Boolean
)
