/*
 * Supplies the fixed placeholder text used by the empty-field preview.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val emptyFoodTextFieldPreviewPlaceholder: @Composable () -> Unit = {
    Text("Your Placeholder/Hint")
}
