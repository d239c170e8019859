/*
 * Carries cart, order and outlet fields for a pay click under the event name pay_clicked; all
 * values, including cartValue, are strings.
 */
package com.quararo.food.data.network.entity.api.analytics

data class PayClickedEventRequest(
    val cartId: String,
    val cartValue: String,
    val orderId: String,
    val outletId: String,
    val outletName: String,
    val outletLocality: String,
    val outletCity: String
): EventRequest.EventDetails(
    eventName = "pay_clicked",
)
