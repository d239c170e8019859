package com.quararo.food.utilis.extension

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

/**
 * Multiplies the red, green and blue channels by fixed scales and leaves alpha unchanged.
 */
class ColorFilterModifier(
    private val redScale: Float,
    private val greenScale: Float,
    private val blueScale: Float,
) : DrawModifier {

    override fun ContentDrawScope.draw() {
        // The diagonal of the 4x5 matrix scales each channel; alpha stays at 1.
        val paint = Paint().apply {
            colorFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToScale(redScale, greenScale, blueScale, 1f) })
        }
        drawIntoCanvas {
            it.saveLayer(Rect(0f, 0f, size.width, size.height), paint)
            drawContent()
            it.restore()
        }
    }
}
