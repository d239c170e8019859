/*
 * Registers an infinite transition with the preview controller: invoking it derives a key and
 * stores an infinite-transition clock for it. The clock is given a kind-0 UploadHandler bound to
 * the same controller, which reports the longest duration across all registered clocks.
 */
package app.animation

import androidx.compose.ui.tooling.animation.PreviewAnimationClock as ChatController
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.ui.tooling.animation.clock.InfiniteTransitionClock as InfiniteAnimationEntry

internal class InfiniteTransitionRegistrar(
    private val infiniteTransition: InfiniteTransitionSource,
    private val registry: ChatController,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        invokeBody(p1)
    }

    private fun invokeBody(it: Any) {
        InfiniteAnimationKey.fromInfiniteTransition(this.infiniteTransition)?.let { key ->
            val registry = this.registry
            registry.infiniteTransitionClocks()[key] = InfiniteAnimationEntry(
                key,
                UploadHandler(
                    registry,
                    0
                )
            )
            key as ComposeAnimation
        }
    }
}
