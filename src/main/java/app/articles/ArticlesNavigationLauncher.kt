/*
 * Runs ArticlesNavigationObserver while the fragment is at least STARTED; repeatOnLifecycle
 * cancels it below STARTED and restarts it later.
 */
package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle as runWithLifecycle

internal class ArticlesNavigationLauncher(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle(Lifecycle.State.STARTED) {
            ArticlesNavigationObserver(fragment)()
        }
    }
}
