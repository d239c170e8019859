/*
 * Describes a failed checkout by error message, outlet and cart, named "unable_to_checkout".
 */
package com.quararo.food.data.network.entity.api.analytics

data class UnableToCheckoutEventRequest(
    val errorMessage: String,
    val outletId: String,
    val outletName: String,
    val cartId: String,
) : EventRequest.EventDetails(eventName = "unable_to_checkout")
