/*
 * Records the result of applying a coupon on the cart view model by calling updateLoading, then
 * storing the code and publishing the result.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.utils.Either
import com.quararo.food.utilis.manager.CartManager

internal fun CartViewModel.applyCouponResult(
    result: Either<FoodApiErrorResponse, CartApiModel?>,
    couponCode: String
) {
    updateLoading()
    // Only a Right result saves couponCode in CartManager, so a failed attempt leaves the stored
    // code unchanged.
    if (result.isRight()) {
        CartManager.setAppliedCouponCode(couponCode)
    }
    _applyCouponResponse.value = result
}
