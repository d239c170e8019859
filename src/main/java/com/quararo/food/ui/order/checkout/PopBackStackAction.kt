/*
 * Back action that pops the current destination off the navigation back stack.
 */
package com.quararo.food.ui.order.checkout

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
