/*
 * Holds the base route string for the order tracking destination.
 */
package com.quararo.food.ui.graph

sealed class OrderNavScreen(val route: String) {

    data object OrderTracking : OrderNavScreen("ORDER_TRACKING")
}
