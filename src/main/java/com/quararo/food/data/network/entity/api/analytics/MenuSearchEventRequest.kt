/*
 * Menu search event details carrying the outlet and fetched dish list.
 */
package com.quararo.food.data.network.entity.api.analytics

data class MenuSearchEventRequest(
    val outletId: String,

    val outletName: String,

    val fetchedDishes: List<String>
) : EventRequest.EventDetails(eventName = "menu_search")
