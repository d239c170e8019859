/*
 * Renders fixed label text using the TextStyle the caller passes in.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

internal val textStyleLabel: @Composable (TextStyle) -> Unit = { style ->
    Text("Label", style = style)
}
