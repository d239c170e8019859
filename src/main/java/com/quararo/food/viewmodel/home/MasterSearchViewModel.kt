/*
 * Runs a search screen's queries: typed text is lowercased and stored, then a debounced query goes
 * through the master search repository, and its result is published as a nullable state flow. Each
 * new input cancels the pending search job, so only a query that survives the 500 ms wait reaches
 * the repository, and an empty query clears the results. A successful search also sends an
 * analytics event. Recent searches are exposed as an eagerly started state flow, and the
 * pre-search data is loaded only when masterPreSearch is called. The loading flag is raised and
 * lowered around each network call.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.MasterPreSearch
import com.quararo.food.data.network.entity.api.MasterSearch
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.entity.api.analytics.SearchForRestaurantsOrFoodEventRequest
import com.quararo.food.data.network.entity.ui.MasterSearchUi
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.data.repository.MasterSearchRepository
import com.quararo.food.data.repository.RecentSearchRepository
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.viewmodel.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class MasterSearchViewModel(
    private val repository: RecentSearchRepository,
    private val masterSearchRepository: MasterSearchRepository,
    private val analyticsRepository: AnalyticsRepository,
) : BaseViewModel() {

    /**
     * Holds lowercased but untrimmed text; trimming happens only when a query is built, so retry
     * trims again.
     */
    private val _searchText = MutableStateFlow("")
    private val searchText = _searchText.asStateFlow()

    /**
     * Kept so the next keystroke or retry can cancel a search still waiting in its debounce.
     */
    private var searchJob: Job? = null

    /**
     * Collectors see an empty list until the repository first emits.
     */
    val masterRecentSearch = repository.getRecentSearches(3).stateIn(
        viewModelScope,
        SharingStarted.Eagerly, emptyList()
    )

    /**
     * Stays null until the first pre-search finishes; after that, the Either holds either the
     * error or the data.
     */
    private val _masterPreSearch = MutableStateFlow<Either<FoodApiErrorResponse, MasterPreSearch>?>(null)
    val masterPreSearch = _masterPreSearch.asStateFlow()

    private val _masterSearch = MutableStateFlow<Either<FoodApiErrorResponse, MasterSearchUi>?>(null)
    val masterSearch = _masterSearch.asStateFlow()

    init {
        FoodLog.e(TAG, "MasterSearchViewModel init")
    }

    fun getSearchText() = searchText

    fun onSearchTextChange(text: String) {
        // Example: "  Pizza " is stored as "  pizza " and searched as "pizza".
        _searchText.value = text.lowercase()

        initSearchQuery(text.lowercase().trim())
    }


    private fun initSearchQuery(query: String) {
        searchJob?.cancel(null)
        // Whitespace-only input trims to empty and lands here, which also clears a loading flag
        // that a cancelled job may have left set.
        if (query.isEmpty()) {
            updateLoading(false)
            _masterSearch.value = null
        } else {
            searchJob = doWithIoScope {
                // Debounce typing before querying
                delay(500)
                // Loading is shown only after the debounce, so quick typing does not flicker the
                // indicator.
                updateLoading(true)
                val masterSearch = masterSearchRepository.masterSearch(query)
                doWithUiScope {
                    updateLoading(false)
                    _masterSearch.value = masterSearch
                    // Errors are published, but only a successful result triggers the analytics
                    // event.
                    masterSearch.fold({}, { masterSearch ->
                        initSearchForRestaurantsOrFoodEvent(query, masterSearch)
                    })
                }
            }
        }
    }

    private fun initSearchForRestaurantsOrFoodEvent(
        query: String,
        masterSearchUi: MasterSearchUi
    ) {
        // This job is not tracked, so later keystrokes do not cancel an event already being sent.
        doWithIoScope {
            analyticsRepository.initEvent(
                EventRequest(
                    eventDetails = SearchForRestaurantsOrFoodEventRequest(
                        searchMenuItem = query,
                        fetchedDishes = masterSearchUi.getFoodListIds(),
                        fetchedRestaurant = masterSearchUi.getOutletListIds()
                    )
                )
            )
        }
    }

    fun clearRecentSearches() {
        doWithIoScope {
            repository.clearRecentSearches()
        }
    }

    fun saveRecentSearch(masterSearch: MasterSearch) {
        doWithIoScope {
            repository.saveRecentSearch(masterSearch)
        }
    }

    fun masterPreSearch() {
        // Here loading is raised before launching, unlike the search, where it waits for the
        // debounce.
        updateLoading(true)
        doWithIoScope {
            val preSearch = masterSearchRepository.masterPreSearch()
            doWithUiScope {
                updateLoading(false)
                _masterPreSearch.value = preSearch
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        FoodLog.e(TAG, "onCleared")
    }


    fun onSearchRetry() {
        // Re-runs the stored text through the same path, including the 500 ms wait and
        // cancellation of any pending job.
        initSearchQuery(_searchText.value.trim())
    }

    companion object {
        private const val TAG = "MasterSearchViewModel"
    }
}
