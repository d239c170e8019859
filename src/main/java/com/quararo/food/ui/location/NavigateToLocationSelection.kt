/*
 * Click action that opens the location selection screen for the stored navigation flow, passing
 * true as the second argument of that call.
 */
package com.quararo.food.ui.location

import androidx.navigation.NavHostController
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen

internal class NavigateToLocationSelection(
    private val navHostController: NavHostController,
    private val navigationFlow: String
) : () -> Unit {
    override fun invoke() {
        navHostController.navigateToLocationSelectionScreen(navigationFlow, true)
    }
}
