/*
 * Publishes a cart update result to CartViewModel's _apiResponse, so observers of that flow
 * receive it.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.utils.Either

fun CartViewModel.publishUpdateCartResponse(
    result: Either<FoodApiErrorResponse, CartApiModel>,
) {
    _apiResponse.value = result
}
