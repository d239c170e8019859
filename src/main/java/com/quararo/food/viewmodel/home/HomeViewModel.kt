/*
 * Holds the home screen's data: a top section fetched for a location, and a paged landing list
 * driven by HomePaginatorSource. Each state the paginator pushes back replaces homeLandingState
 * and recomputes isPageReached. Landing requests reset the paginator when the filter or location
 * changes, then load the next page on an IO scope. Top-section results are published on the UI
 * scope, where the matching loading flag is also cleared.
 */
package com.quararo.food.viewmodel.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.HomeTopSection
import com.quararo.food.data.network.entity.state.HomeScreenState
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.HomeRepository
import com.quararo.food.data.repository.pagingsource.HomePaginatorSource
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HomeViewModel(
    private val homeRepository: HomeRepository,
) : BaseViewModel() {

    /**
     * Starts at 0,0, is set by each top-section request, and goes back to 0,0 in onCleared.
     */
    var currentLatLong = LatLng(0.0, 0.0)

    private val _homeTopSection =
        MutableStateFlow<Either<FoodApiErrorResponse, HomeTopSection>?>(null)
    val homeTopSection: StateFlow<Either<FoodApiErrorResponse, HomeTopSection>?> =
        _homeTopSection.asStateFlow()

    var homeLandingState by mutableStateOf(
        HomeScreenState()
    )

    /**
     * Runs on every paginator state change, keeping the Compose state and the page-reached flag in
     * step.
     */
    private val paginatorSource = HomePaginatorSource(homeRepository) {
        homeLandingState = it
        onPageReached(it.paginatorState().name)
    }

    private val _isPageReached = MutableStateFlow(false)
    val isPageReached = _isPageReached.asStateFlow()

    private val _refreshLoading = MutableStateFlow(false)
    val refreshLoading = _refreshLoading.asStateFlow()

    fun requestHomeLandingSection(filterRequest: FilterRequest) {
        paginatorSource.reset(filterRequest)
        initHomeLandingApi()
    }

    fun requestHomeLandingSection(latLng: LatLng) {
        // Resets only for a new location; the same LatLng again just loads the following page
        // instead of restarting.
        if (homeLandingState.latLng != latLng) {
            paginatorSource.reset(latLng)
        }
        initHomeLandingApi()
    }

    private fun initHomeLandingApi() {
        doWithIoScope {
            paginatorSource.paginator.loadNextItems()
        }
    }

    private fun onPageReached(condition: String) {
        // True only when the paginator state's name is exactly PAGE_REACHED; every other state
        // gives false.
        _isPageReached.value = condition == "PAGE_REACHED"
    }

    override fun onCleared() {
        super.onCleared()
        currentLatLong = LatLng(0.0, 0.0)
    }

    fun refreshApiData(latLng: LatLng) {
        // Always resets, and requests the top section with force refresh, so refreshLoading is
        // shown instead of the general loader.
        paginatorSource.reset(latLng)
        doWithIoScope {
            requestHomeTopSection(latLng, true)
            initHomeLandingApi()
        }
        // Set right away, before the IO work above has run.
        CartManager.shouldHomeBottomStatusRefresh = true
    }

    fun requestHomeTopSection(latLng: LatLng, isForceRefresh: Boolean = false) {
        currentLatLong = latLng
        // This flag picks which loader is shown, and the same flag picks which one is cleared
        // below.
        if (isForceRefresh) {
            _refreshLoading.update { true }
        } else {
            updateLoading(true)
        }
        doWithIoScope {
            val topSection = homeRepository.getHomeTopSection(latLng)
            doWithUiScope {
                _homeTopSection.update { topSection }
                if (isForceRefresh) {
                    _refreshLoading.update { false }
                } else {
                    updateLoading(false)
                }
            }
        }
    }

    fun retryHomeLandingSection() {
        // Loads the next page without a reset, continuing from the paginator's current position.
        initHomeLandingApi()
    }
}
