package app.animation2

import android.view.View
import app.article.ArticleDetailFragment
import app.knowledgebase.tasks.LoadState
import kotlinx.coroutines.flow.FlowCollector

/** The article screen's load state (kind 5): the progress shows until the article is loaded. */
class ArticleStateEmitter(private val owner: ArticleDetailFragment, kind: Int) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        owner.progressView?.visibility = if (value == LoadState.Completed) View.GONE else View.VISIBLE
    }
}
