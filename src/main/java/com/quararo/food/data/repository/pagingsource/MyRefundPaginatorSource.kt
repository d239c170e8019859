/*
 * Holds the refund-list state and drives a FoodPaginator over OrderRepository.refunds. Each
 * callback copies the new paginator state, items or error into that state and hands it to the
 * callback. The next key is the stored page plus one, and no reset is offered.
 */
package com.quararo.food.data.repository.pagingsource

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.MyRefundScreenState
import com.quararo.food.data.network.utils.paginator.FoodPaginator
import com.quararo.food.data.repository.OrderRepository

class MyRefundPaginatorSource(orderRepository: OrderRepository, callback: (MyRefundScreenState) -> Unit) {
    private var state = MyRefundScreenState()
    val paginator = FoodPaginator(
        initialKey = state.page,
        getNextKey = {
            state.page + 1
        },
        endOfPage = { it.isEmpty() },
        onRequest = { nextPage, paginatorState ->
            state = state.copy(paginatorState = paginatorState)
            callback(state)
            orderRepository.refunds(nextPage)
        },
        onSuccess = { items, nextPage, paginatorState ->
            state = state.copy(
                paginatorState = paginatorState,
                items = if (state.page != 0) {
                    // With page 2 stored, new items follow the existing ones; with page 0 they
                    // replace them.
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
                    // A failure on the first page leaves an empty list, while later failures keep
                    // what was already loaded.
                    listOf()
                } else {
                    state.items
                },
                error = failure as FoodApiErrorResponse?
            )
            callback(state)
        }
    )
}
