/*
 * A Shape whose outline is a row or column of ovals, spread evenly along the width or the height.
 * The dots are spaced so the first starts at the leading edge and the dots cover the whole length.
 */
package com.quararo.food.ui.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

data class DottedShape(
    val step: Dp,
    val direction: Direction = Direction.Horizontal
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        val stepPx: Float = with(density) { step.toPx() }
        val isDirectionHorizontal = direction == Direction.Horizontal
        val sizePx = if (isDirectionHorizontal) size.width else size.height
        // This is the number of dots after rounding. For example, a 100px width with a 12px step
        // gives 8 dots, so gap becomes 12.5px and the row fills exactly 100px. If the length is
        // under half a step, this rounds to 0 and no ovals are added.
        val stack = (sizePx / stepPx).roundToInt()
        val gap = sizePx / stack
        // Each dot takes half its gap along the main axis and the full size across it, leaving an
        // equal blank after it. With a 12.5px gap, each dot is 6.25px.
        val dotSize = if (isDirectionHorizontal)
            Size(width = gap / 2, height = size.height)
        else
            Size(width = size.width, height = gap / 2)

        repeat(stack) {
            // Dot number it starts at gap times it, so with a 12.5px gap the dots start at 0,
            // 12.5, 25 and so on.
            val offset = if (isDirectionHorizontal) Offset(gap * it, 0f) else Offset(0f, gap * it)
            path.addOval(Rect(offset = offset, size = dotSize))
        }
        path.close()
        return Outline.Generic(path)
    }
}
