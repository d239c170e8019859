/*
 * Holds an immutable snapshot of a paged wallet-transaction list: paginator status, loaded items,
 * last API error, page (from 0) and limit (10).
 */
package com.quararo.food.data.network.entity.state

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.TransactionDetails
import com.quararo.food.data.network.utils.paginator.PaginatorState

data class WalletTransactionScreenState(
    val paginatorState: PaginatorState = PaginatorState.IDLE,
    val items: List<TransactionDetails> = emptyList(),
    val error: FoodApiErrorResponse? = null,
    val page: Int = 0,
    val limit: Int = 10
) : BaseScreenState{

    /**
     * Lets code typed as BaseScreenState read the status and error without knowing this class.
     */
    override fun paginatorState(): PaginatorState = paginatorState

    override fun error(): FoodApiErrorResponse? = error
}
