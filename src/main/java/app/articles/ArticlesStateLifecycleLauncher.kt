package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle as runWithLifecycle

/**
 * Collects the articles state while the fragment's lifecycle allows it
 */
internal class ArticlesStateLifecycleLauncher(
    private val fragment: ArticlesFragment,
) {
    /**
     * Scoped by runWithLifecycle, so collection follows the fragment's lifecycle.
     */
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle(Lifecycle.State.STARTED) {
            ArticlesStateObserver(fragment)()
        }
    }
}
