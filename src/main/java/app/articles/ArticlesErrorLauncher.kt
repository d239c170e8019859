package app.articles

import app.lifecycle.runWithLifecycle

internal class ArticlesErrorLauncher(
    private val fragment: ArticlesFragment,
) {
    /**
     * Error observation is scoped by runWithLifecycle like the others.
     */
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle {
            ArticlesErrorObserver(fragment)()
        }
    }
}
