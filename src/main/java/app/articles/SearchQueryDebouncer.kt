/*
 * Processes one search query after a half-second wait. It drops queries that are too short and
 * resets results when the query is cleared. Otherwise it updates the adapter, starts a search in
 * the view model, and makes sure the fragment's searchJob, articlesJob and syncJob collectors are
 * running. When the wasSearching flag set by ResourceClickHandler is on, the run skips all of this
 * and only clears the flag.
 */
package app.articles

import androidx.lifecycle.lifecycleScope
import app.coroutines.AppScope
import app.knowledgebase.tasks.LoadState
import app.knowledgebase.tasks.markArticleReadCoroutine
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import com.zoho.livechat.android.utils.m_2
import knowledgebase.resource.RelatedResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles search query processing with debounce
 */
internal class SearchQueryDebouncer(
    private val query: String?,
    private val fragment: ArticlesFragment,
) {
    suspend operator fun invoke() {
        // delay is cancellable, so a run cancelled while waiting changes nothing.
        delay(500L)
        // Empty or null queries bypass the length check, so clearing the search still reaches the
        // reset branch.
        val searchQuery = query?.trim()
        // Ignore non-empty queries shorter than the minimum search length
        if (!searchQuery.isNullOrEmpty() &&
            m_2.q(query?.trim()?.length) < fragment.minSearchLength
        ) {
            return
        }
        val currentQuery = query?.trim()

        if (fragment.wasSearching.not()) {
            fragment.currentQuery = currentQuery
            fragment.resourcesAdapter.apply {
                val isEmpty = currentQuery.isNullOrEmpty()
                // Refreshes only when emptiness flips: going from an empty query to "a" refreshes
                // once, while going from "a" to "ab" does not.
                if (isSearchQueryEmpty != isEmpty) {
                    isSearchQueryEmpty = isEmpty
                    refresh(true)
                }
            }
            // On clearing the search, reset the results.
            if (currentQuery.isNullOrEmpty()) {
                fragment.viewModel().r.value.value = null
                // In search mode the collectors are cancelled and the fragment state is updated;
                // the return below then keeps them from being restarted.
                if (fragment.isSearchMode()) {
                    fragment.viewModel().o?.clear()
                    fragment.articlesJob?.cancel()
                    fragment.syncJob?.cancel()
                    fragment.updateState()
                    if (fragment.articlesJob?.isActive == true) {
                        fragment.articlesJob?.cancel()
                    }
                    if (fragment.syncJob?.isActive == true) {
                        fragment.syncJob?.cancel()
                    }
                }
                if (fragment.searchJob?.isActive == true) {
                    fragment.searchJob?.cancel()
                }
                return
            }

            fragment.queryJob?.cancel()

            val model = fragment.viewModel()
            // Only queries not yet in F trigger markArticleReadCoroutine. Any earlier H job is
            // cancelled first, and the new one runs in AppScope.scope, outside the fragment's
            // lifecycle.
            if (currentQuery.length > 0 && !model.F.contains(currentQuery)) {
                model.v.value.value = LoadState.Initiated
                model.H?.cancel()
                model.H = AppScope.scope.launch {
                    markArticleReadCoroutine(model, currentQuery)
                }
            }

            ArticlesViewModel.d(fragment.viewModel(), currentQuery, fragment.isSearchMode(), 2)

            if (fragment.isSearchMode()) {
                val cachedResources = fragment.viewModel().f().value
                if (cachedResources != null) {
                    // Search mode filters the cached list locally by case-insensitive equality of
                    // the whole title, so "faq" matches "FAQ" but not "FAQ list"; every cached
                    // item is cast to RelatedResource.
                    val filteredResources = cachedResources.filter {
                        (it as RelatedResource).title.equals(currentQuery, ignoreCase = true)
                    }
                    fragment.updateSearchResults(filteredResources)
                }
            } else {
                fragment.viewModel().c(currentQuery)
            }

            // Start the collecting jobs only if they are not already active
            if (fragment.searchJob?.isActive != true) {
                // Cancelling a finished job has no effect, so these guards only avoid replacing a
                // live collector; lifecycleScope ties each new job to the fragment.
                fragment.searchJob?.cancel()
                fragment.searchJob = fragment.lifecycleScope.launch {
                    ResourcesRefreshCoroutine(fragment)()
                }
            }
            if (fragment.articlesJob?.isActive != true) {
                fragment.articlesJob?.cancel()
                fragment.articlesJob = fragment.lifecycleScope.launch {
                    ArticlesStateLifecycleLauncher(fragment)()
                }
                // syncJob starts only together with a fresh articlesJob, outside search mode, and
                // when i() returns true.
                if (fragment.isSearchMode().not() && fragment.viewModel().i()) {
                    if (fragment.syncJob?.isActive != true) {
                        fragment.syncJob?.cancel()
                        fragment.syncJob = fragment.lifecycleScope.launch {
                            ArticlesNavigationLauncher(fragment)()
                        }
                    }
                }
            }
        } else {
            // If isChildFragmentOpen is true but the child manager holds no fragments, the flag
            // stays set and the next run skips again.
            if (fragment.isChildFragmentOpen) {
                val childFragments = fragment.childFragmentManager.fragments
                if (childFragments.isNotEmpty()) {
                    fragment.wasSearching = false
                    return
                }
            }
            if (fragment.isChildFragmentOpen.not()) {
                fragment.wasSearching = false
            }
        }
    }
}
