/*
 * Passes each dataSyncFlags value from the view model to DataSyncFlagCollector.
 */
package app.articles

class ObserveStateCollector(val owner: ArticlesFragment) {
    suspend fun run() {
        owner.viewModel().dataSyncFlags.collect(DataSyncFlagCollector(owner))
    }
}
