/*
 * Stores the received dish callback in the given state holder, so composables that read that state
 * recompose with it.
 */
package com.quararo.food.ui.order.checkout

import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import androidx.compose.runtime.MutableState

internal class DishBottomSheetLambda(
    private val dishBottomSheet: MutableState<DishButtonCallBack?>
) : (DishButtonCallBack) -> Unit {

    override fun invoke(callBack: DishButtonCallBack) {
        dishBottomSheet.value = callBack
    }

}
