/*
 * Keeps the home-landing list state and drives a FoodPaginator whose callbacks rewrite that state
 * and pass each new copy to the caller. onRequest publishes the pending paginator state, then
 * queries HomeRepository with the state's location, page size and filter. onSuccess and onError
 * fold results or failures back in. Each reset overload swaps location or filter, keeps the other,
 * then restarts the paginator.
 */
package com.quararo.food.data.repository.pagingsource

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.HomeScreenState
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.utils.paginator.FoodPaginator
import com.quararo.food.data.repository.HomeRepository
import com.google.android.gms.maps.model.LatLng

class HomePaginatorSource (homeRepository: HomeRepository,callback: (HomeScreenState) -> Unit) {
    /**
     * Replaced by every callback and reset; the lambdas read it when called, so a reset affects
     * the next request.
     */
    private var state = HomeScreenState()
    /**
     * The next key acts as an item offset: with 20 items loaded and pageSize 10 it is 30.
     */
    val paginator = FoodPaginator(
        initialKey = state.page,
        getNextKey = {
            state.items.size + state.pageSize
        },
        endOfPage = { it.isEmpty() },
        onRequest = { nextPage, paginatorState ->
            state = state.copy(paginatorState = paginatorState)
            callback(state)
            homeRepository.getHomeLanding(state.latLng, nextPage, state.pageSize, state.filterRequest)
        },
        onSuccess = { items, nextPage, paginatorState ->
            state = state.copy(
                paginatorState = paginatorState,
                items = if (state.page != 0) {
                    // Pages after the first are appended; page 0 replaces the list, dropping stale
                    // items.
                    state.items + items
                } else items,
                page = nextPage
            )
            callback(state)
        },
        onError = { failure, paginatorState ->
            state = state.copy(
                paginatorState = paginatorState,
                items =
                if (state.page == 0) {
                    listOf()
                } else {
                    state.items
                },
                error = failure as FoodApiErrorResponse?
            )
            callback(state)
        }
    )

    fun reset(latLng: LatLng) {
        state = HomeScreenState(filterRequest = state.filterRequest, latLng = latLng)
        paginator.reset()
    }

    fun reset(filterRequest: FilterRequest) {
        state = HomeScreenState(filterRequest = filterRequest, latLng = state.latLng)
        paginator.reset()
    }

}
