package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import conversions.toSalesIQResult
import kotlinx.coroutines.flow.Flow
import repository.ArticlesMapper
import repository.KnowledgeBaseRepository

/**
 * Looks up articles in the category, maps them and passes each emission to ArticlesCollector.
 */
internal suspend fun fetchArticlesCoroutine(
    vm: ArticlesViewModel,
    exceptionalIds: List<String>,
    categoryId: String,
) {
    val articleDataSource = vm.g.value
    val repository = articleDataSource.repository as KnowledgeBaseRepository
    val dataSource = repository.dataSource()
    val savedIds = repository.savedIds()
    // A thrown search call becomes a failed result here instead of escaping the coroutine.
    var result = runCatching {
        dataSource.api().searchArticles(categoryId, exceptionalIds, savedIds)
    }.toSalesIQResult()
    // Mapping runs only on success; the final safe call skips collection when no flow is present.
    if (result.isSuccess) {
        val articlesFlow = result.success() as Flow<*>?
        result = result.transform(ArticlesMapper(articlesFlow, repository, 4))
    }
    (result.success() as Flow<Any?>?)?.collect(ArticlesCollector(vm))
}
