/*
 * Runs the error observer only while the fragment is at least STARTED, and restarts it each time
 * the fragment returns to STARTED.
 */
package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle as runWithLifecycle

internal class ArticlesErrorLauncher(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle(Lifecycle.State.STARTED) {
            ArticlesErrorObserver(fragment)()
        }
    }
}
