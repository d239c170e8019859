/*
 * Adds a preview clock for a transition seen as animated state: invoking it parses the held
 * transition into a key and, when that succeeds, stores a new clock for the key in the
 * controller's animated-state map.
 */
package app.animation

import androidx.compose.ui.tooling.animation.PreviewAnimationClock as ChatController
import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.ui.tooling.animation.clock.TransitionClock as TransitionEntry
import app.common.CoroutineScopes

internal class AnimatedStateRegistrar(
    private val transition: Transition<*>,
    private val registry: ChatController,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        invokeBody(p1)
    }

    private fun invokeBody(it: Any) {
        // A null parse result skips the block, so the map stays unchanged.
        CoroutineScopes.parseAnimatedState(this.transition)?.let { key ->
            this.registry.animatedStateClocks()[key] = TransitionEntry(key)
            key as ComposeAnimation
        }
    }
}
