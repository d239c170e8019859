package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle as runWithLifecycle

/**
 * Collects the resources state while the fragment's lifecycle allows it
 */
internal class LifecycleLauncher(
    private val fragment: ArticlesFragment,
) {
    /**
     * Collection is scoped by runWithLifecycle, not by the caller alone.
     */
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle(Lifecycle.State.STARTED) {
            ResourcesStateObserver(fragment)()
        }
    }
}
