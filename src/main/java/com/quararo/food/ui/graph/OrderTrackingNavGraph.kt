/*
 * Defines the order tracking destination and the call that opens it. navigateToOrderTracking fills
 * the route's two path segments, orderId then the status value, and the composable reads them back
 * as strings.
 */
package com.quararo.food.ui.graph

import com.quararo.food.data.network.entity.ui.OrderDetailsKt.toOrderStatus
import com.quararo.food.ui.order.track.OrderTrackingScreen
import com.quararo.food.utilis.event.FoodOrderTracing
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import androidx.navigation.compose.composable

fun NavHostController.navigateToOrderTracking(data: FoodOrderTracing) {
    navigate("${OrderNavScreen.OrderTracking.route}/${data.orderId}/${data.orderStatus.value}") {
        // A null or blank popBackId skips popping; otherwise the back stack is popped to that
        // route first, and that route is also removed when inclusive is true.
        data.popBackId?.takeIf { it.isNotBlank() }?.let { popUpToId ->
            popUpTo(popUpToId) { inclusive = data.inclusive }
        }
    }
}

fun NavGraphBuilder.orderTrackingNavGraph(navHostController: NavHostController) {
    navigation(
        startDestination = "${OrderNavScreen.OrderTracking.route}/{orderId}/{orderStatus}",
        route = "order_tracking_graph"
    ) {
        composable(
            route = "${OrderNavScreen.OrderTracking.route}/{orderId}/{orderStatus}"
        ) {
            // With no arguments bundle nothing is shown; a missing orderId becomes an empty
            // string.
            it.arguments?.let { argument ->
                OrderTrackingScreen(
                    navHostController = navHostController,
                    orderId = argument.getString("orderId").orEmpty(),
                    orderStatus = toOrderStatus(argument.getString("orderStatus"))
                )
            }
        }
    }
}
