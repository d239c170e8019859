/*
 * Renders a SAMPLE FoodButton with isPreferDefaultColors set to false.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable

internal val FoodButtonLambda10: @Composable () -> Unit = {
    FoodButton(
        isPreferDefaultColors = false,
        text = "SAMPLE"
    )
}
