package app.articles

import app.lifecycle.runWithLifecycle

internal class LifecycleEventLauncher(
    private val fragment: ArticlesFragment,
) {
    /**
     * Event observation is scoped by runWithLifecycle, like the other launchers.
     */
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle {
            ArticlesEventObserver(fragment)()
        }
    }
}
