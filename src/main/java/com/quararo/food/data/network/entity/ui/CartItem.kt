/*
 * Holds one cart line, a DishInfo with quantity, subtotal and price strings; only rating is
 * reassignable after construction.
 */
package com.quararo.food.data.network.entity.ui

data class CartItem(
    val dishInfo: DishInfo,
    val quantity: Int = 0,
    var rating: Float = 0.0f,
    val description: String = "",
    val dishIndex: Int = -1,
    val subTotal: Double? = null,
    val itemOfferPrice: String = "",
    val itemOriginalTotal: String = ""

)
