/*
 * Base route strings for the location destinations, extended with query arguments where
 * registered.
 */
package com.quararo.food.ui.graph

sealed class LocationNavScreen(val route: String) {
    data object Location : LocationNavScreen("LOCATION_DETAILS")

    data object Selection : LocationNavScreen("LOCATION_SELECTION")

    data object Map : LocationNavScreen("LOCATION_MAP")
}
