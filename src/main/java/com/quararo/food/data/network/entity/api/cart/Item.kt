/*
 * Cart line naming an item, its outlet and quantity; addons and variants default to null.
 */
package com.quararo.food.data.network.entity.api.cart

data class Item(
    val itemId: String,
    val outletId: String,
    val quantity: Int,
    val addons: List<CartVariantAddons>? = null,
    val variants:List<CartVariantAddons>?=null
)
