/*
 * Loads restaurant details page by page through a FoodPaginator and sends every new
 * RestaurantsScreenState to the callback. Each request uses the state's promo id, location, page
 * key and filter, or a default FilterRequest when no filter is set. Page 0 replaces the items, and
 * an error on it clears them; later pages add their outlets and dishes to the first loaded entry.
 * The reset overloads rebuild the state and restart paging, while update changes only the promo
 * settings.
 */
package com.quararo.food.data.repository.pagingsource

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.RestaurantsScreenState
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.entity.ui.RestaurantsDetails
import com.quararo.food.data.network.utils.paginator.FoodPaginator
import com.quararo.food.data.repository.FoodCommonRepository
import com.google.android.gms.maps.model.LatLng

class RestaurantsPaginatorSource(
    commonRepository: FoodCommonRepository,
    callback: (RestaurantsScreenState) -> Unit
) {

    /**
     * Kept apart from state so that either reset can carry the promo settings into a freshly built
     * RestaurantsScreenState.
     */
    private var promoId = ""
    private var isOnlyRestaurant = false
    private var state = RestaurantsScreenState()

    val paginator: FoodPaginator<Int, RestaurantsDetails> = FoodPaginator(
        initialKey = state.page,
        onRequest = { key, paginatorState ->
            state = state.copy(paginatorState = paginatorState)
            callback(state)
            commonRepository.restaurantsDetails(
                state.promoId, state.latLng, key,
                state.filterRequest ?: FilterRequest()
            )
        },
        onSuccess = { newList, nextPage, paginatorState ->
            var restaurantsDetails: List<RestaurantsDetails>? = null
            if (state.page > 0) {
                // Later pages are merged into the already loaded details entry
                newList.firstOrNull()?.let { item ->
                    state.items.first().let { oldItem ->
                        oldItem.outletInfoList = oldItem.outletInfoList + item.outletInfoList
                        // New outlets and dishes go after the loaded ones, changing the first
                        // loaded entry in place. An empty new page leaves the items as they were.
                        oldItem.dishInfoList = oldItem.dishInfoList + item.dishInfoList
                        // Only the first entry of the new page is merged, so the items become a
                        // single entry.
                        restaurantsDetails = listOf(oldItem)
                    }
                }
            }

            state = state.copy(
                paginatorState = paginatorState,
                items = if (state.page != 0) restaurantsDetails ?: state.items else newList,
                page = nextPage
            )
            callback(state)
        },
        onError = { response, paginatorState ->
            state = state.copy(
                paginatorState = paginatorState,
                items = if (state.page == 0) emptyList() else state.items,
                error = response as FoodApiErrorResponse?
            )
            callback(state)
        },
        getNextKey = { items -> state.page + 1 },
        endOfPage = { items ->
            val restaurantsDetails = items.firstOrNull()
            if (!state.isOnlyRestaurant && restaurantsDetails?.isOnlyRestaurant != true &&
                restaurantsDetails?.isExploreType2 != false
            ) {
                // Dish listing: paging ends when the first entry has no dishes. An empty page
                // gives a null entry, which also lands here and ends paging.
                restaurantsDetails?.dishInfoList.isNullOrEmpty()
            } else {
                // Restaurant-only mode, or an entry with isExploreType2 false: the outlets decide
                // the end.
                restaurantsDetails?.outletInfoList.isNullOrEmpty()
            }
        }
    )

    fun reset(filterRequest: FilterRequest) {
        // Keeps the current location, so only the filter changes and loading starts again from
        // page 0.
        state = RestaurantsScreenState(promoId = promoId, isOnlyRestaurant = isOnlyRestaurant, latLng = state.latLng, filterRequest = filterRequest)
        paginator.reset()
    }

    fun reset(latLng: LatLng?) {
        // Keeps the current filter, so only the location changes.
        state = RestaurantsScreenState(promoId = promoId, isOnlyRestaurant = isOnlyRestaurant, latLng = latLng, filterRequest = state.filterRequest)
        paginator.reset()
    }

    fun update(promoId: String, isOnlyRestaurant: Boolean) {
        this.promoId = promoId
        this.isOnlyRestaurant = isOnlyRestaurant
        // The paginator is not reset here, so the new promo settings apply from the next request.
        state = state.copy(promoId = promoId, isOnlyRestaurant = isOnlyRestaurant)
    }

}
