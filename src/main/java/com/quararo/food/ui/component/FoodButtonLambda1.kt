/*
 * Renders a FoodButton labelled SAMPLE whose container color is the theme's secondary color, set
 * through Material3 ButtonDefaults.buttonColors.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import com.quararo.food.ui.theme.FoodTheme

internal val FoodButtonLambda1: @Composable () -> Unit = {
    val buttonDefaults = ButtonDefaults
    FoodButton(
        colors = buttonDefaults.buttonColors(
            FoodTheme.colorScheme.secondary
        ),
        text = "SAMPLE"
    )
}
