/*
 * Records one dish's rating in the view model: the cart item's dish id is set first, then the
 * rating truncated to Int, so 4.7 becomes 4.
 */
package com.quararo.food.ui.order.rating

import com.quararo.food.data.network.entity.ui.CartItem
import com.quararo.food.viewmodel.OrderViewModel

internal class SetDishRatingLambda(private val orderViewModel: OrderViewModel,private val cartItem: CartItem) :Function1<Float, Unit> {
    override fun invoke(value: Float) {
        orderViewModel.orderedItemDishId.value = cartItem.dishInfo.id
        orderViewModel.orderDetailsItemRatings.value = value.toInt()
    }
}
