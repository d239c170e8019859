/*
 * Turns a tap on the track into a slider value through the same position-to-value helper the drag
 * handler uses. It reports the value to onValueChange and, when set, onTrackDrag, then moves the
 * shared Animatable in a launched coroutine.
 */
package app.chat.flags

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.animation3.SnapMode
import change.ChangeBase
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.geometry.Offset
import slider.JsonParser

/**
 * Handles a tap on the track: maps the tap position to a value, reports it and moves the offset.
 */
class TrackDragHandler(private val steps: List<ClosedFloatingPointRange<Float>>, private val trackWidth: Float, private val spacing: Float, private val count: Int, private val range: SnapMode, private val reverseScroll: Boolean, private val onValueChange: Function1<Float, Unit>, private val onTrackDrag: Function1<Float, Unit>?, private val coroutineScope: CoroutineScope, private val interaction: ChangeBase, private val animatedOffset: Animatable<Float, AnimationVector1D>) :
    kotlin.jvm.internal.Lambda<Unit>(1), Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        val newValue = JsonParser.valueForPosition(offset.x, steps, trackWidth, spacing, count, range, reverseScroll)
        onValueChange.invoke(newValue)
        // This is skipped when onTrackDrag is null.
        onTrackDrag?.invoke(newValue)
        coroutineScope.launch {
            // Unlike the drag path, this animates with the interaction's spec when it is an
            // AnimatedChange, and snaps otherwise.
            ThumbSnapDelta(interaction, animatedOffset, newValue)
        }
    }
}
