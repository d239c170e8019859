/*
 * Collects the view model's i flow into an ArticleFeedEmitter bound to the fragment.
 */
package app.article

class ArticleFeedCollector(
    private val owner: ArticleDetailFragment
){
    suspend operator fun invoke() {
        owner.articleViewModel.i.value.collect(ArticleFeedEmitter(owner))
    }
}
