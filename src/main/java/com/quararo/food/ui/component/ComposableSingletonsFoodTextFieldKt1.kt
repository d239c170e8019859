/*
 * Holds a composable lambda that draws a fixed placeholder hint string.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val firstPlaceholderHint: @Composable () -> Unit = {
    Text("Your Placeholder/Hint")
}
