/*
 * Adapts an order's header to a lazy list item: invoking it inside a LazyItemScope renders
 * orderDetails.HeaderContent with the stored context and does not use the scope.
 */
package com.quararo.food.ui.order.track

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.OrderDetails

class HeaderItem(
    private val orderDetails: OrderDetails,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = orderDetails.HeaderContent(context)
}
