/*
 * Collects the view model's q value into a ResourcesCollector.
 */
package app.articles

internal class ArticlesStateObserver(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel().q.value.collect(ResourcesCollector(fragment))
    }
}
