/*
 * Runs ArticlesEventObserver only while the fragment is at least STARTED, and cancels it when the
 * lifecycle drops below that state.
 */
package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle as runWithLifecycle

internal class LifecycleEventLauncher(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle(Lifecycle.State.STARTED) {
            ArticlesEventObserver(fragment)()
        }
    }
}
