/*
 * Passes each refreshActions value from the view model to ArticlesRefreshCollector.
 */
package app.articles

class ObserveActionsCollector(val owner: ArticlesFragment) {
    suspend fun run() {
        owner.viewModel().refreshActions.collect(ArticlesRefreshCollector(owner))
    }
}
