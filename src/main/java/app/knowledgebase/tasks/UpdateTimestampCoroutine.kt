/*
 * Passes the category id and the server time from PendingIdRegistry, converted to Long, to the
 * updated method of the repository's data source.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import registry.PendingIdRegistry
import repository.KnowledgeBaseRepository

internal suspend fun updateTimestampCoroutine(
    vm: ArticlesViewModel,
    categoryId: String,
) {
    val articleUpdateSource = vm.f.value
    val dataSource = (articleUpdateSource.repository as KnowledgeBaseRepository).dataSource()
    val serverTime = PendingIdRegistry.getServerTime()
    dataSource.updated(categoryId, serverTime.toLong())
}
