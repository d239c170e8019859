/*
 * Ignores its argument and asks the view model to load the details for the stored order id.
 */
package com.quararo.food.ui.order.track

import com.quararo.food.viewmodel.OrderViewModel

private class FetchOrderDetailsLambda(
    private val orderViewModel: OrderViewModel,
    private val orderId: String
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        orderViewModel.orderDetails(orderId)
    }
}
