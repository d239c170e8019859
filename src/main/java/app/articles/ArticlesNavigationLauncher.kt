package app.articles

import app.lifecycle.runWithLifecycle

internal class ArticlesNavigationLauncher(
    private val fragment: ArticlesFragment,
) {
    /**
     * Navigation observation runs under runWithLifecycle.
     */
    suspend operator fun invoke() {
        fragment.lifecycle.runWithLifecycle {
            ArticlesNavigationObserver(fragment)()
        }
    }
}
