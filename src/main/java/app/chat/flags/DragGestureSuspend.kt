package app.chat.flags

import androidx.compose.animation.core.Animatable
import app.actions.ActionLambda
import app.animation3.SnapMode
import com.google.crypto.tink.internal.t_2
import kotlinx.coroutines.CoroutineScope
import gestures.DragCancelNoOp
import gestures.DragEndNoOp
import gestures.DragGestureBlock
import input.PointerInputNode
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Runs the drag gesture loop; the track width is the upper half of the packed pointer input size.
 */
suspend fun DragGestureSuspend(
    pointerScope: PointerInputScope,
    onValueChangeStart: Function1<Float, Unit>?,
    animatedOffset: Animatable,
    steps: List<ClosedFloatingPointRange<Float>>,
    spacing: Float,
    count: Int,
    range: SnapMode,
    reverseScroll: Boolean,
    onValueChange: Function1<Float, Unit>,
    coroutineScope: CoroutineScope
) {
    // Shifting the packed size right by 32 leaves the upper half, used as the track width. The
    // drag-end and cancel handlers do nothing. onValueChangeStart may be null.
    t_2.l(pointerScope, DragGestureBlock(null, ActionLambda(24, onValueChangeStart, animatedOffset), DragEndNoOp.instance, DragCancelNoOp.instance, DragChangeHandler(steps, ((pointerScope as PointerInputNode).size shr 32).toFloat(), spacing, count, range, reverseScroll, onValueChange, coroutineScope, animatedOffset)))
}
