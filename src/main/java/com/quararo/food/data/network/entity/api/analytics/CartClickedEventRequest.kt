/*
 * Analytics payload for a cart click, naming the cart and its outlet's locality and city.
 */
package com.quararo.food.data.network.entity.api.analytics

data class CartClickedEventRequest(
    val cartId: String,
    val outletId: String,
    val outletName: String,
    val outletLocality: String,
    val outletCity: String,
) : EventRequest.EventDetails(
    eventName = "cart_clicked",
)
