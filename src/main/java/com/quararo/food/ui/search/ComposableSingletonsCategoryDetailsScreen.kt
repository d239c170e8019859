/*
 * Keeps one stored composable lambda that shows CategoryDetailsScreen with fixed literal sample
 * arguments.
 */
package com.quararo.food.ui.search

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

object ComposableSingletonsCategoryDetailsScreen {
    /**
     * rememberNavController creates a new controller for this composition, so the screen gets its
     * own back stack.
     */
    internal val lambda1: @Composable () -> Unit =
        {
            CategoryDetailsScreen(
                rememberNavController(),
                "rice",
                "Rice",
                "Test",
                "sectionId",
                "description"
            )
        }
}
