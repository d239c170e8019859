package app.article

import app.lifecycle.repeatOnLifecycle

class ArticleLifecycleCollector(
    private val owner: ArticleDetailFragment
) {
    suspend operator fun invoke() {
        // Each pass of the lifecycle repeat block starts a fresh feed collector.
        owner.lifecycle.repeatOnLifecycle { ArticleFeedCollector(owner)() }
    }
}
