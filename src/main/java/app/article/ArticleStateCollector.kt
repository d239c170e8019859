/*
 * Collects the view model's l flow into an ArticleStateEmitter built from the fragment and 5.
 */
package app.article

import app.animation2.ArticleStateEmitter

class ArticleStateCollector(
    private val owner: ArticleDetailFragment
) {
    suspend operator fun invoke() {
        owner.articleViewModel.l.value.collect(ArticleStateEmitter(owner, 5))
    }
}
