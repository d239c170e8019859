/*
 * Invoking it derives a key from the held animation source and, when a key exists, stores a fresh
 * clock entry for it in the controller's animation-clock map.
 */
package app.animation

import androidx.compose.ui.tooling.animation.PreviewAnimationClock as ChatController
import androidx.compose.animation.tooling.ComposeAnimation
import app.clock.AnimationEntry

internal class AnimationRegistrar(
    private val animation: AnimationSource,
    private val registry: ChatController,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        invokeBody(p1)
    }

    private fun invokeBody(it: Any) {
        // A missing key skips registration entirely.
        AnimationKey.fromSource(this.animation)?.let { key ->
            this.registry.animationClocks()[key] = AnimationEntry(key)
            key as ComposeAnimation
        }
    }
}
