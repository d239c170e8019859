/*
 * Renders a SAMPLE FoodOutlinedButton whose border color and content color both use the theme's
 * secondary color, the latter through FoodButtonDefaults.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable
import com.quararo.food.ui.theme.FoodTheme

internal val FoodButtonLambda11: @Composable () -> Unit = {
    FoodOutlinedButton(
        borderColor = FoodTheme.colorScheme.secondary,
        colors = FoodButtonDefaults.outlinedButtonColors(
            contentColor = FoodTheme.colorScheme.secondary
        ),
        text = "SAMPLE"
    )
}
