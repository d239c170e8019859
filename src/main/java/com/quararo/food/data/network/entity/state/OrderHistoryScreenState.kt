/*
 * Immutable state for a paged order history screen. The BaseScreenState overrides return the
 * stored paging status and error. finalItems splits the loaded orders into an active section and a
 * past section, each led by a header row.
 */
package com.quararo.food.data.network.entity.state

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.OrderCardDetails
import com.quararo.food.data.network.entity.ui.OrderHistory
import com.quararo.food.data.network.entity.ui.OrderHistoryType
import com.quararo.food.data.network.utils.paginator.PaginatorState

data class OrderHistoryScreenState(
    val paginatorState: PaginatorState = PaginatorState.IDLE,
    val items: List<OrderCardDetails> = emptyList(),
    val error: FoodApiErrorResponse? = null,
    val page: Int = 0

) : BaseScreenState {

    override fun paginatorState(): PaginatorState {
        return paginatorState
    }

    override fun error(): FoodApiErrorResponse? {
        return error
    }

    /**
     * Rebuilt on each read, and orders keep their order from items within each section. A section
     * with no orders is dropped entirely, header included, because ifEmpty turns it into null.
     */
    val finalItems: ArrayList<OrderHistory>
        get() {
            val finalItems = arrayListOf<OrderHistory>()

            val activeList = items.filter {
                it.statusData.isActive() || it.statusData.isPaymentOnGoing()
            }.ifEmpty { null }
            activeList?.let {
                finalItems.add(OrderHistory(type = OrderHistoryType.ACTIVE_HEADER))
                finalItems.addAll(
                    activeList.map { item ->
                        OrderHistory(type = OrderHistoryType.CONTENT, data = item)
                    }
                )
            }

            // This predicate is the exact negation of the one above, so every order lands in
            // exactly one section. For example, [P past, Q active] gives ACTIVE_HEADER, Q,
            // PAST_HEADER, P.
            val pastList = items.filter {
                !it.statusData.isActive() && !it.statusData.isPaymentOnGoing()
            }.ifEmpty { null }
            pastList?.let {
                finalItems.add(OrderHistory(type = OrderHistoryType.PAST_HEADER))
                finalItems.addAll(
                    pastList.map { item ->
                        OrderHistory(type = OrderHistoryType.CONTENT, data = item)
                    }
                )
            }

            return finalItems
        }

}
