/*
 * Lazy-list card showing the order number, a summary line of time, item count and grand total, and
 * an order-details button that runs OrderDetailsAction. Reading orderStatusData.value ties the
 * button text to that state, and the text is null while the status is waiting.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt.toStringWithoutZero
import androidx.navigation.NavHostController as c0_2

class OrderDetailsItem(
    private val runOrderDetails: OrderDetails,
    private val orderStatusData: MutableState<OrderStatusData>,
    private val orderDetails: OrderDetails,
    private val navHostController: c0_2
) {
    /**
     * The count is shown only when isYumzyApp is true, and it sums quantities, not lines. Lines
     * with quantities 2 and 1 give "timeStamp | 3 items | ₹ total", and a single quantity-1 line
     * gives "1 item". Otherwise the text is "timeStamp | ₹ total", where the total is formatted by
     * toStringWithoutZero.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = OrderDetailsCard(
        label = stringResource(R.string.order_id),
        labelValue = runOrderDetails.orderNum,
        infoText = runOrderDetails.timeStamp + " | " + (if (runOrderDetails.isYumzyApp) "${
            runOrderDetails.orderedItems.sumOf { item -> item.quantity }
        } ${if (runOrderDetails.orderedItems.sumOf { item -> item.quantity } > 1) "items" else "item"} | " else "") + "₹ " + toStringWithoutZero(runOrderDetails.billDetails.grandTotal.amount),
        buttonText = if (orderStatusData.value.isWaiting()) null else stringResource(R.string.order_details),
        onClick = OrderDetailsAction(orderDetails, navHostController, runOrderDetails)
    )
}
