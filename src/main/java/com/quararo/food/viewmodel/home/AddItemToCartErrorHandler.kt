/*
 * A private function object that takes an API error response; its invoke body is empty.
 */
package com.quararo.food.viewmodel.home

import com.quararo.food.data.network.entity.FoodApiErrorResponse

private object AddItemToCartErrorHandler : (FoodApiErrorResponse) -> Unit {
    override fun invoke(error: FoodApiErrorResponse) {
    }

}
