/*
 * Event details for a search: the searched text plus the matched dish and restaurant lists.
 */
package com.quararo.food.data.network.entity.api.analytics

data class SearchForRestaurantsOrFoodEventRequest(
    val searchMenuItem: String,
    val fetchedDishes: List<String>,
    val fetchedRestaurant: List<String>,
) : EventRequest.EventDetails(eventName = "search_for_restaurants_or_food")
