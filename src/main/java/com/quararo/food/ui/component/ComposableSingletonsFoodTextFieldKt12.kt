/*
 * Provides a label lambda that renders fixed text in whatever TextStyle the caller supplies.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

internal val emptyFoodTextFieldPreviewLabel: @Composable (TextStyle) -> Unit = { style ->
    Text("Your Label", style = style)
}
