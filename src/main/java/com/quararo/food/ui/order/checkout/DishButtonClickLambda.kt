/*
 * Routes quantity button presses on a checkout dish. An increment never changes the cart directly:
 * it records the dish and raises the repeat-order bottom sheet flag. A decrement on a customisable
 * dish records that dish and raises the customization sheet flag instead. A decrement on any other
 * dish goes straight to addUpdateItemToCart with the callback's count and the cart item's dish
 * index.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.data.network.entity.ui.CartItem
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.viewmodel.home.CartViewModel
import androidx.compose.runtime.MutableState

internal class DishButtonClickLambda(
    private val cartViewModel: CartViewModel,
    private val cartItem: CartItem,
    private val dishInfo: MutableState<DishInfo?>,
    private val showRepeatOrderAgainBottomSheet: MutableState<Boolean>,
    private val customizationDishInfo: MutableState<DishInfo?>,
    private val showCustomizationBottomSheet: MutableState<Boolean>,

    ) : (DishButtonCallBack) -> Unit {

    override fun invoke(callBack: DishButtonCallBack) {
        // Any other click type falls through both branches and changes nothing.
        if (callBack.clickButtonType == ClickButtonType.INCREMENT) {
            dishInfo.value = callBack.dishInfo
            showRepeatOrderAgainBottomSheet.value = true
        } else if (callBack.clickButtonType == ClickButtonType.DECREMENT) {
            if (callBack.dishInfo.isCustomisable) {
                customizationDishInfo.value = callBack.dishInfo
                showCustomizationBottomSheet.value = true
            } else {
                cartViewModel.addUpdateItemToCart(
                    callBack.dishInfo,
                    callBack.count,
                    true,
                    currentIndex = cartItem.dishIndex
                )
            }
        }
    }
}
