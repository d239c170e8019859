/*
 * Callback that leaves the current screen by calling navigateUp on the held controller.
 */
package com.quararo.food.ui.order.track

import androidx.navigation.NavHostController as c0_2

class NavigateBackAction(
    private val navHostController: c0_2
) : () -> Unit {
    override fun invoke() {
        navHostController.navigateUp()
    }
}
