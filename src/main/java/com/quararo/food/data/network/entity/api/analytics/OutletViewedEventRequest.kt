/*
 * Carries the outlet, promo, source and section fields reported when an outlet is viewed, under
 * the event name outlet_viewed; no field has a default.
 */
package com.quararo.food.data.network.entity.api.analytics

data class OutletViewedEventRequest(
    val outletId: String,
    val outletName: String,
    val outletLocality: String,
    val outletCity: String,
    val promoId: String,
    val source: String,
    val sectionId: String,
    val title: String,
    val description: String
): EventRequest.EventDetails(
    eventName = "outlet_viewed",
)
