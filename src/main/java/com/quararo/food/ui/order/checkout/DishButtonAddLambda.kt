/*
 * Adds or updates a cart line from a dish button callback. It passes the callback's dish and
 * count, a true flag and the cart item's dish index as currentIndex to addUpdateItemToCart.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.data.network.entity.ui.CartItem
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.viewmodel.home.CartViewModel

internal class DishButtonAddLambda(
    private val cartViewModel: CartViewModel,
    private val cartItem: CartItem,
    ) : (DishButtonCallBack) -> Unit {

    override fun invoke(callBack: DishButtonCallBack) {
        cartViewModel.addUpdateItemToCart(
            callBack.dishInfo, callBack.count, true,
            currentIndex = cartItem.dishIndex
        )
    }

}
