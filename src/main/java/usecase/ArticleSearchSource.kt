package usecase

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import repository.KnowledgeBaseRepository

/** Searches the server's articles for a query and stores those found (markArticleReadCoroutine, whose "category" is the query). */
class ArticleSearchSource(val repository: KnowledgeBaseRepository) {

    suspend fun markAsRead(categoryId: String): SalesIQResult<Boolean> = repository.syncArticles(null, categoryId)
}
