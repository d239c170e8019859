/*
 * Collects the view model's E value into a DataSyncCollector.
 */
package app.articles

internal class ArticlesEventObserver(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel().E.value.collect(DataSyncCollector(fragment))
    }
}
