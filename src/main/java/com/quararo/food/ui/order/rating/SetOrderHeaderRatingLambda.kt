/*
 * Stores an order header rating, converting the Float with toInt, so 3.9 is stored as 3.
 */
package com.quararo.food.ui.order.rating

import com.quararo.food.viewmodel.OrderViewModel

internal class SetOrderHeaderRatingLambda(private val orderViewModel: OrderViewModel) : Function1<Float, Unit> {
    override fun invoke(value:Float) {
        orderViewModel.orderDetailsHeaderRatings.value = value.toInt()
    }
}
