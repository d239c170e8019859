/*
 * Provides the fixed placeholder text passed to the outlined field preview.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val outlinedPreviewPlaceholder: @Composable () -> Unit = {
    Text("Your Placeholder/Hint")
}
