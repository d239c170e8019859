/*
 * Invoking it builds an animation item and, if one is produced, appends it to the controller's
 * list of tracked animations.
 */
package app.animation

import androidx.compose.ui.tooling.animation.PreviewAnimationClock as ChatController
import androidx.compose.animation.tooling.ComposeAnimation

internal class AnimationListRegistrar(
    indexModule: String,
    private val registry: ChatController,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        invokeBody(p1)
    }

    private fun invokeBody(it: Any) {
        // A null result adds nothing, so the list grows only when creation succeeds.
        AnimationListItem.createOrNull()?.let { animation ->
            this.registry.trackedAnimations().add(animation)
            animation as ComposeAnimation
        }
    }
}
