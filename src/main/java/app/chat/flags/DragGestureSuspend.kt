/*
 * Starts horizontal drag detection on a pointer input scope. Drag start runs an action built from
 * onValueChangeStart and the shared Animatable, and every drag move goes to one DragChangeHandler.
 */
package app.chat.flags

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.actions.ActionLambda
import app.animation3.SnapMode
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Runs the drag gesture loop; the track width is the upper half of the packed pointer input size.
 */
suspend fun DragGestureSuspend(
    pointerScope: PointerInputScope,
    onValueChangeStart: Function1<Float, Unit>?,
    animatedOffset: Animatable<Float, AnimationVector1D>,
    steps: List<ClosedFloatingPointRange<Float>>,
    spacing: Float,
    count: Int,
    range: SnapMode,
    reverseScroll: Boolean,
    onValueChange: Function1<Float, Unit>,
    coroutineScope: CoroutineScope
) {
    // The handler is created once when this call runs, so the width it holds is the size at that
    // moment. onValueChangeStart may be null and is passed on unchecked.
    pointerScope.detectHorizontalDragGestures(onDragStart = { ActionLambda(24, onValueChangeStart, animatedOffset).invoke() }, onHorizontalDrag = DragChangeHandler(steps, pointerScope.size.width.toFloat(), spacing, count, range, reverseScroll, onValueChange, coroutineScope, animatedOffset))
}
