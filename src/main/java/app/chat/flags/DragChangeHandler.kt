/*
 * Turns each horizontal drag event into a slider value. The change's x position goes through the
 * same position-to-value helper the tap handler uses, with the item ranges, track width and
 * spacing captured when the handler was built. The value is reported to onValueChange, and then
 * the shared Animatable is snapped to it.
 */
package app.chat.flags

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.animation3.SnapMode
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import slider.JsonParser

/**
 * Handles a horizontal drag: consumes the change, maps its position to a value and snaps to it.
 */
class DragChangeHandler(private val steps: List<ClosedFloatingPointRange<Float>>, private val trackWidth: Float, private val spacing: Float, private val count: Int, private val range: SnapMode, private val reverseScroll: Boolean, private val onValueChange: Function1<Float, Unit>, private val coroutineScope: CoroutineScope, private val animatedOffset: Animatable<Float, AnimationVector1D>) :
    kotlin.jvm.internal.Lambda<Unit>(2), Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Marking the event consumed lets other pointer handlers that check consumption skip it.
        change.consume()
        val newValue = JsonParser.valueForPosition(change.position.x, steps, trackWidth, spacing, count, range, reverseScroll)
        onValueChange.invoke(newValue)
        // snapTo suspends, so it runs in the captured scope and not inside this callback; the
        // value has already been reported by then.
        coroutineScope.launch {
            AnimateToValue(animatedOffset, newValue)
        }
    }
}
