/*
 * Invoking it derives a key from the held transition and, when one is produced, stores a new
 * transition clock for it in the controller's transition-clock map.
 */
package app.animation

import androidx.compose.ui.tooling.animation.PreviewAnimationClock as ChatController
import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.ui.tooling.animation.clock.TransitionClock as TransitionEntry

internal class TransitionRegistrar(
    private val transition: Transition<*>,
    private val registry: ChatController,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        invokeBody(p1)
    }

    private fun invokeBody(it: Any) {
        // Unlike the Boolean path, the entry is stored without an initialize call.
        TransitionKey.fromTransition(this.transition)?.let { key ->
            this.registry.transitionClocks()[key] = TransitionEntry(key)
            key as ComposeAnimation
        }
    }
}
