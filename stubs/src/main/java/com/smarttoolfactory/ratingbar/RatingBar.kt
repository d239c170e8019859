// Stands in for the rating-bar library com.smarttoolfactory.ratingbar (not served by any registry):
// the RatingBar composable with the parameters this app passes.
package com.smarttoolfactory.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval
import kotlin.math.ceil

/**
 * itemCount items of itemSize, space apart; each is painterEmpty with painterFilled drawn over the
 * filled part. A touch at x sets the rating to the items left of x plus the touched item's fraction,
 * rounded up to ratingInterval; without allowZeroRating it is at least one step.
 */
@Composable
fun RatingBar(
    rating: Float,
    painterEmpty: Painter,
    painterFilled: Painter,
    modifier: Modifier = Modifier,
    itemSize: Dp = 28.dp,
    space: Dp = 0.dp,
    itemCount: Int = 5,
    ratingInterval: RatingInterval = RatingInterval.Full,
    allowZeroRating: Boolean = true,
    gestureStrategy: GestureStrategy = GestureStrategy.DragAndPress,
    onRatingChangeFinished: (Float) -> Unit = {},
    onRatingChange: (Float) -> Unit,
) {
    val itemPx = with(LocalDensity.current) { itemSize.toPx() }
    val stepPx = itemPx + with(LocalDensity.current) { space.toPx() }
    val onChange = rememberUpdatedState(onRatingChange)
    val finish = rememberUpdatedState(onRatingChangeFinished)
    fun ratingAt(x: Float): Float {
        val whole = (x / stepPx).toInt().coerceIn(0, itemCount)
        val raw = (whole + ((x - whole * stepPx) / itemPx).coerceIn(0f, 1f)).coerceIn(0f, itemCount.toFloat())
        val step = when (ratingInterval) { RatingInterval.Full -> 1f; RatingInterval.Half -> 0.5f; RatingInterval.Unconstrained -> 0f }
        val rounded = if (step == 0f) raw else ceil(raw / step) * step
        return if (allowZeroRating) rounded else rounded.coerceAtLeast(if (step == 0f) 0.01f else step)
    }
    var input: Modifier = Modifier
    if (gestureStrategy != GestureStrategy.None) input = input.pointerInput(gestureStrategy, itemCount) {
        detectTapGestures { ratingAt(it.x).let { r -> onChange.value(r); finish.value(r) } }
    }
    if (gestureStrategy == GestureStrategy.DragAndPress) input = input.pointerInput(itemCount) {
        var last = 0f
        detectHorizontalDragGestures(onDragEnd = { finish.value(last) }) { pointer, _ ->
            last = ratingAt(pointer.position.x)
            onChange.value(last)
        }
    }
    Row(modifier.then(input), horizontalArrangement = Arrangement.spacedBy(space)) {
        repeat(itemCount) { index ->
            val fill = (rating - index).coerceIn(0f, 1f)
            Box(Modifier.size(itemSize)) {
                Image(painterEmpty, null, Modifier.fillMaxSize())
                Image(painterFilled, null, Modifier.fillMaxSize().drawWithContent {
                    clipRect(right = size.width * fill) { this@drawWithContent.drawContent() }
                })
            }
        }
    }
}
