/*
 * Builds the order tracking list as a LazyListScope function, adding items in a fixed order. The
 * header, map with status and order details come first, then an optional package row and the
 * customer details. A delivery address row, a help button and a closing item follow, depending on
 * the order. Each row's content is built by a helper object and called on the item scope. Two
 * OrderDetails are passed in: thisRun supplies the order id, number, type and address, and
 * orderDetails supplies the outlet, package and app type. orderStatusData is read once when the
 * list is built and again inside the button's click handler.
 */
package com.quararo.food.ui.order.track

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.addItem
import com.quararo.food.ui.graph.navigateToHelpAndChatScreen
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.OrderViewModel

internal class OrderTrackLazyContent(
    private val orderDetails: OrderDetails,
    private val thisRun: OrderDetails,
    private val context: Context,
    private val orderViewModel: OrderViewModel,
    private val orderStatusData: MutableState<OrderStatusData>,
    private val navHostController: NavHostController,
    private val orderStatus: OrderStatus,
    private val addPhoneNoBottomSheet: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    /**
     * Items are added one after another, so a skipped conditional row just closes the gap. The
     * null key and content type give each item an identity based only on its position.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // HeaderItem(...) returns a composable that is called at once with the item scope as its
        // receiver, and the other helper rows follow the same pattern.
        lazyColumn.item(null, null) { HeaderItem(thisRun, context)(this) }
        lazyColumn.item(null, null) {
            MapAndStatusItem(thisRun, context, orderStatusData, orderViewModel, orderDetails, navHostController)(this)
        }
        lazyColumn.item(null, null) {
            OrderDetailsItem(thisRun, orderStatusData, orderDetails, navHostController)(this)
        }
        // The package row appears only when expressExtraDetails is present and packageType is
        // non-empty. A null expressExtraDetails makes the whole chain null, and isNullOrEmpty
        // counts that as empty.
        if (!orderDetails.expressExtraDetails?.packageType.isNullOrEmpty()) {
            lazyColumn.item(null, null) { PackageItem(orderDetails)(this) }
        }
        lazyColumn.item(null, null) {
            YourDetailsItem(thisRun, orderStatus, addPhoneNoBottomSheet, OrderTrackScreenLambdas.lambda_1)(this)
        }

        // The address row needs both a non-null location and a DELIVERY order type. Any other
        // order type skips it together with the extra item added just before it.
        if (thisRun.deliveryLocationInfo != null &&
            thisRun.orderType == OrderType.DELIVERY
        ) {
            lazyColumn.addItem(OrderTrackScreenLambdas.lambda_2)
            lazyColumn.item(null, null) {
                Row(
                    modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
                    verticalAlignment = androidx.compose.ui.Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_location_item_filled),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .padding(top = CustomFoodPadding.padding8)
                            .size(CustomFoodDimension.size16),
                        tint = FoodTheme.colorScheme.onSurface
                    )
                    Content(false) { DeliveryLocationText(thisRun)() }
                }
            }
        }

        // The help button is left out while the status is waiting. Its click handler reads
        // orderStatusData again, so the state it sends is the one at click time, not at build
        // time.
        if (!orderStatusData.value.isWaiting()) {
            lazyColumn.addItem(OrderTrackScreenLambdas.lambda_3)
            lazyColumn.item(null, null) {
                val defaultPadding = CustomFoodPadding.defaultPadding
                Button(
                    onClick = {
                        // The help screen takes the order state as "live", "completed" or "cancelled".
                        val orderState = if (!orderStatusData.value.isActive() &&
                            !orderStatusData.value.isPaymentOnGoing()
                        ) {
                            // Example: if the status is neither active nor in payment, a completed
                            // order sends "completed" and every other status sends "cancelled". An
                            // active or payment-ongoing status sends "live" even when it is also
                            // completed.
                            if (orderStatusData.value.isCompleted()) "completed" else "cancelled"
                        } else {
                            "live"
                        }
                        // An empty or missing outlet id falls back to the order id.
                        val outletId = orderDetails.outletInfo.outletId?.takeIf { it.isNotEmpty() }
                            ?: thisRun.orderId
                        navHostController.navigateToHelpAndChatScreen(
                            thisRun.orderId,
                            thisRun.orderNum,
                            orderState,
                            orderDetails.outletInfo.outletName,
                            outletId,
                            orderDetails.foodAppType.value
                        )
                    },
                    modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
                    shape = FoodTheme.shapes.large,
                    colors = ButtonDefaults.buttonColors(containerColor = androidx.compose.ui.graphics.Color.White),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size12),
                    border = BorderStroke(CustomFoodDimension.size1, FoodTheme.colorScheme.surfaceVariant),
                    contentPadding = PaddingValues(defaultPadding),
                    content = OrderTrackScreenLambdas.lambda_4
                )
            }
        }

        // This closing item is added unconditionally, so the list always ends with it whatever the
        // order's status or type.
        lazyColumn.addItem(OrderTrackScreenLambdas.lambda_5)
    }
}
