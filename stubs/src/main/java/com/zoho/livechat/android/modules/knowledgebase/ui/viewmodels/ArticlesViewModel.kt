// Stand-in for the chat SDK's ArticlesViewModel: written from its callers in the tree (the flow getters and
// UpdateTimestampCoroutine of app.knowledgebase.tasks read its fields; app.articles' list screen and its collectors
// read the categories, articles, search results and sync states below).
package com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.knowledgebase.tasks.ConfigFactory
import app.knowledgebase.tasks.LoadState
import app.knowledgebase.tasks.NullFlowFactory
import app.knowledgebase.tasks.ResultFlowFactory
import app.knowledgebase.tasks.ResultFlowFactoryAlt
import app.knowledgebase.tasks.ResultFlowFactoryAlt2
import app.knowledgebase.tasks.fetchArticlesCoroutine
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.KnowledgeBaseRepository
import usecase.ArticleSearchSource
import usecase.ArticleUpdateSource

@Suppress("UNCHECKED_CAST")
class ArticlesViewModel(@JvmField val savedStateHandle: SavedStateHandle = SavedStateHandle()) : ViewModel() {

    /** How a sync with the server ended: whether it was read, and whether it gave any rows. */
    data class DataSync(val isSynced: Boolean, val gotData: Boolean?)

    /** The lists of the knowledge base's screen, each empty until it is loaded: recently viewed (B), related resources (z). */
    val B: Lazy<MutableStateFlow<List<SalesIQResource>>> = lazy { ResultFlowFactory() as MutableStateFlow<List<SalesIQResource>> }
    val D: Lazy<MutableStateFlow<List<SalesIQResource>>> = lazy { ResultFlowFactoryAlt() as MutableStateFlow<List<SalesIQResource>> }
    val z: Lazy<MutableStateFlow<List<SalesIQResource>>> = lazy { ResultFlowFactoryAlt2() as MutableStateFlow<List<SalesIQResource>> }

    /** The search results; null while there is no search. */
    val r: Lazy<MutableStateFlow<List<SalesIQResource>?>> = lazy { NullFlowFactory() as MutableStateFlow<List<SalesIQResource>?> }

    /** Gives the repository that marks an article opened from the lists as viewed (UpdateTimestampCoroutine). */
    val f: Lazy<ArticleUpdateSource> = lazy { ArticleUpdateSource(ConfigFactory.CONFIG_ALT_FACTORY() as KnowledgeBaseRepository) }

    /** The repository the search reads the stored articles from (fetchArticlesCoroutine). */
    val g: Lazy<ArticleUpdateSource> = f

    /** Searches the server (markArticleReadCoroutine); F holds the queries already searched there. */
    @get:JvmName("searchSource")
    val d: Lazy<ArticleSearchSource> = lazy { ArticleSearchSource(f.value.repository as KnowledgeBaseRepository) }
    val F: MutableSet<String> = mutableSetOf()

    /** The server search's state (v) and its job (H); the stored search's job. */
    val v: Lazy<MutableStateFlow<LoadState>> = lazy { ConfigFactory.STATE_ALT_FACTORY() as MutableStateFlow<LoadState> }
    var H: Job? = null
    @JvmField
    var searchJob: Job? = null

    /** The categories under the shown category (n, null until read), its articles (q), and how far their reading is (w). */
    val n: Lazy<MutableStateFlow<List<SalesIQResource>?>> = lazy { NullFlowFactory() as MutableStateFlow<List<SalesIQResource>?> }
    val q: Lazy<MutableStateFlow<List<SalesIQResource.Data>>> = lazy { ResultFlowFactory() as MutableStateFlow<List<SalesIQResource.Data>> }
    val w: Lazy<MutableStateFlow<LoadState>> = lazy { ConfigFactory.STATE_ALT_FACTORY() as MutableStateFlow<LoadState> }

    /** The server syncs of the categories and of the articles while they run, and how each ended (dataSyncFlags, E). */
    @JvmField
    val categorySyncState: Lazy<MutableStateFlow<Job?>> = lazy { MutableStateFlow(null) }
    @JvmField
    val syncState: Lazy<MutableStateFlow<Job?>> = lazy { MutableStateFlow(null) }
    val dataSyncFlags: MutableSharedFlow<DataSync?> = MutableSharedFlow(replay = 1)
    val E: Lazy<MutableSharedFlow<DataSync?>> = lazy { MutableSharedFlow(replay = 1) }

    /** The failures of the syncs, to be shown. */
    val u: Lazy<MutableSharedFlow<SalesIQResult.Error>> = lazy { MutableSharedFlow(extraBufferCapacity = 4) }

    val refreshActions: Flow<List<SalesIQResource>> get() = B.value
    val reloadEvents: Flow<List<SalesIQResource>> get() = z.value
    val updateEvents: Flow<List<SalesIQResource>?> get() = r.value

    /** The list being searched (o), null outside search mode. */
    var o: MutableList<SalesIQResource>? = null

    var hasCategories = false

    private val repository: KnowledgeBaseRepository get() = f.value.repository as KnowledgeBaseRepository

    fun getCategories(): StateFlow<List<SalesIQResource>?> = n.value

    /** The related resources that search mode filters. */
    fun f(): StateFlow<List<SalesIQResource>> = z.value

    /** Whether the shown category has sub-categories to sync. */
    fun i(): Boolean = hasCategories || n.value.value.isNullOrEmpty().not()

    /** Searches the stored articles (among those listed) for [query] into the search results. */
    fun c(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch { fetchArticlesCoroutine(this@ArticlesViewModel, q.value.value.map { it.id }, query) }
    }

    /** Shows the stored categories under [categoryId] and its articles, and the recently viewed ones, as the table changes. */
    fun load(categoryId: String?) {
        viewModelScope.launch { repository.getCategories(categoryId).collect { n.value.value = it } }
        viewModelScope.launch { repository.getArticles(categoryId).collect { q.value.value = it } }
        viewModelScope.launch { repository.getRecentlyViewedArticles().collect { B.value.value = it } }
    }

    /** Reads the categories under [categoryId] from the server (categorySyncState while it runs). */
    fun syncCategories(categoryId: String?) = sync(categorySyncState.value, dataSyncFlags) { repository.syncCategories(categoryId) }

    /** Reads the articles of [categoryId] from the server (syncState while it runs). */
    fun syncArticles(categoryId: String?) = sync(syncState.value, E.value) { repository.syncArticles(categoryId, null) }

    private fun sync(state: MutableStateFlow<Job?>, done: MutableSharedFlow<DataSync?>, call: suspend () -> SalesIQResult<Boolean>) {
        if (state.value != null) return
        w.value.value = LoadState.Initiated
        state.value = viewModelScope.launch {
            val result = call()
            result.error?.let { u.value.emit(it) }
            state.value = null
            w.value.value = LoadState.Completed
            done.emit(DataSync(result.isSuccess, result.data))
        }
    }

    companion object {
        /** Keeps the query that the screen searches, so a recreated screen searches it again. */
        @JvmStatic
        fun d(vm: ArticlesViewModel, query: String?, searchMode: Boolean, mode: Int) {
            vm.savedStateHandle["search_query"] = if (searchMode) null else query
        }
    }
}
