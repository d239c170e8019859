/*
 * Immutable state for a paged restaurant list. Besides the loaded items it holds the location,
 * promo id, restaurant-only flag and filter request. The overrides only return the stored paging
 * status and error.
 */
package com.quararo.food.data.network.entity.state

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.entity.ui.RestaurantsDetails
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.google.android.gms.maps.model.LatLng

data class RestaurantsScreenState(
    val paginatorState: PaginatorState = PaginatorState.IDLE,
    val items: List<RestaurantsDetails> = emptyList(),
    val error: FoodApiErrorResponse? = null,
    val latLng: LatLng? = null,
    val page: Int = 0,
    val promoId: String = "",
    val isOnlyRestaurant: Boolean = false,
    val filterRequest: FilterRequest? = null

) : BaseScreenState {

    override fun paginatorState(): PaginatorState {
        return paginatorState
    }

    override fun error(): FoodApiErrorResponse? {
        return error
    }
}
