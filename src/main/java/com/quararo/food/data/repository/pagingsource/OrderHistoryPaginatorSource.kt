package com.quararo.food.data.repository.pagingsource

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.OrderHistoryScreenState
import com.quararo.food.data.network.entity.ui.OrderCardDetails
import com.quararo.food.data.network.utils.paginator.FoodPaginator
import com.quararo.food.data.repository.OrderRepository

class OrderHistoryPaginatorSource(
    orderRepository: OrderRepository,
    callback: (OrderHistoryScreenState) -> Unit
) {

    private var state = OrderHistoryScreenState()

    /**
     * Page 0 is treated as the first load. On success it replaces the items, and on error it
     * clears them. Later pages are put after the loaded items, and an error on them keeps
     * those items. An empty page ends paging.
     */
    val paginator: FoodPaginator<Int, OrderCardDetails> = FoodPaginator(
        initialKey = state.page,
        onRequest = { key, paginatorState ->
            state = state.copy(paginatorState = paginatorState)
            callback(state)
            orderRepository.orderHistory(key)
        },
        getNextKey = { items -> state.page + 1 },
        endOfPage = { items -> items.isEmpty() },
        onError = { response, paginatorState ->
            state = state.copy(
                paginatorState = paginatorState,
                items = if (state.page == 0) emptyList() else state.items,
                error = response as FoodApiErrorResponse?
            )
            callback(state)
        },
        onSuccess = { newItems, nextPage, paginatorState ->
            state = state.copy(
                paginatorState = paginatorState,
                items = if (state.page != 0) state.items + newItems else newItems,
                page = nextPage
            )
            callback(state)
        }
    )
}
