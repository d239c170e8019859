package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Each list of found articles becomes the view model's search results (r). */
@Suppress("UNCHECKED_CAST")
internal class ArticlesCollector(private val vm: ArticlesViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        vm.r.value.value = value as List<SalesIQResource>?
    }
}
