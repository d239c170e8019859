/*
 * Calls updateLoading, then publishes the coupon list result. Both the list and its entries may be
 * null.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.data.network.utils.Either

internal fun CartViewModel.setCouponsResult(result: Either<FoodApiErrorResponse, List<CouponData?>?>) {
    updateLoading()
    _getCouponsResponse.value = result
}
