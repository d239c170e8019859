/*
 * Holds a drawable Path with an optional color and stroke width.
 */
package com.quararo.food.ui.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

data class ScratchPath(
    val path: Path,
    val color: Color = Color.Unspecified,
    val width: Float = 90f
)
