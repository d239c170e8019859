package app.chat.flags

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Snaps the offset to the target without animation.
 */
suspend fun AnimateToValue(animatedOffset: Animatable<Float, AnimationVector1D>, target: Float) {
    // Drag moves call this, so the thumb follows the pointer without animating.
    animatedOffset.snapTo(target)
}
