/*
 * Holds a composable lambda that renders HelpAndSupportScreen with a fresh, locally remembered
 * navigation controller.
 */
package com.quararo.food.ui.profile.helpsupport

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal val helpAndSupportLambda1: @Composable () -> Unit =  @Composable {
    HelpAndSupportScreen(rememberNavController())
}
