/*
 * Click action that opens the profile graph's manage address screen, pushing a new destination on
 * each call.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.ui.graph.ProfileNavScreen
import androidx.navigation.NavHostController

internal class ManageAddressAction(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(
            route = ProfileNavScreen.ManageAddress.route,
        )
    }
}
