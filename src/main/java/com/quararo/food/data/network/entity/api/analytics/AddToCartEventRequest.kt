/*
 * Analytics payload for adding an item to a cart, sent as event item_added_cart.
 */
package com.quararo.food.data.network.entity.api.analytics

data class AddToCartEventRequest(
    val itemId: String,
    val itemName: String,
    val outletId: String,
    val outletName: String,
    val source: String,
) : EventRequest.EventDetails(
    eventName = "item_added_cart",
)
