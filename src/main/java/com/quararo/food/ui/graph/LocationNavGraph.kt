/*
 * Registers a nested graph routed as location_graph that holds the three location destinations,
 * plus two NavHostController helpers that build routes to the selection and map screens. The
 * selection and map routes carry optional query arguments, so opening either by its bare route
 * gives the declared defaults. The helpers fill those arguments, and their query keys must match
 * the templates below.
 */
package com.quararo.food.ui.graph

import com.quararo.food.ui.location.LocationFullScreen
import com.quararo.food.ui.location.LocationSelectionMapScreen
import com.quararo.food.ui.location.LocationSelectionScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navigation
import androidx.navigation.navArgument
import androidx.navigation.compose.composable

/**
 * Key and values of the navigation flow argument that tells the location screens which flow opened them
 */
const val NAVIGATION_FLOW_HOME = "NAVIGATION_FLOW_HOME"
const val NAVIGATION_FLOW_MANAGE_ADDRESS = "NAVIGATION_FLOW_MANAGE_ADDRESS"
const val NAVIGATION_FLOW_ADD_ADDRESS = "NAVIGATION_FLOW_ADD_ADDRESS"
const val NAVIGATION_FLOW_CHECKOUT_NO_ADDRESS = "NAVIGATION_FLOW_CHECKOUT_NO_ADDRESS"
const val NAVIGATION_FLOW_OUTLET = "NAVIGATION_FLOW_OUTLET"
/**
 * Used as the argument name in route templates and bundle lookups, but the query key that carries
 * it in URLs is navigationFlow; the other constants are the values sent under that key.
 */
const val NAVIGATION_FLOW = "NAVIGATION_FLOW"
const val NAVIGATION_FLOW_FULL_SCREEN = "NAVIGATION_FLOW_FULL_SCREEN"
const val NAVIGATION_FLOW_EXPLORE = "NAVIGATION_FLOW_EXPLORE"
const val NAVIGATION_FLOW_FULL_SCREEN_ADD_ADDRESS = "NAVIGATION_FLOW_FULL_SCREEN_ADD_ADDRESS"

fun NavGraphBuilder.locationNavGraph(
    navController: NavHostController,
    isFromRoot: Boolean = false,
) {
    navigation(
        startDestination = LocationNavScreen.Location.route, route = "location_graph"
    ) {
        composable(route = LocationNavScreen.Location.route) {
            LocationFullScreen(navController)
        }

        // Query arguments are optional, so a bare LOCATION_SELECTION also matches; for example,
        // navigateToLocationSelectionScreen(NAVIGATION_FLOW_OUTLET) yields
        // LOCATION_SELECTION?navigationFlow=NAVIGATION_FLOW_OUTLET&isCallBack=false.
        composable(route = LocationNavScreen.Selection.route + "?navigationFlow={$NAVIGATION_FLOW}&isCallBack={isCallBack}",
            arguments = listOf(navArgument(NAVIGATION_FLOW) {
                type = NavType.StringType
                defaultValue = NAVIGATION_FLOW_HOME
            }, navArgument("isCallBack") {
                type = NavType.BoolType
                defaultValue = false
            })) {

            // The elvis fallback repeats the declared default for the case of a missing arguments
            // bundle.
            val navigationFlow = it.arguments?.getString(NAVIGATION_FLOW) ?: NAVIGATION_FLOW_HOME
            val isCallBack = it.arguments?.getBoolean("isCallBack") ?: false

            LocationSelectionScreen(
                navHostController = navController,
                navigationFlow = navigationFlow,
                isCallBack = isCallBack
            )
        }

        composable(route = LocationNavScreen.Map.route + "?navigationFlow={$NAVIGATION_FLOW}&addressId={addressId}",
            arguments = listOf(navArgument(NAVIGATION_FLOW) {
                type = NavType.StringType
                defaultValue = NAVIGATION_FLOW_HOME
            }, navArgument("addressId") {
                type = NavType.StringType
                defaultValue = null
                // A null default is only accepted for a nullable string argument.
                nullable = true
            })) {
            val navigationFlow = it.arguments?.getString(NAVIGATION_FLOW) ?: NAVIGATION_FLOW_HOME
            val addressId = it.arguments?.getString("addressId")

            LocationSelectionMapScreen(
                navHostController = navController,
                navigationFlow = navigationFlow,
                addressId = addressId,
                isFromRoot = isFromRoot
            )
        }
    }
}

fun NavHostController.navigateToLocationSelectionMapScreen(flow: String, addressId: String? = null) {
    // The keys navigationFlow and addressId must match the query names in the map route template
    // above.
    navigate(LocationNavScreen.Map.route + "?navigationFlow=$flow&addressId=${addressId}")
}

fun NavHostController.navigateToLocationSelectionScreen(flow: String, isCallBack: Boolean = false) {
    navigate(LocationNavScreen.Selection.route + "?navigationFlow=$flow&isCallBack=$isCallBack")
}
