/*
 * Builds the top-level navigation host holding the auth, location and home destinations, then,
 * once composed, subscribes to the root event bus and calls FoodUserManager.registerSalesIqUser. A
 * LOGOUT or DELETE event clears stored user data and navigates to the auth graph.
 */
package com.quararo.food.ui.graph

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.manager.FoodUserManager

@Composable
fun RootNavigationGraph(
    navHostController: NavHostController,
    startDestination: String,
    owner: LifecycleOwner
) {
    NavHost(
        navController = navHostController,
        startDestination = startDestination,
        route = "root_graph"
    ) {
        authNavGraph(navHostController)
        locationNavGraph(navHostController, true)
        composable(route = "home_graph") {
            MainHomeScreen()
        }
    }
    // Keyed on Unit, so subscribing and registering run once per entry into composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        registerEventBus(owner, navHostController)
        FoodUserManager.registerSalesIqUser()
    }
}

private fun logout(navHostController: NavHostController) {
    FoodUserManager.clearData()
    navHostController.navigate("auth_graph") {
        // Pops everything above the root graph but keeps the root itself, so back from the auth
        // screens cannot reach the cleared session.
        popUpTo("root_graph") {
            inclusive = false
        }
    }
}

// Drops earlier observers of this owner so a logout/delete event is handled once.
private fun registerEventBus(owner: LifecycleOwner, navHostController: NavHostController) {
    FoodEventBus.INSTANCE.rootEventBus.removeObservers(owner)
    FoodEventBus.INSTANCE.rootEventBus.observe(owner) { event ->
        when (event.type) {
            FoodEventType.LOGOUT, FoodEventType.DELETE -> logout(navHostController)
            else -> {}
        }
    }
}
