/*
 * Collects the view model's n value into an ArticlesStateCollector created with 0.
 */
package app.articles

internal class ArticlesNavigationObserver(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel().n.value.collect(ArticlesStateCollector(fragment, 0))
    }
}
