/*
 * Lazy-list item that renders the map and status section by calling MapAndStatusContent on
 * runOrderDetails. It passes the separate orderDetails as an argument. Because it reads
 * orderStatusData.value during composition, a change to that state recomposes the item.
 */
package com.quararo.food.ui.order.track

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.viewmodel.OrderViewModel
import androidx.navigation.NavHostController as c0_2

internal class MapAndStatusItem(
    private val runOrderDetails: OrderDetails,
    private val context: Context,
    private val orderStatusData: MutableState<OrderStatusData>,
    private val orderViewModel: OrderViewModel,
    private val orderDetails: OrderDetails,
    private val navHostController: c0_2,
) {
    /**
     * A new ScratchRewardAction wrapping the navigation controller is built on each composition
     * and passed as the reward callback.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = runOrderDetails.MapAndStatusContent(
        context,
        orderStatusData.value,
        orderViewModel,
        orderDetails,
        ScratchRewardAction(navHostController)
    )
}
