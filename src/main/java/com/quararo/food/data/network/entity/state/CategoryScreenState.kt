/*
 * Immutable state for a paged category listing, with its items, page, tags, tab, location and
 * filter. It gives BaseScreenState its paginator state and error. Location, tab and filter can be
 * null until they are set, and a new state is made with copy.
 */
package com.quararo.food.data.network.entity.state

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.CategoryDetails
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.google.android.gms.maps.model.LatLng

data class CategoryScreenState(
    val paginatorState: PaginatorState = PaginatorState.IDLE,
    val items: List<CategoryDetails> = emptyList(),
    val error: FoodApiErrorResponse? = null,
    val latLng: LatLng? = null,
    val page: Int = 0,
    val tags: String = "",
    val tab: String? = null,
    val filterRequest: FilterRequest? = null
) : BaseScreenState {
    override fun paginatorState(): PaginatorState = paginatorState

    override fun error(): FoodApiErrorResponse? = error
}
