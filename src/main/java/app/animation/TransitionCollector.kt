/*
 * Registers a Boolean transition: invoking it parses the transition into a key, runs the stored
 * callback, then creates, initializes and stores a transition clock under that key in the
 * controller's Boolean-transition map.
 */
package app.animation

import androidx.compose.ui.tooling.animation.PreviewAnimationClock as ChatController
import androidx.compose.animation.core.Transition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.ui.tooling.animation.clock.TransitionClock as TransitionEntry
import app.common.CoroutineScopes

internal class TransitionCollector(
    private val transition: Transition<*>,
    private val callback: () -> Unit,
    private val registry: ChatController,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        invokeBody(p1)
    }

    private fun invokeBody(it: Any) {
        val key = CoroutineScopes.parseBooleanTransition(this.transition as Transition<Boolean>)
        // The callback runs before the clock is built, so anything it does happens before the
        // entry exists in the map.
        this.callback.invoke()
        val clocks = this.registry.booleanTransitionClocks()
        val entry = TransitionEntry(key)
        // Initialized before being put in the map, so this path never stores an uninitialized
        // clock.
        entry.initialize()
        clocks[key] = entry
        key as ComposeAnimation
    }
}
