/*
 * Passes each updateEvents value from the view model to ArticlesUpdateCollector.
 */
package app.articles

class ObserveUpdatesCollector(val owner: ArticlesFragment) {
    suspend fun run() {
        owner.viewModel().updateEvents.collect(ArticlesUpdateCollector(owner))
    }
}
