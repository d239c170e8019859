package app.articles

/** Follows the server search's state (v) while searching: the progress shows until it completes. */
internal class ResourcesRefreshCoroutine(private val fragment: ArticlesFragment) {
    suspend operator fun invoke() {
        fragment.viewModel().v.value.collect { fragment.refreshView() }
    }
}
