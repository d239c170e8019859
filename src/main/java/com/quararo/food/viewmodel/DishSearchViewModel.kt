/*
 * Runs a debounced dish search inside one outlet and exposes the typed text and the latest result
 * as state flows. Each text change is lowercased into searchText and restarts the query. Each new
 * query cancels the previous job, so only the latest input reaches the repository. searchType and
 * searchId must be set before searching, and a successful result also sends an analytics event
 * with the found dish ids.
 */
package com.quararo.food.viewmodel

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.entity.api.analytics.MenuSearchEventRequest
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.SearchType
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.data.repository.OutletRepository
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class DishSearchViewModel(private val outletRepository: OutletRepository,private val analyticsRepository: AnalyticsRepository) : BaseViewModel() {

    /**
     * Holds the in-flight search so that a newer query or an empty one can cancel it.
     */
    private var searchJob: Job? = null

    var searchName: String? = null

    var searchType: SearchType? = null

    var searchId: String = ""

    /**
     * Null means no search has run or the query is empty; otherwise it holds the last error or
     * dish list.
     */
    private val _search = MutableStateFlow<Either<FoodApiErrorResponse, List<DishInfo>>?>(null)
    val search: StateFlow<Either<FoodApiErrorResponse, List<DishInfo>>?> = _search.asStateFlow()

    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText.asStateFlow()

    init {
        FoodLog.e("DishSearchViewModel","DishSearchViewModel init")
    }

    private fun initSearchQuery(query: String) {
        // Cancelling first means that typing "pi" then "piz" within 500 ms runs only the "piz"
        // search.
        searchJob?.cancel()
        if (query.isEmpty()) {
            updateLoading(false)
            _search.value = null
        } else {
            searchJob = doWithIoScope {
                // debounce typing before searching
                delay(500)
                updateLoading(true)
                val result = when(searchType){
                    SearchType.OUTLET -> (outletRepository.searchOutletDish(searchId, query))
                    else -> {
                        Either.Left(FoodApiErrorResponse(500, "Error", "Error", 500))
                    }
                }
                // Loading and result updates run on the UI scope; on success the ids are reported
                // before the result is published.
                doWithUiScope {
                    updateLoading(false)
                    result.fold({
                    },{
                        initMenuSearchClickedEvent(it.map { it.id })
                    })
                    _search.value = result
                }
            }
        }
    }

    // reports the found dish ids as an analytics event
    internal fun initMenuSearchClickedEvent(resultIDList: List<String>) {
        doWithIoScope {
            val event = EventRequest(eventDetails = MenuSearchEventRequest(searchId, searchName?:"", resultIDList))
            analyticsRepository.initEvent(event)
        }
    }

    override fun onCleared() {
        super.onCleared()
        searchId = ""
        searchType = null
        FoodLog.e("DishSearchViewModel","onCleared")
    }

    fun onSearchRetry(){
        // Retry reuses the stored lowercase text, trimmed, so it repeats the last query after the
        // same debounce.
        initSearchQuery(_searchText.value.trim())
    }

    fun onSearchTextChange(text: String) {
        _searchText.value = text.lowercase()
        // The flow keeps surrounding spaces for display, while the query is trimmed, so "  Soup "
        // searches "soup".
        initSearchQuery(text.lowercase().trim())
    }

}
