/*
 * Shows the given dish list as outlet suggestions inside a lazy list item by passing it to
 * OutletSuggestionDishData.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.outlet.OutletSuggestionDishData
import java.util.ArrayList

internal class OutletSuggestionItem(private val items:ArrayList<DishInfo>) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        OutletSuggestionDishData(items)
    }

}
