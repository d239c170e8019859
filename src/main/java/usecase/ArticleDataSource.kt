package usecase

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import kotlinx.coroutines.flow.Flow
import repository.KnowledgeBaseRepository

/** Loads an article: reads it from the server into the articles table, then gives the stored article as it changes. */
class ArticleDataSource(val repository: KnowledgeBaseRepository) {

    suspend fun load(articleId: String): SalesIQResult<Flow<SalesIQResource.Data?>> =
        repository.fetchArticle(articleId, null).withData(repository.getArticleFlow(articleId))
}
