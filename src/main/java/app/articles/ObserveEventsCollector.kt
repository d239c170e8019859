/*
 * Passes each reloadEvents value from the view model to ArticlesReloadCollector.
 */
package app.articles

class ObserveEventsCollector(val owner: ArticlesFragment) {
    suspend fun run() {
        owner.viewModel().reloadEvents.collect(ArticlesReloadCollector(owner))
    }
}
