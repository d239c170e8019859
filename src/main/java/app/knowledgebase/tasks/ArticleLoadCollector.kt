package app.knowledgebase.tasks

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Shows each article the load emits: it becomes the view model's article (vm.i) and the load is completed (vm.l). */
class ArticleLoadCollector(private val vm: ArticleViewModel) : FlowCollector<SalesIQResource.Data?> {
    override suspend fun emit(value: SalesIQResource.Data?) {
        vm.i.value.value = value
        vm.l.value.value = LoadState.Completed
    }
}
