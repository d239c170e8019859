/*
 * No-argument callback that pops the current destination off the navigation back stack.
 */
package com.quararo.food.ui.order.rating

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
