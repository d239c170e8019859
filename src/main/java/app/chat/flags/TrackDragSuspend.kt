package app.chat.flags

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.animation3.SnapMode
import change.ChangeBase
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Listens for taps on the track; the track width is the upper half of the packed pointer input size.
 */
suspend fun TrackDragSuspend(pointerScope: PointerInputScope, steps: List<ClosedFloatingPointRange<Float>>, spacing: Float, count: Int, range: SnapMode, reverseScroll: Boolean, onValueChange: Function1<Float, Unit>, onTrackDrag: Function1<Float, Unit>?, coroutineScope: CoroutineScope, interaction: ChangeBase, animatedOffset: Animatable<Float, AnimationVector1D>) {
    // The track width is the upper 32 bits of the packed size. This detector reacts to taps only,
    // while drags are handled separately.
    pointerScope.detectTapGestures(onTap = TrackDragHandler(steps, pointerScope.size.width.toFloat(), spacing, count, range, reverseScroll, onValueChange, onTrackDrag, coroutineScope, interaction, animatedOffset))
}
