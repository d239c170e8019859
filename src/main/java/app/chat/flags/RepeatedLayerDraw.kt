/*
 * Draws a row of repeatCount items, each slot one itemWidth plus spacing further right. First the
 * start painter is drawn in every slot, then a filled rectangle is blended over them, then the end
 * painter is drawn in every slot on top.
 */
package app.chat.flags

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.ColorFilter
import graphics.LongValue
import androidx.compose.ui.graphics.painter.Painter

/**
 * Draws the start layer once per item, a rectangle over it, then the end layer once per item.
 */
class RepeatedLayerDraw(private val repeatCount: Int, private val itemWidth: Float, private val spacing: Float, private val rectX: Float, private val rectWidth: Float, private val rectHeight: Float, private val startLayer: Painter, private val itemHeight: Float, private val startFilter: ColorFilter?, private val endLayer: Painter, private val endFilter: ColorFilter?) :
    kotlin.jvm.internal.Lambda<Unit>(1), Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        for (i in 0 until repeatCount) {
            // Slot i begins at i * (itemWidth + spacing); with itemWidth 40 and spacing 8, slot 2
            // begins at 96.
            val dx = spacing * i.toFloat() + itemWidth * i.toFloat()
            drawScope.drawContext.transform.translate(dx, 0.0f)
            startLayer.draw(drawScope, Size(itemWidth, itemHeight), 1.0f, startFilter)
            // Undoing the translation keeps each slot measured from the original origin instead of
            // adding up offsets.
            drawScope.drawContext.transform.translate(-dx, -0.0f)
        }
        // SrcIn keeps the fill only where pixels were already drawn, so the rectangle from rectX
        // to rectX + rectWidth tints just the start-layer shapes it covers.
        drawScope.drawRect(LongValue.fillColor, Offset(rectX, 0.0f), Size(rectWidth, rectHeight), blendMode = BlendMode.SrcIn)
        for (i in 0 until repeatCount) {
            val dx = spacing * i.toFloat() + itemWidth * i.toFloat()
            drawScope.drawContext.transform.translate(dx, 0.0f)
            // Drawn after the fill, so the end layer is not tinted by it.
            endLayer.draw(drawScope, Size(itemWidth, itemHeight), 1.0f, endFilter)
            drawScope.drawContext.transform.translate(-dx, -0.0f)
        }
    }
}
