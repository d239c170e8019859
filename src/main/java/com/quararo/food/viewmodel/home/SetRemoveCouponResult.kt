/*
 * Calls updateLoading, then publishes the coupon-removal result to _apiResponse. It leaves
 * CartManager's stored coupon code untouched.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.utils.Either

internal fun CartViewModel.setRemoveCouponResult(result: Either<FoodApiErrorResponse, CartApiModel>) {
    updateLoading()
    _apiResponse.value = result
}
