/*
 * Builds the status text for an order and picks a matching icon, then shows both through
 * OrderInfoView. A completed order gets a green headline, a bold timestamp and an optional "by
 * name" line. A cancelled order gets an error-coloured headline chosen by status and app flag, a
 * bold timestamp and, for refunds, a pointer to the refunds section. When statusData is null, or
 * the status is neither completed nor cancelled, the text stays empty and the default delivery
 * icon is shown.
 */
package com.quararo.food.ui.order.orderdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun OrderStatusView(
    orderDetails: OrderDetails,
    modifier: Modifier = Modifier
) {
    // This is a var because the builder lambda reassigns it. buildAnnotatedString is inline, so
    // the assignment is done before OrderInfoView reads the value.
    var iconRes = R.drawable.ic_delivery_40dp
    val annotatedString = buildAnnotatedString {
        orderDetails.statusData?.let {
            // Completion is checked first, so a status for which both checks held would render as
            // completed.
            if (it.isCompleted()) {
                withStyle(SpanStyle(color = CustomFoodColor.green)) {
                    append(stringResource(R.string.order_delivered_on))
                    append(" ")
                }
                withStyle(SpanStyle(color = CustomFoodColor.green, fontWeight = FontWeight.ExtraBold)) {
                    append(it.timeStamp)
                    append("\n")
                }
                withStyle(
                    SpanStyle(
                        color = CustomFoodColor.bluishGrey,
                        fontSize = FoodFontSize.font14,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    // With no delivery person or no name this appends nothing, so the text ends
                    // with an empty line after the newline.
                    append(it.deliveryGuyInfo?.name?.let { name -> "by $name" } ?: "")
                }
                // Only a status equal to OrderStatus.COMPLETED switches to the walking icon. Any
                // other status that passes isCompleted() keeps the delivery icon.
                iconRes = if (it.status == OrderStatus.COMPLETED) {
                    R.drawable.ic_walk_40dp
                } else {
                    R.drawable.ic_delivery_40dp
                }
            } else if (it.isCancelled()) {
                withStyle(SpanStyle(color = FoodTheme.colorScheme.error)) {
                    // A REJECTED status uses the outlet-declined wording when isYumzyApp is true
                    // and the rejected wording otherwise. Every other cancelled status uses the
                    // cancelled wording.
                    val statusHeadline = if (it.status == OrderStatus.REJECTED) {
                        if (orderDetails.isYumzyApp) {
                            stringResource(R.string.declined_by_outlet_on)
                        } else {
                            stringResource(R.string.order_rejected_on)
                        }
                    } else {
                        stringResource(R.string.order_cancelled_on)
                    }
                    append(statusHeadline)
                    append(" ")
                }
                withStyle(SpanStyle(color = FoodTheme.colorScheme.error, fontWeight = FontWeight.ExtraBold)) {
                    append(it.timeStamp)
                    append("\n")
                }
                if (it.isRefund) {
                    withStyle(
                        SpanStyle(
                            color = CustomFoodColor.bluishGrey,
                            fontSize = FoodFontSize.font14,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(stringResource(R.string.check))
                        append(" ")
                        // This nested span overrides colour and weight for "my refunds" only. The
                        // text before and after it keeps the grey medium style.
                        withStyle(
                            SpanStyle(
                                color = CustomFoodColor.midBlack,
                                fontSize = FoodFontSize.font14,
                                fontWeight = FontWeight.ExtraBold
                            )
                        ) {
                            append(stringResource(R.string.my_refunds))
                        }
                        append(" ")
                        append(stringResource(R.string.to_know_your_refund_status))
                    }
                }
                // The cancelled icon depends only on isRefund, so a refunded rejection and a
                // refunded cancellation look the same.
                iconRes = if (it.isRefund) {
                    R.drawable.ic_cash_refund_40dp
                } else {
                    R.drawable.ic_status_cancelled_40dp
                }
            }
        }
    }
    // An unspecified tint leaves the coloured status drawables as they are.
    OrderInfoView(
        iconRes,
        Color.Unspecified,
        annotatedString,
        modifier
    )
}
