/*
 * Immutable state for a paged refund list. The BaseScreenState overrides return the stored paging
 * status and error, and finalItems regroups the loaded refunds into header-led sections for
 * display. As a data class, it is updated through copy.
 */
package com.quararo.food.data.network.entity.state

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.MyRefundApiModel
import com.quararo.food.data.network.entity.ui.MyRefundStatusData
import com.quararo.food.data.network.entity.ui.MyRefundType
import com.quararo.food.data.network.utils.paginator.PaginatorState

data class MyRefundScreenState(
    val paginatorState: PaginatorState = PaginatorState.IDLE,
    val items: List<MyRefundApiModel> = emptyList(),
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
     * Built from items on every read. Open refunds come first, then completed ones, and each group
     * keeps its order from items. For example, [A done, B open, C done] yields ACTIVE_HEADER, B,
     * COMPLETED_HEADER, A, C. Empty items yield an empty list.
     */
    val finalItems: ArrayList<MyRefundStatusData>
        get() {
            val finalItems = arrayListOf<MyRefundStatusData>()

            // ifEmpty { null } leaves out the header when no item matches.
            val activeList = items.filter { !it.isCompleted }.ifEmpty { null }
            activeList?.let {
                finalItems.add(MyRefundStatusData(type = MyRefundType.ACTIVE_HEADER))
                finalItems.addAll(
                    activeList.map { item ->
                        MyRefundStatusData(type = MyRefundType.CONTENT, data = item)
                    }
                )
            }

            val pastList = items.filter { it.isCompleted }.ifEmpty { null }
            pastList?.let {
                finalItems.add(MyRefundStatusData(type = MyRefundType.COMPLETED_HEADER))
                finalItems.addAll(
                    pastList.map { item ->
                        MyRefundStatusData(type = MyRefundType.CONTENT, data = item)
                    }
                )
            }

            return finalItems
        }

}
