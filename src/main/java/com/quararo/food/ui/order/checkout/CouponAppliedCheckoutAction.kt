/*
 * Runs after a coupon is applied: it raises the coupon-applied dialog unless the cart view model
 * reports it already shown, then starts pre-checkout.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.MutableState
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.viewmodel.OrderViewModel
import com.quararo.food.viewmodel.home.CartViewModel

private class CouponAppliedCheckoutAction(
    private val cartViewModel: CartViewModel,
    private val orderViewModel: OrderViewModel,
    private val showCouponAppliedDialogState: MutableState<Boolean>
) : (CartApiModel?) -> Unit {
  override fun invoke(it: CartApiModel?) {
        // Only the dialog is skipped when it was already shown; preCheckout below runs in both
        // cases.
        if (!cartViewModel.couponAppliedDialogShown) {
            showCouponAppliedDialogState.value = true
        }
        orderViewModel.preCheckout()
  }
}
