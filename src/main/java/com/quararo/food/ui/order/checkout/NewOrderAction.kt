/*
 * Click action that asks the order view model to start a new order.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.viewmodel.OrderViewModel

internal class NewOrderAction(
    private val orderViewModel: OrderViewModel,
) : () -> Unit {
    override fun invoke() {
        orderViewModel.newOrder()
    }
}
