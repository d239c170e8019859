/*
 * Works out item size and spacing in pixels from the box constraints, precomputes each item's
 * horizontal range, and keeps an Animatable offset in step with the clamped value. The drag and
 * tap detectors and the draw lambda share the same ranges, spacing, Animatable and coroutine
 * scope. The output is one Spacer sized to the whole row.
 */
package app.chat.flags

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.drawBehind
import app.actions.TrackDrawLambda
import app.animation3.AnimatedChange
import app.animation3.InteractionMode
import app.animation3.SnapMode
import change.ChangeBase
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Lays out the items inside the available constraints and wires the drag and tap gestures.
 */
@Composable
fun BoxWithConstraintsScope.SliderLayout(
    sizeDp: Float,
    itemWidthPx: Float,
    steps: Int,
    itemHeightPx: Float,
    value: Float,
    positionMode: InteractionMode,
    spacingDp: Float,
    interaction: ChangeBase,
    onTrackDrag: Function1<Float, Unit>?,
    range: SnapMode,
    reverseScroll: Boolean,
    onValueChange: Function1<Float, Unit>,
    onDraw: Function4<Any?, Any?, Any?, Any?, Unit>
) {
    val density = LocalDensity.current
    val maxWidth = Constraints.maxWidth(this.constraints)
    val maxHeight = Constraints.maxHeight(this.constraints)
    // A size other than NaN overrides the default item width and height.
    var itemWidth = itemWidthPx
    if (Constraints.hasBoundedWidth(this.constraints)) {
        if (!Dp.isEqual(sizeDp, Float.NaN)) {
            itemWidth = density.toPx(sizeDp)
        }
        // Integer division caps the width per item; maxWidth 300 and 4 steps give at most 75.
        itemWidth = itemWidth.coerceIn(0.0f, (maxWidth / steps).toFloat())
    } else if (!Dp.isEqual(sizeDp, Float.NaN)) {
        itemWidth = density.toPx(sizeDp)
    }
    var itemHeight = itemHeightPx
    if (Constraints.hasBoundedHeight(this.constraints)) {
        if (!Dp.isEqual(sizeDp, Float.NaN)) {
            itemHeight = density.toPx(sizeDp)
        }
        itemHeight = itemHeight.coerceAtMost(maxHeight.toFloat())
    } else if (!Dp.isEqual(sizeDp, Float.NaN)) {
        itemHeight = density.toPx(sizeDp)
    }
    // The Spacer height is the item height, capped at the item width.
    val thumbHeight = itemHeight.coerceIn(0.0f, itemWidth)
    val spacingPx = density.toPx(spacingDp)
    val availableWidth = Constraints.maxWidth(this.constraints).toFloat()
    val count = steps.toFloat()
    // Spacing is capped at the width left after all items; with 300 available and 4 items of 60, a
    // spacing of 100 becomes 60, and a negative leftover becomes 0.
    val spacing = spacingPx.coerceIn(0.0f, (availableWidth - itemWidth * count).coerceAtLeast(0.0f))
    val itemsWidthDp = density.toDp(itemWidth) * count
    // The total is steps items plus steps - 1 gaps, in Dp.
    val totalWidthDp = density.toDp(spacing) * (steps - 1) + itemsWidthDp
    val thumbHeightDp = density.toDp(thumbHeight)
    // Horizontal extent of each item.
    val ranges = remember {
        val list = ArrayList<ClosedFloatingPointRange<Float>>()
        for (i in 0 until steps) {
            val start = i.toFloat() * spacing + itemWidth * i.toFloat()
            list.add(start..(start + itemWidth))
        }
        list
    }
    // The value is kept within 0..steps, and the offset uses the same units, not pixels.
    val clampedValue = value.coerceIn(0.0f, count)
    val coroutineScope = rememberCoroutineScope()
    // An animating interaction starts the offset at 0, so the first effect animates up to the
    // value; otherwise the offset starts at the value.
    val animatedOffset = remember { Animatable(if (interaction !is AnimatedChange) clampedValue else 0.0f) }
    // Restarts on each new clamped value and cancels any animation still running.
    LaunchedEffect(clampedValue) {
        ThumbSnapInteraction(interaction, animatedOffset, clampedValue)
    }
    // Drag detection runs only in DragAndPress mode, while tap detection below runs in every mode
    // except None.
    val dragModifier = if (positionMode == InteractionMode.DragAndPress) {
        Modifier.pointerInput(Unit) {
            DragGestureSuspend(this, onTrackDrag, animatedOffset, ranges, spacing, steps, range, reverseScroll, onValueChange, coroutineScope)
        }
    } else {
        Modifier
    }
    val gestureModifier = dragModifier.then(
        if (positionMode != InteractionMode.None) {
            Modifier.pointerInput(Unit) {
                TrackDragSuspend(this, ranges, spacing, steps, range, reverseScroll, onValueChange, onTrackDrag, coroutineScope, interaction, animatedOffset)
            }
        } else {
            Modifier
        }
    )
    // TrackDrawLambda gets the same Animatable and spacing that the gestures update.
    Spacer(gestureModifier.width(totalWidthDp).height(thumbHeightDp).drawBehind(TrackDrawLambda(onDraw, animatedOffset, spacing)))
}
