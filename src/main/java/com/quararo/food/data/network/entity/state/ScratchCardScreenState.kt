/*
 * Immutable state for a paged scratch card list that reports its stored paging status and error
 * through BaseScreenState.
 */
package com.quararo.food.data.network.entity.state

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.ScratchCardApiModel
import com.quararo.food.data.network.utils.paginator.PaginatorState

data class ScratchCardScreenState(
    val paginatorState: PaginatorState = PaginatorState.IDLE,
    val items: List<ScratchCardApiModel> = emptyList(),
    val error: FoodApiErrorResponse? = null,
    val page: Int = 0,
    val limit: Int = 10
) : BaseScreenState {

    override fun paginatorState(): PaginatorState {
        return paginatorState
    }

    override fun error(): FoodApiErrorResponse? {
        return error
    }
}
