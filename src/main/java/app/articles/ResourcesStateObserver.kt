/*
 * Collects the view model's w value into an ArticlesStateCollector created with 1.
 */
package app.articles

internal class ResourcesStateObserver(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel().w.value.collect(ArticlesStateCollector(fragment, 1))
    }
}
