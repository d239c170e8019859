/*
 * Click handler that opens the order-details screen and picks a screen label from the order's
 * status before navigating.
 */
package com.quararo.food.ui.order.track

import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.ui.graph.navigateToOrderDetails
import androidx.navigation.NavHostController as c0_2

class OrderDetailsAction(
    private val orderDetails: OrderDetails,
    private val navHostController: c0_2,
    private val runOrderDetails: OrderDetails
) : () -> Unit {
    override fun invoke() {
        // If statusData is null, the click does nothing and no navigation happens.
        val status = orderDetails.statusData ?: return
        // Active or still-paying orders open as live, the rest by their final state
        val fromScreen = if (status.isActive() || status.isPaymentOnGoing()) {
            "live"
        } else if (status.isCompleted()) {
            "completed"
        } else {
            "cancelled"
        }
        // runOrderDetails supplies the id, passed in both id positions, while orderDetails
        // supplies the order number and outlet name. For example, a completed order passes
        // "completed".
        navHostController.navigateToOrderDetails(
            runOrderDetails.orderId,
            orderDetails.orderNum,
            fromScreen,
            orderDetails.outletInfo.outletName,
            runOrderDetails.orderId
        )
    }
}
