/*
 * Searches a category's articles, excluding the given ids and passing the repository's saved ids.
 * On success it maps the returned flow through ArticlesMapper, then collects the flow into the
 * view model with ArticlesCollector.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import extensions.asSalesIQResult as toSalesIQResult
import kotlinx.coroutines.flow.Flow
import repository.ArticlesMapper
import repository.KnowledgeBaseRepository

internal suspend fun fetchArticlesCoroutine(
    vm: ArticlesViewModel,
    exceptionalIds: List<String>,
    categoryId: String,
) {
    val articleDataSource = vm.g.value
    val repository = articleDataSource.repository as KnowledgeBaseRepository
    val dataSource = repository.dataSource()
    val savedIds = repository.savedIds()
    // Any exception thrown by searchArticles is caught here and turned into a failed result.
    var result: SalesIQResult<Any?> = runCatching {
        dataSource.searchArticles(categoryId, exceptionalIds, savedIds)
    }.toSalesIQResult()
    // The mapping runs only on success, and collection happens only when the result's data is
    // non-null.
    if (result.isSuccess) {
        val articlesFlow = result.data as Flow<*>?
        result = result.withData(ArticlesMapper(articlesFlow, repository, 4)())
    }
    (result.data as Flow<Any?>?)?.collect(ArticlesCollector(vm))
}
