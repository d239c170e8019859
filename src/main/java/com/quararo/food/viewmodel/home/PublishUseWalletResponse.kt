/*
 * Publishes a use-wallet cart result through the same _apiResponse flow, replacing its previous
 * value.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.utils.Either

fun CartViewModel.publishUseWalletResponse(
    result: Either<FoodApiErrorResponse, CartApiModel>,
) {
    _apiResponse.value = result
}
