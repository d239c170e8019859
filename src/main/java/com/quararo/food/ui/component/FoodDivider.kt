/*
 * Draws single-line dividers on a Canvas. The horizontal one fills the parent's width and is
 * exactly thickness tall, while the vertical one fills the parent's height and is exactly
 * thickness wide. In both, one line with stroke width thickness runs through the middle of the
 * box, so the stroke covers the whole box.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color
) {
    // Both size modifiers are added after the caller's modifier, so anything the caller chained is
    // applied before them.
    val drawMod = modifier
        .fillMaxWidth()
        .height(thickness)
    Canvas(modifier = drawMod) {
        val width = size.width
        // Line is centred within the stroke's own height
        val y = thickness.toPx() / 2
        drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(width, y),
            strokeWidth = thickness.toPx(),
        )
    }
}

@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color
) {
    val drawMod = modifier
        .fillMaxHeight()
        .width(thickness)
    Canvas(modifier = drawMod) {
        // For a 2.dp thickness at density 2, the box is 4px wide and the line runs at x = 2px with
        // a 4px stroke, covering x 0 to 4.
        drawLine(
            color = color,
            start = Offset(thickness.toPx() / 2, 0f),
            end = Offset(thickness.toPx() / 2, size.height),
            strokeWidth = thickness.toPx(),
        )
    }
}
