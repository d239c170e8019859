/*
 * Cart callback that ignores the cart model it receives.
 */
package com.quararo.food.ui.dish

import com.quararo.food.data.network.entity.api.cart.CartApiModel

object NoOpCartLambda : Function1<CartApiModel, Unit> {
    override fun invoke(p1: CartApiModel) {

    }
}
