// Stand-in for the chat SDK's ArticlesViewModel: written from its callers in the tree (the flow getters and
// UpdateTimestampCoroutine of app.knowledgebase.tasks read its fields).
package com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.knowledgebase.tasks.ConfigFactory
import app.knowledgebase.tasks.NullFlowFactory
import app.knowledgebase.tasks.ResultFlowFactory
import app.knowledgebase.tasks.ResultFlowFactoryAlt
import app.knowledgebase.tasks.ResultFlowFactoryAlt2
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import kotlinx.coroutines.flow.MutableStateFlow
import repository.KnowledgeBaseRepository
import usecase.ArticleUpdateSource

@Suppress("UNCHECKED_CAST")
class ArticlesViewModel : ViewModel() {

    /** The lists of the knowledge base's screen, each empty until it is loaded. */
    val B: Lazy<MutableStateFlow<List<SalesIQResource>>> = lazy { ResultFlowFactory() as MutableStateFlow<List<SalesIQResource>> }
    val D: Lazy<MutableStateFlow<List<SalesIQResource>>> = lazy { ResultFlowFactoryAlt() as MutableStateFlow<List<SalesIQResource>> }
    val z: Lazy<MutableStateFlow<List<SalesIQResource>>> = lazy { ResultFlowFactoryAlt2() as MutableStateFlow<List<SalesIQResource>> }

    /** The search results; null while there is no search. */
    val r: Lazy<MutableStateFlow<List<SalesIQResource>?>> = lazy { NullFlowFactory() as MutableStateFlow<List<SalesIQResource>?> }

    /** Gives the repository that marks an article opened from the lists as viewed (UpdateTimestampCoroutine). */
    val f: Lazy<ArticleUpdateSource> = lazy { ArticleUpdateSource(ConfigFactory.CONFIG_ALT_FACTORY() as KnowledgeBaseRepository) }
}
