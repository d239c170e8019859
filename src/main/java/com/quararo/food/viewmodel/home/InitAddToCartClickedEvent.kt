/*
 * Reports an add-to-cart click in two ways, each with the same five dish and source fields. It
 * first sends an EventRequest through the analytics repository, then logs a Facebook app event.
 */
package com.quararo.food.viewmodel.home

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger as EventLogger
import com.quararo.food.data.network.entity.api.analytics.AddToCartEventRequest
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.entity.ui.DishInfo

internal suspend fun CartViewModel.initAddToCartClickedEvent(dishInfo: DishInfo, source: String) {
    // The repository call comes first, so if it throws, the Facebook event is not logged.
    analyticsRepository.initEvent(
        EventRequest(
            addToCartEvent = AddToCartEventRequest(
                itemId = dishInfo.id,
                itemName = dishInfo.name,
                outletId = dishInfo.outletId,
                outletName = dishInfo.outletName,
                source = source
            )
        )
    )
    val logger = EventLogger.newLogger(application.applicationContext)
    val bundle = Bundle()
    bundle.putString("itemId", dishInfo.id)
    bundle.putString("itemName", dishInfo.name)
    bundle.putString("outletId", dishInfo.outletId)
    bundle.putString("outletName", dishInfo.outletName)
    bundle.putString("source", source)
    // fb_mobile_add_to_cart is the Facebook SDK's standard add-to-cart event name. The bundle keys
    // match the AddToCartEventRequest fields.
    logger.logEvent("fb_mobile_add_to_cart", bundle)
}
