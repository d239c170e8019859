/*
 * Renders the pending order's bill details as one lazy-list entry by handing them to
 * BillDetailsView with the default horizontal padding and null as its third argument.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.ui.order.BillDetailsView
import com.quararo.food.ui.theme.CustomFoodPadding

internal class BillDetailsItem(private val pendingOrder: PendingOrder) {
    @Composable
    fun invoke(item: LazyItemScope) {
        BillDetailsView(
            Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            pendingOrder.billDetails,
            null,
        )
    }
}
