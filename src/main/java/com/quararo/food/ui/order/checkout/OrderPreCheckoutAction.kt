/*
 * Starts pre-checkout on the order view model for any value it receives, null included.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.viewmodel.OrderViewModel

private class OrderPreCheckoutAction(
    private val orderViewModel: OrderViewModel
) : (Any?) -> Unit {
  override fun invoke(it: Any?) {
        orderViewModel.preCheckout()
  }
}
