/*
 * Holds one shared composable lambda that renders BoardingLoginSignupScreen. Its nav controller
 * comes from rememberNavController, which keeps the same controller across recompositions.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

/**
 * A file oriented to BoardingLoginSignupScreen
 *
 */


@Suppress("KotlinConstantConditions", "UNUSED_ANONYMOUS_PARAMETER")
internal object ComposableSingletonsBoardingLoginSignupScreenKt {
   internal val lambda1: @Composable () -> Unit = {
       BoardingLoginSignupScreen(
           navHostController = rememberNavController()
       )
   }
}
