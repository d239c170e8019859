/*
 * Defines a composable lambda that renders one fixed placeholder hint string.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val lastPlaceholderHint: @Composable () -> Unit = {
    Text("Your Placeholder/Hint")
}
