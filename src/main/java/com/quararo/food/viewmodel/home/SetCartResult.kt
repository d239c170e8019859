/*
 * Publishes a cart result unchanged. Unlike the coupon setters, it does not call updateLoading.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.utils.Either

internal fun CartViewModel.setCartResult(result: Either<FoodApiErrorResponse, CartApiModel?>) {
    _cartResponse.value = result
}
