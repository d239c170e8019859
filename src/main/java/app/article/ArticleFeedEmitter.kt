package app.article

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import kotlinx.coroutines.flow.FlowCollector

/** Shows each article that the view model gives on the article screen. */
class ArticleFeedEmitter(private val owner: ArticleDetailFragment) : FlowCollector<SalesIQResource.Data?> {
    override suspend fun emit(value: SalesIQResource.Data?) = owner.showArticle(value)
}
