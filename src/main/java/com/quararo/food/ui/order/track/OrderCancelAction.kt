/*
 * Click action that asks for the captured order to be cancelled by passing its orderId to the view
 * model's orderCancel.
 */
package com.quararo.food.ui.order.track

import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.viewmodel.OrderViewModel

internal class OrderCancelAction(
    private val orderViewModel: OrderViewModel,
    private val orderDetails: OrderDetails
) : () -> Unit {
    override fun invoke() {
        orderViewModel.orderCancel(orderDetails.orderId)
    }
}
