/*
 * Loads scratch cards page by page and reports every change as a screen-state snapshot through
 * callback. The lambdas given to FoodPaginator rebuild one private state by copy and pass it on
 * for each request, error and success.
 */
package com.quararo.food.data.repository.pagingsource

import com.quararo.food.data.network.entity.api.ScratchCardApiModel
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.ScratchCardScreenState
import com.quararo.food.data.network.utils.paginator.FoodPaginator
import com.quararo.food.data.repository.ScratchCardRepository

class ScratchCardPaginatorSource(
    scratchCardRepository: ScratchCardRepository,
    callback: (state: ScratchCardScreenState) -> Unit
) {

    /**
     * Must stay above paginator, whose initialKey reads state.page during construction.
     */
    private var state = ScratchCardScreenState()

    /**
     * Page 0 replaces the list and later pages append to it: with page 2 and 40 items held, 10
     * more give 50. An error at page 0 clears the list, and an empty result ends paging.
     */
    val paginator = FoodPaginator(
        initialKey = state.page,
        getNextKey = {
            state.page + 1
        },
        onRequest = { nextKey, paginatorState ->
            state = state.copy(
                paginatorState = paginatorState
            )
            callback(state)
            scratchCardRepository.getScratchCard(nextKey, state.limit)
        },
        onError = { throwable, pageState ->
            state = state.copy(
                paginatorState = pageState,
                items = if (state.page == 0) emptyList<ScratchCardApiModel>() else state.items,
                error = throwable as FoodApiErrorResponse?
            )
            callback(state)

        },
        endOfPage = { it.isEmpty() },
        onSuccess = { data, nextPage, paginatorState ->
            val items = if (state.page == 0) data else state.items + data
            state = state.copy(
                paginatorState = paginatorState,
                items = items,
                page = nextPage
            )
            callback(state)
        }
    )

}
