/*
 * On any error, including a null one, hands routing to handleNavigation with the outlet flag and
 * the current outlet id.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController as c0_2

private class CheckoutNavigationOnError(
    private val navHostController: c0_2,
    private val isFromOutlet: Boolean,
    private val outletIdState: MutableState<String>
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        // The outlet id is read from the state when the error arrives, not when this object is
        // built.
        navHostController.handleNavigation(
            isFromOutlet = isFromOutlet,
            outletId = outletIdState.value
        )
    }
}
