/*
 * Renders a SAMPLE FoodOutlinedButton passing only its text, so other parameters keep their
 * defaults.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable

internal val FoodButtonLambda12: @Composable () -> Unit = {
    FoodOutlinedButton(
        text = "SAMPLE"
    )
}
