/*
 * Routes checkout when the order has no address: a logged-in user goes to the map screen to pick a
 * location under the checkout no-address flow, and anyone else goes to the login screen first.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.graph.navigateToLocationSelectionMapScreen
import androidx.navigation.NavHostController

internal class CheckoutAddressResultHandler(
    private val navHostController: NavHostController,
) : (Boolean) -> Unit {
    override fun invoke(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            navHostController.navigateToLocationSelectionMapScreen(
                "NAVIGATION_FLOW_CHECKOUT_NO_ADDRESS",
            )
        } else {
            navHostController.navigate(
                route = ProfileNavScreen.Login.route,
            )
        }
    }
}
