/*
 * Immutable state for the paged home feed, given to BaseScreenState through paginatorState() and
 * error(). Unlike the category state, location and filter are never null. They default to
 * LatLng(0.0, 0.0) and an empty FilterRequest, and the page size is 5.
 */
package com.quararo.food.data.network.entity.state

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.HomeLanding
import com.quararo.food.data.network.entity.ui.FilterRequest
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.google.android.gms.maps.model.LatLng

data class HomeScreenState(
    val paginatorState: PaginatorState = PaginatorState.IDLE,
    val items: List<HomeLanding> = emptyList(),
    val error: FoodApiErrorResponse? = null,
    val latLng: LatLng = LatLng(0.0, 0.0),
    val page: Int = 0,
    val pageSize: Int = 5,
    val filterRequest: FilterRequest = FilterRequest()
) : BaseScreenState {
    override fun paginatorState(): PaginatorState = paginatorState

    override fun error(): FoodApiErrorResponse? = error
}
