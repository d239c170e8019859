package app.articles

import app.lifecycle.runWithLifecycle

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
        fragment.lifecycle.runWithLifecycle {
            ResourcesStateObserver(fragment)()
        }
    }
}
