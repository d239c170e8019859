/*
 * Collects the view model's u value, passing each emission to an ArticlesErrorLauncherHolder.
 */
package app.articles

internal class ArticlesErrorObserver(
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel().u.value.collect(ArticlesErrorLauncherHolder(fragment))
    }
}
