/*
 * Fetches a knowledge-base resource by url from the data service's repository, maps a successful
 * result through RepositoryFlowMapper, and then suspends until the resulting flow emits its first
 * value.
 */
package app.chat.service

import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource
import com.zoho.salesiqembed.EmbedType
import kotlinx.coroutines.flow.first
import repository.RepositoryFlowMapper

/**
 * Loads the resource with the given id for the knowledge base embed type.
 */
internal suspend fun loadResource(content: EmbedType, url: String?, callback: ResourceLoadListener) {

    when (content) {
        EmbedType.KNOWLEDGE_BASE -> {
            // A null url ends the call with nothing fetched.
            val url = url ?: return
            val s = ServiceRegistry.dataService
            val repository = s.repository

            var result = repository.dataSource().getResource(url)
            if (result.isSuccess) {
                val flow = result.data
                result = result.map(RepositoryFlowMapper(flow, repository, 5))
            }
            // On failure the unmapped result's data is read instead, and a null flow skips
            // collection.
            val flow = result.data
            if (flow != null) {
                val resource: Resource = flow.first()
            }
        }
    }
}
