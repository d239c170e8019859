/*
 * Carries promo click fields as event details, always under the fixed event name "promo_click".
 */
package com.quararo.food.data.network.entity.api.analytics

data class PromoClickEventRequest(
    val promoId: String,
    val sectionId: String,
    val title: String,
    val description: String,
    val layoutId: Int,
    val displayOrderSeq: Int,
    val source: String,
) : EventRequest.EventDetails(eventName = "promo_click")
