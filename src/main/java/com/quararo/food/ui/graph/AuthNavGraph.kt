/*
 * Registers a nested "auth_graph" navigation graph holding one login/signup destination, which is
 * also its start destination, so navigating to the graph's route opens that screen.
 */
package com.quararo.food.ui.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.quararo.food.ui.signinsignup.BoardingLoginSignupScreen

fun NavGraphBuilder.authNavGraph(navController: NavHostController) {
    navigation(
        route = "auth_graph",
        startDestination = AuthNavScreen.LoginSignup.route,
    ) {

        composable(
            route = AuthNavScreen.LoginSignup.route
        )
        {
            BoardingLoginSignupScreen(navController)
        }
    }
}
