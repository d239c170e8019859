/*
 * Loads coin wallet transactions page by page and pushes each new screen-state snapshot to
 * callback. Each lambda passed to FoodPaginator replaces the private state with an updated copy,
 * and onRequest reports the new paginatorState before it asks the repository for the page.
 */
package com.quararo.food.data.repository.pagingsource

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.state.WalletTransactionScreenState
import com.quararo.food.data.network.entity.ui.TransactionDetails
import com.quararo.food.data.network.utils.paginator.FoodPaginator
import com.quararo.food.data.repository.CoinWalletRepository

class WalletTransactionPaginatorSource(
    coinWalletRepository: CoinWalletRepository,
    callback: (state: WalletTransactionScreenState) -> Unit
) {

    /**
     * Declared before paginator so that initialKey can read state.page while the paginator is
     * built.
     */
    private var state = WalletTransactionScreenState()

    /**
     * getNextKey uses the page saved by onSuccess. Results for page 0 replace the list, and later
     * pages are added to the end. An error on page 0 leaves the list empty, and an empty result
     * ends paging.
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
            coinWalletRepository.getTransaction(nextKey, state.limit)
        },
        onError = { throwable, pageState ->
            state = state.copy(
                paginatorState = pageState,
                items = if (state.page == 0) emptyList<TransactionDetails>() else state.items,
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
