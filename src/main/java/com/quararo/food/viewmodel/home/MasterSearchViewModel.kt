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
import app.view.d_2
import kk.c1_2
import kotlinx.coroutines.delay
import nk.l0_2
import nk.q0
import nk.t0_2
import o2.i_2
import oj.q_2

class MasterSearchViewModel(
    private val repository: RecentSearchRepository,
    private val masterSearchRepository: MasterSearchRepository,
    private val analyticsRepository: AnalyticsRepository,
) : BaseViewModel() {

    private val _searchText = q0.b("")
    private val searchText = l0_2(_searchText)

    private var searchJob: c1_2? = null

    val masterRecentSearch = d_2.B(
        repository.getRecentSearches(3), i_2.v0(this),
        t0_2.a, q_2.A
    )

    private val _masterPreSearch = q0.b<Either<FoodApiErrorResponse, MasterPreSearch>?>(null)
    val masterPreSearch = l0_2(_masterPreSearch)

    private val _masterSearch = q0.b<Either<FoodApiErrorResponse, MasterSearchUi>?>(null)
    val masterSearch = l0_2(_masterSearch)

    init {
        FoodLog.e(TAG, "MasterSearchViewModel init")
    }

    fun getSearchText() = searchText

    fun onSearchTextChange(text: String) {
        // The stored text is lowercased but not trimmed, so the field keeps the user's spaces and
        // only the query is trimmed. For "  Pizza " the field holds "  pizza " and the query is
        // "pizza".
        _searchText.l(text.lowercase())

        initSearchQuery(text.lowercase().trim())
    }


    private fun initSearchQuery(query: String) {
        searchJob?.c(null)
        // Whitespace-only input trims to empty, so it clears the results and loading without
        // sending any request.
        if (query.isEmpty()) {
            updateLoading(false)
            _masterSearch.l(null)
        } else {
            searchJob = doWithIoScope {
                // Debounce typing before querying
                delay(500)
                // Loading turns on only after the wait. The result and the loading flag are then
                // set from the UI scope.
                updateLoading(true)
                val masterSearch = masterSearchRepository.masterSearch(query)
                doWithUiScope {
                    updateLoading(false)
                    // Both outcomes are published, so a failure reaches the screen as the left
                    // value.
                    _masterSearch.l(masterSearch)
                    // The analytics event is sent only for a successful search.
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
        doWithIoScope {
            analyticsRepository.initEvent(
                EventRequest(
                    eventPayload = SearchForRestaurantsOrFoodEventRequest(
                        keyword = query,
                        searchedProductIds = masterSearchUi.foodListIds,
                        searchedOutletIds = masterSearchUi.outletListIds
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
        // Loading turns on before launching, so it shows at once, unlike in the search flow.
        updateLoading(true)
        doWithIoScope {
            val preSearch = masterSearchRepository.masterPreSearch()
            doWithUiScope {
                updateLoading(false)
                _masterPreSearch.l(preSearch)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        FoodLog.e(TAG, "onCleared")
    }


    fun onSearchRetry() {
        // The stored lowercase text is trimmed again, so a retry repeats the same query the failed
        // search used.
        initSearchQuery(_searchText.value.trim())
    }

    companion object {
        private const val TAG = "MasterSearchViewModel"
    }
}
