package app.chat.flags

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.animation3.AnimatedChange
import change.ChangeBase

/**
 * Moves the offset to the target, animated when the interaction carries an animation spec.
 */
suspend fun ThumbSnapDelta(interaction: ChangeBase, animatedOffset: Animatable<Float, AnimationVector1D>, target: Float) {
    // Any other interaction jumps straight to the target with no animation.
    if (interaction is AnimatedChange) animatedOffset.animateTo(target, interaction.animationSpec)
    else animatedOffset.snapTo(target)
}
