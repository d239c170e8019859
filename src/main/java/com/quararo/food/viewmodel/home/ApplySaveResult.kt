/*
 * Finishes a cart save on CartViewModel: clears loading, the current dish and the index, publishes
 * the result, then may call back.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.utils.Either

internal fun CartViewModel.applySaveResult(
    result: Either<FoodApiErrorResponse, CartApiModel>,
    onResult: () -> Unit,
) {
    updateLoading()
    currentDishId = null
    currentIndex = -1
    _addUpdateItemResponse.value = result
    // The first fold branch does nothing; only the second branch invokes onResult.
    result.fold({}, { onResult.invoke() })
}
