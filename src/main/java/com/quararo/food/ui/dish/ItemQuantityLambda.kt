package com.quararo.food.ui.dish

import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import androidx.compose.runtime.MutableIntState as k1_2

/**
 * Forwards only the callback's count; other DishButtonCallBack fields are ignored.
 */
class ItemQuantityLambda(val itemQuantity: k1_2) : Function1<DishButtonCallBack,Unit> {
    override fun invoke(it: DishButtonCallBack) {
        // Store the button's count in the item quantity state
        itemQuantity.intValue = it.count
    }
}
