/*
 * No-argument callback that asks the view model for details of the order id fixed at construction.
 */
package com.quararo.food.ui.order.rating

import com.quararo.food.viewmodel.OrderViewModel

internal class FetchOrderDetailsAction(
    private val orderViewModel: OrderViewModel,
    private val orderId: String
) : Function0<Unit> {
    override fun invoke() {
        orderViewModel.orderDetails(orderId)
    }
}
