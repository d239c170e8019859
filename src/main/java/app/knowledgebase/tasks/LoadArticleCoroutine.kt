/*
 * Loads the resource flow for the given id and collects it with ArticleLoadCollector. Any emission
 * that ResourceDataComparator judges equal to the one before it is skipped.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun loadArticleCoroutine(
    vm: ArticleViewModel,
    categoryId: String,
) {
    val resources = vm.d.value.load(categoryId).data as Flow<SalesIQResource.Data?>?
    resources?.distinctUntilChanged(ResourceDataComparator)?.collect(ArticleLoadCollector(vm))
}
