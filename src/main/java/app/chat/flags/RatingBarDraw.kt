/*
 * Paints a row of starCount stars across the whole draw scope. It splits the width into equal
 * slots separated by spacing and measures the part covered by the rating. RepeatedLayerDraw then
 * receives these sizes, both painters and both colour filters, and paints them inside an offscreen
 * layer.
 */
package app.chat.flags

import android.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import app.common.ValueChecks
import kotlin.jvm.internal.Lambda

internal class RatingBarDraw(
    private val starCount: Int,
    private val painterEmpty: Painter,
    private val painterFilled: Painter,
    private val filledStroke: androidx.compose.ui.graphics.ColorFilter,
    private val emptyStroke: androidx.compose.ui.graphics.ColorFilter
) : Lambda<Unit>(4), (DrawScope, Float, Float, Any?) -> Unit {
    override fun invoke(drawScope: DrawScope, rating: Float, spacing: Float, stars: Any?) {
        ValueChecks.verify(stars)
        val count = starCount
        val painterStroke = filledStroke
        val stroke = emptyStroke
        val painter = painterEmpty
        val painter2 = painterFilled
        // With no stars there is nothing to draw, and returning here also keeps the slot division
        // below from dividing by zero.
        if (count == 0) {
            return
        }
        val width = drawScope.size.width
        // Example: a width of 100 with 5 stars and spacing 5 gives (100 - 4 * 5) / 5 = 16 per
        // star.
        val itemWidth = (width - (count - 1) * spacing) / count
        val height = drawScope.size.height
        val drawSize = minOf(height, itemWidth)
        // Each whole star adds its trailing gap, so rating 2.5 with a slot of 16 and spacing 5
        // gives 2 * 5 + 2.5 * 16 = 50, and toInt truncates toward zero. The remaining width is
        // passed as the unfilled part.
        val filledWidth = rating.toInt() * spacing + rating * itemWidth
        val repeated = RepeatedLayerDraw(
            count,
            itemWidth,
            spacing,
            filledWidth,
            width - filledWidth,
            height,
            painter2,
            drawSize,
            stroke,
            painter,
            painterStroke
        )
        // Stars are drawn into an offscreen layer that is merged back afterwards.
        val canvas: Canvas = drawScope.drawContext.canvas.nativeCanvas
        val saveLayer = canvas.saveLayer(null, null)
        repeated.invoke(drawScope)
        // Restoring to the count that saveLayer returned pops the layer together with any saves
        // made inside it.
        canvas.restoreToCount(saveLayer)
    }
}
