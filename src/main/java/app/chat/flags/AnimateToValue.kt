package app.chat.flags

import androidx.compose.animation.core.Animatable

/**
 * Snaps the offset to the target without animation.
 */
suspend fun AnimateToValue(animatedOffset: Animatable, target: Float) {
    // Drag moves call this, so the thumb follows the pointer without animating.
    animatedOffset.snapTo(target)
}
