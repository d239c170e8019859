/*
 * Publishes the paired-item result unchanged, without calling updateLoading. The success list may
 * be null.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.utils.Either

internal fun CartViewModel.setPairedItemResult(result: Either<FoodApiErrorResponse, List<DishInfo>?>) {
    _pairedItemResponse.value = result
}
