/*
 * A Compose draw modifier that renders its content through an offscreen layer whose paint applies
 * the saturation color filter.
 */
package com.quararo.food.utilis.extension

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

/**
 * Draws the content into a layer painted with a saturation filter, so it appears in greyscale.
 */
class GreyScaleModifier : DrawModifier {

    override fun ContentDrawScope.draw() {
        val greyScalePaint = Paint().apply {
            colorFilter = getSaturationFilter()
        }
        drawIntoCanvas {
            val rect = Rect(
                left = 0f,
                top = 0f,
                right = this@draw.size.width,
                bottom = this@draw.size.height
            )
            // The layer covers exactly the node's size, and the content is drawn into it, so the
            // filter applies to everything when the layer is composited.
            it.saveLayer(rect, greyScalePaint)
            drawContent()
            // This restore pairs with saveLayer; without it, later drawing would stay inside the
            // filtered layer.
            it.restore()
        }
    }
}
