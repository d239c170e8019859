/*
 * Picks the next checkout step from a loaded cart: a cart with at least one outlet asks the cart
 * view model for paired items, and any other cart goes straight to pre-checkout.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.viewmodel.OrderViewModel
import com.quararo.food.viewmodel.home.CartViewModel

private class CartOutletRouter(
    private val cartViewModel: CartViewModel,
    private val orderViewModel: OrderViewModel
) : (CartApiModel) -> Unit {
  override fun invoke(it: CartApiModel) {
        // A null outlets list makes this false, just as an empty one does, so both lead to
        // preCheckout.
        val hasOutlets = it.outlets?.isNotEmpty() == true
        if (hasOutlets) {
            cartViewModel.getCartPairedItems()
        } else {
            orderViewModel.preCheckout()
        }
  }
}
