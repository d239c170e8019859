/*
 * Renders fixed label text, styled by the TextStyle passed in by the caller.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

internal val filledFoodTextFieldPreviewLabel: @Composable (TextStyle) -> Unit = { style ->
    Text("Your Label", style = style)
}
