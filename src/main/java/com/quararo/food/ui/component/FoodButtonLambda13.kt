/*
 * Renders a SAMPLE FoodOutlinedButton with isPreferDefaultColors set to false.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable

internal val FoodButtonLambda13: @Composable () -> Unit = {
    FoodOutlinedButton(
        isPreferDefaultColors = false,
        text = "SAMPLE"
    )
}
