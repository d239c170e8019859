/*
 * Draws a compact, tappable order summary card in Compose. The header shows the outlet name, the
 * order number, and the date and total on one line. A dotted divider sits along the header's
 * bottom edge. The body depends on the order type: express orders get the collect and drop block,
 * and all other orders get one row per ordered item. The card's content is read from the
 * OrderCardDetails object, and a tap hands that same object back to the caller.
 */
package com.quararo.food.ui.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderCardDetails
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalFormattedDate
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt.toStringWithoutZero

/**
 * The card fills the available width. A tap anywhere on it passes the same data object to
 * actionCallBack, and when the callback is null the tap does nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderCardMinimal(
    data: OrderCardDetails,
    modifier: Modifier = Modifier,
    actionCallBack: ((OrderCardDetails) -> Unit)? = null
) {
    // wrapContentHeight lets the card grow with the number of item and description rows instead of
    // keeping a fixed height.
    OutlinedCard(onClick = {
        actionCallBack?.invoke(data)
    }, modifier = modifier.fillMaxWidth().wrapContentHeight(),
        shape = FoodTheme.shapes.large,
        border = BorderStroke(CustomFoodDimension.size1, FoodTheme.colorScheme.outline)) {
        OrderOutletInfo(data)
        // When isYumzyExpress is true, ExpressCollectDropInfo replaces the item list, so express
        // orders never list their dishes here. Both branches end with the same bottom spacer.
        if (data.isYumzyExpress) ExpressCollectDropInfo(data)
        else OrderItemsInfo(data)
        Spacer(modifier = Modifier.height(CustomFoodDimension.size12))
    }
}

@Composable
private fun OrderItemsInfo(details: OrderCardDetails) {
    // Each ordered item gets one row, in list order. An empty list leaves only the header and the
    // spacer. A null name still draws a row, with empty text.
    details.orderedItems.forEach { item ->
        DishNameText(
            name = item.name ?: "",
            dishType = item.dishType,
            quantity = item.quantity,
            showQty = true,
            textStyle = FoodTheme.typography.titleSmall,
            modifier = Modifier
                .padding(top = CustomFoodPadding.padding8)
                .padding(
                    horizontal = CustomFoodPadding.defaultPadding
                )
        )
        // The description line appears only when it is non-null. It starts at padding40, deeper
        // than the dish row's defaultPadding, so it sits inset beneath the name. It is cut to one
        // line with an ellipsis.
        item.description?.let {
            Text(
                text = it, modifier = Modifier
                    .padding(
                        start = CustomFoodPadding.padding40,
                        top = CustomFoodPadding.padding4,
                        end = CustomFoodPadding.defaultPadding
                    )
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FoodTheme.typography.bodySmall
            )
        }
    }
}

@Composable
private fun OrderOutletInfo(details: OrderCardDetails) {
    // Using a Box lets its children overlap, so the divider Spacer below can be aligned onto the
    // Column's bottom edge instead of adding height below it.
    Box(
        modifier = Modifier.background(CustomFoodColor.paleGrey)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CustomFoodColor.paleGrey)
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(
                    top = CustomFoodPadding.padding12,
                    bottom = CustomFoodPadding.padding8
                )
        ) {
            Text(
                text = details.outletInfo.name,
                style = FoodTheme.typography.titleMedium,
                color = FoodTheme.colorScheme.onSurface
            )
            // The order number is inserted into the order_id_formatted string resource. The
            // vertical padding separates this line from the name above and the date line below.
            Text(
                text = stringResource(
                    R.string.order_id_formatted, details.orderNum
                ),
                modifier = Modifier.padding(vertical = CustomFoodPadding.padding8),
                style = FoodTheme.typography.bodySmall,
                color = FoodTheme.colorScheme.onSurface
            )
            // Both values are placed in one Text as two styled spans, so the date and the total
            // share a line. The date uses bodyMedium in midBlack, and the total uses titleMedium
            // in onSurface.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        FoodTheme.typography.bodyMedium.toSpanStyle()
                            .copy(color = CustomFoodColor.midBlack)
                    ) {
                        // The timestamp is rendered with toLocalFormattedDate using the
                        // DD_MMM_YYYY_HH_MM_AM_PM pattern.
                        append(
                            details.timeStamp.toLocalFormattedDate(
                                FoodDateFormat.DD_MMM_YYYY_HH_MM_AM_PM
                            )
                        )
                    }
                    withStyle(
                        FoodTheme.typography.titleMedium.toSpanStyle()
                            .copy(color = FoodTheme.colorScheme.onSurface)
                    ) {
                        // The amount is formatted by toStringWithoutZero and follows a separator
                        // and a currency symbol, all in the total's style.
                        append(" | \u20b9 " + toStringWithoutZero(details.grandTotal))
                    }
                }
            )
        }
        // Dotted divider drawn over the bottom edge of the outlet info
        Spacer(
            modifier = Modifier
                .background(
                    FoodTheme.colorScheme.outline,
                    DottedShape(CustomFoodDimension.size8, Direction.Horizontal)
                )
                .fillMaxWidth()
                .height(CustomFoodDimension.size1)
                .align(Alignment.BottomCenter)
        )
    }
}

@Composable
@androidx.compose.ui.tooling.preview.Preview
private fun OrderScreenMinimalPreview() {
    // The preview wraps its content in FoodTheme so that the FoodTheme shapes, colorScheme and
    // typography read by the card resolve.
    FoodTheme {
        ComposableSingletonsOrderCardMinimalKt.lambda1()
    }
}
