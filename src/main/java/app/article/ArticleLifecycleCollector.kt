/*
 * Collects the article feed while the fragment is at least STARTED, cancelling below it and
 * restarting each time STARTED is reached again.
 */
package app.article

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ArticleLifecycleCollector(
    private val owner: ArticleDetailFragment
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { ArticleFeedCollector(owner)() }
    }
}
