/*
 * Toggles a coupon on click by its code: an applied coupon is removed, and any other coupon is
 * applied through the cart view model.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.viewmodel.home.CartViewModel

internal class CouponClickLambda(
    private val cartViewModel: CartViewModel
) : (CouponData) -> Unit {

    override fun invoke(it: CouponData) {
        if (it.isApplied)
            cartViewModel.removeCoupon(it.code)
        else
            cartViewModel.applyCoupon(it.code)
    }

}
