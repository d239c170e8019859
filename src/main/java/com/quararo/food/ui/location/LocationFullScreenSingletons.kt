/*
 * Keeps one composable that draws LocationFullScreen with a navigation controller it creates
 * itself.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

object LocationFullScreenSingletons {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        LocationFullScreen(
            navHostController = rememberNavController()
        )
    }
}
