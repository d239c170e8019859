/*
 * Builds one card in an order list from an OrderCardDetails value: an outlet header, a status
 * strip, either a pickup-to-drop line or the ordered items, an optional rating row, an outlet
 * availability note and a row of action buttons. OrderCard stacks these sections in that order
 * inside an outlined card, and the isYumzyExpress and isYumzyApp flags choose which sections and
 * styles appear. Every user action leaves the card through the single actionCallBack as an
 * OrderCardCallBack holding the same data and an OrderCardActions value, so the caller decides
 * what happens next. The only local state is the rating held by RatingInfo; everything else is
 * derived from data on each recomposition.
 */
package com.quararo.food.ui.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.order.ExpressData
import com.quararo.food.data.network.entity.ui.OrderCardDetails
import com.quararo.food.data.network.entity.ui.OrderItem
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.FoodIconOutlinedButton
import com.quararo.food.ui.component.VerticalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalFormattedDate
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt.toStringWithoutZero
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval

/**
 * actionCallBack defaults to a no-op, so a caller that only displays the card can leave it out.
 */
@Composable
fun OrderCard(
    data: OrderCardDetails,
    modifier: Modifier = Modifier,
    actionCallBack: (OrderCardCallBack) -> Unit = {},
) {
    OutlinedCard(
        shape = FoodTheme.shapes.large,
        border = BorderStroke(CustomFoodDimension.size1, FoodTheme.colorScheme.outline),
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The header, dotted separator and status strip always appear; every section after them
        // depends on the flags or the status.
        OrderOutletInfo(data, actionCallBack)
        DottedSpacer()
        OrderStatusInfo(data.statusData, Modifier.fillMaxWidth())
        // Express orders show a single from-to line instead of the item list; other orders get one
        // row per ordered item.
        if (data.isYumzyExpress)
            ExpressCollectDropInfo(data)
        else
            OrderItemsInfo(data)
        RatingInfo(data, actionCallBack)
        // Both the availability note and the extra separator need isYumzyApp. Even then,
        // OutletStatusInfo may emit nothing, which leaves this separator directly under the rating
        // row.
        if (data.isYumzyApp) {
            OutletStatusInfo(data)
            DottedSpacer(Modifier.padding(top = CustomFoodPadding.padding8))
        }
        BottomButton(data, actionCallBack)
    }
}

/**
 * Draws one line, "fromName → toName", with the arrow placed inline. When expressData is null, the
 * safe calls inside the string templates put the text "null" on each side.
 */
@Composable
fun ExpressCollectDropInfo(data: OrderCardDetails) {
    // Pickup and drop names with an inline arrow between them
    val annotatedString = buildAnnotatedString {
        withStyle(FoodTheme.typography.bodyMedium.toSpanStyle().copy(color = CustomFoodColor.midBlack)) {
            append("${data.expressData?.fromName} ")
        }
        // The id must equal the key in the inlineContent map below. Accessibility services read
        // alternateText in place of the icon.
        appendInlineContent(id = "indicator", alternateText = "Arrow Right")
        withStyle(FoodTheme.typography.bodyMedium.toSpanStyle().copy(color = CustomFoodColor.midBlack)) {
            append(" ${data.expressData?.toName}")
        }
    }
    // The placeholder reserves a font24-wide, 6.sp-tall slot centred on the text line, and the
    // Icon is laid out inside that slot.
    Text(
        text = annotatedString,
        inlineContent = mapOf(
            "indicator" to InlineTextContent(
                Placeholder(
                    width = FoodFontSize.font24,
                    height = 6.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null)
            }
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CustomFoodPadding.defaultPadding,
                top = CustomFoodPadding.padding8,
            )
    )
}

/**
 * The checks run in order. Cancelled and PAYMENT_FAILED come first and take the error pair,
 * completed takes the green pair, and any other status, such as an active order, falls back to
 * grey.
 */
@Composable
private fun OrderStatusInfo(data: OrderStatusData, modifier: Modifier = Modifier) {
    val (bgColor, color) = if (data.isCancelled() || data.status == OrderStatus.PAYMENT_FAILED) {
        FoodTheme.colorScheme.onError to FoodTheme.colorScheme.error
    } else if (data.isCompleted()) {
        CustomFoodColor.paleGreen to CustomFoodColor.green
    } else {
        CustomFoodColor.lightGrey to CustomFoodColor.bluishGrey
    }
    // data.info is shown as given; the strip spans the full width that OrderCard passes in.
    Text(
        text = data.info,
        style = CustomFoodTextStyle.textStyleHeavy12,
        color = color,
        modifier = modifier
            .background(bgColor, RectangleShape)
            .padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding8
            )
    )
}


@Composable
private fun OrderItemsInfo(data: OrderCardDetails) {
    // Each item emits a name row with its quantity and dish type, followed by an optional
    // description row.
    data.orderedItems.map { orderedItem ->
        DishNameText(
            modifier = Modifier
                .padding(
                    start = CustomFoodPadding.defaultPadding,
                    top = CustomFoodPadding.padding8
                )
                .fillMaxWidth(),
            name = orderedItem.name.orEmpty(),
            dishType = orderedItem.dishType,
            quantity = orderedItem.quantity,
            showQty = true,
            textStyle = FoodTheme.typography.titleSmall
        )
        // A null description adds no row. A long one is cut to a single line with an ellipsis, and
        // padding40 indents it past the start of the name row.
        orderedItem.description?.let { description ->
            Text(
                text = description,
                style = FoodTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(
                        start = CustomFoodPadding.padding40,
                        top = CustomFoodPadding.padding4,
                        end = CustomFoodPadding.defaultPadding
                    )
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Lays out the header with ConstraintLayout. The image sits at the top-left, the outlet name to
 * its right, the date under the name, the price after the date and, for isYumzyApp, a View menu
 * button after the price. The express flag changes the background, the placeholder, the image clip
 * and the name colour.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun OrderOutletInfo(
    data: OrderCardDetails,
    actionCallBack: (OrderCardCallBack) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (data.isYumzyExpress) Color(0xFFF0E4FF) else CustomFoodColor.paleGrey,
                RoundedCornerShape(topStart = CustomFoodDimension.size16, topEnd = CustomFoodDimension.size16)
            )
    ) {
        // Five references are created. viewMenu is bound either to the button or to the spacer, so
        // exactly one composable uses it in any one layout.
        val (itemIv, outletTv, dateTv, priceTv, viewMenu) = createRefs()
        // One placeholder serves for both loading and failure, so a failed load looks the same as
        // one still in progress.
        val imagePlaceholder = placeholder(
            if (data.isYumzyExpress) R.drawable.ic_place_holder_transparent else R.drawable.ic_place_holder
        )
        GlideImage(
            model = data.outletInfo.image?.url,
            contentDescription = data.outletInfo.image?.caption,
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            loading = imagePlaceholder,
            failure = imagePlaceholder,
            modifier = Modifier
                .padding(start = CustomFoodPadding.defaultPadding, top = CustomFoodPadding.padding12)
                .constrainAs(itemIv) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // The image size is fixed through its constraint, so the name can measure its
                    // width against the image's end.
                    width = Dimension.value(CustomFoodDimension.size64)
                    height = Dimension.value(CustomFoodDimension.size60)
                }
                .clip(if (data.isYumzyExpress) RectangleShape else FoodTheme.shapes.large)
        )
        Text(
            text = data.outletInfo.name,
            style = FoodTheme.typography.titleMedium,
            color = if (data.isYumzyExpress) CustomFoodColor.darkRaspberry else FoodTheme.colorScheme.onSurface,
            modifier = Modifier
                .padding(
                    start = CustomFoodPadding.padding8,
                    top = CustomFoodPadding.padding12,
                    end = CustomFoodPadding.padding8
                )
                .constrainAs(outletTv) {
                    top.linkTo(itemIv.top)
                    start.linkTo(itemIv.end)
                    end.linkTo(parent.end)
                    // fillToConstraints stretches the name from the image end to the parent end,
                    // so a long name wraps inside that span.
                    width = Dimension.fillToConstraints
                }
        )
        Text(
            text = data.timeStamp.toLocalFormattedDate(FoodDateFormat.DD_MMM_YYYY),
            style = FoodTheme.typography.titleMedium,
            color = CustomFoodColor.midBlack,
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.padding8, vertical = CustomFoodPadding.padding4)
                .constrainAs(dateTv) {
                    // The date starts where the name's box starts, so both carry the same 8dp
                    // start padding.
                    top.linkTo(outletTv.bottom)
                    start.linkTo(outletTv.start)
                }
        )
        // For a formatted total X, normal orders show "| ₹ X |" and express orders show "| ₹ X".
        // The trailing bar therefore appears only on cards that may also show the View menu
        // button.
        Text(
            text = toStringWithoutZero(data.grandTotal).let { if (data.isYumzyExpress) "| ₹ $it" else "| ₹ $it |"},
            style = FoodTheme.typography.bodyMedium,
            color = CustomFoodColor.midBlack,
            modifier = Modifier
                .constrainAs(priceTv) {
                    // The price shares the date's top edge, and its 4dp top padding matches the
                    // date's vertical padding, so both texts sit on the same line.
                    top.linkTo(dateTv.top)
                    start.linkTo(dateTv.end)
                }
                .padding(top = CustomFoodPadding.padding4)
        )
        // Non-app orders get an 8dp spacer bound to viewMenu instead of the button.
        if (data.isYumzyApp)
            FoodIconButton(
                modifier = Modifier
                    .padding(top = CustomFoodPadding.padding4)
                    .constrainAs(viewMenu) {
                        top.linkTo(priceTv.top)
                        bottom.linkTo(priceTv.bottom)
                        start.linkTo(priceTv.end)
                        // centerVerticallyTo repeats the top and bottom links to priceTv, which
                        // centres the button on the price line.
                        centerVerticallyTo(priceTv)
                    },
                text = stringResource(R.string.view_menu),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = FoodTheme.colorScheme.secondary
                ),
                shape = RectangleShape,
                contentPadding = PaddingValues(0.dp),
                textStyle = FoodTheme.typography.labelMedium,
                onClick = { actionCallBack(OrderCardCallBack(data, OrderCardActions.VIEW_MENU)) },
                icon = {
                    Icon(painter = painterResource(id = R.drawable.ic_menu_mealtime_24dp), contentDescription = null)
                },
                enabled = false
            )
        else
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CustomFoodDimension.size8)
                    .constrainAs(viewMenu) {
                        top.linkTo(itemIv.top)
                    }
            )
    }
}



@Composable
private fun DetailedReview(
    actionCallBack: (OrderCardCallBack) -> Unit,
    data: OrderCardDetails,
) = if (data.statusData.isCancelled().not()) Unit
else {
    // A separator is drawn first, and the button's click sends DETAILED_REVIEW with this card's
    // data through actionCallBack.
    DottedSpacer(Modifier.padding(vertical = CustomFoodPadding.padding8))
    FoodIconOutlinedButton(
        onClick = { actionCallBack(OrderCardCallBack(data, OrderCardActions.DETAILED_REVIEW)) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CustomFoodPadding.padding8),
        text = stringResource(R.string.detailed_reveiw).uppercase(),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = FoodTheme.colorScheme.primary
        ),
        borderColor = FoodTheme.colorScheme.tertiary,
        enabled = false,
        showIcon = true,
        elevation = ButtonDefaults.buttonElevation(CustomFoodDimension.size4),
        icon = {
            Icon(painter = painterResource(id = R.drawable.ic_star_filled_small), contentDescription = null)
        }
    )
}

/**
 * Shows at most two buttons: Order details and a second button chosen from the status. Each button
 * takes weight 1f, so when only one button is present it fills the row.
 */
@Composable
private fun BottomButton(
    data: OrderCardDetails,
    actionCallBack: (OrderCardCallBack) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        var buttonText: Int? = null
        var buttonIconId: Int? = null
        // VIEW_DETAILS is only a starting value. The second button needs buttonText, and every
        // branch that sets buttonText also sets clickAction, so the second button never sends this
        // default.
        var clickAction: OrderCardActions = OrderCardActions.VIEW_DETAILS

        // The branches are checked in order. An active order gets Track whatever its refund flag
        // says, and Refund status is reached only when neither earlier branch matched.
        when {
            data.statusData.isActive() -> {
                buttonText = R.string.track_order
                buttonIconId = R.drawable.ic_track_20dp
                clickAction = OrderCardActions.TRACK_ORDER
            }

            (data.statusData.isCompleted() || data.statusData.status == OrderStatus.PAYMENT_FAILED) && data.outletInfo.status.isAvailable && !data.statusData.isRefund -> {
                // Reorder needs a completed or payment-failed order, an available outlet and no
                // refund. For example, a completed order from an unavailable outlet with no refund
                // matches no branch and keeps both values null.
                buttonText = R.string.reorder
                buttonIconId = R.drawable.ic_repeat_24dp
                clickAction = OrderCardActions.REORDER
            }

            data.statusData.isRefund -> {
                buttonText = R.string.refund_status
                buttonIconId = R.drawable.ic_refund_21dp
                clickAction = OrderCardActions.VIEW_REFUND_STATUS
            }
        }
        // PAYMENT_FAILED orders show no Order details button. If such an order also has no track
        // or refund button, the row is present but empty.
        if(data.statusData.status != OrderStatus.PAYMENT_FAILED)
            OrderActionButton(
                modifier = Modifier.weight(1f),
                buttonText = R.string.order_details,
                buttonIconId = R.drawable.ic_order_details_22dp,
                textColor = FoodTheme.colorScheme.primary
            ) {
                actionCallBack(OrderCardCallBack(data, OrderCardActions.VIEW_DETAILS))
            }
        // Only the track and refund choices reach this button and its divider, because the reorder
        // choice is excluded here; those orders show Order details alone.
        if (buttonText != null && buttonIconId != null && buttonText != R.string.reorder) {
            VerticalDivider(Modifier.height(CustomFoodDimension.size32))
            OrderActionButton(
                modifier = Modifier.weight(1f),
                buttonText = buttonText,
                buttonIconId = buttonIconId,
                textColor = FoodTheme.colorScheme.secondary,
            ) { actionCallBack(OrderCardCallBack(data, clickAction)) }
        }
    }
}

/**
 * Builds a transparent, rectangular button with an upper-cased label and a 24dp icon. Tint
 * Unspecified keeps the drawable's own colours instead of the content colour.
 */
@Composable
private fun OrderActionButton(
    modifier: Modifier,
    buttonText: Int,
    buttonIconId: Int,
    textColor: Color,
    actionCallBack: () -> Unit,
) {
    FoodIconButton(
        modifier = modifier,
        text = stringResource(id = buttonText).uppercase(),
        contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = textColor),
        shape = RectangleShape,
        icon = {
            Icon(
                painter = painterResource(id = buttonIconId),
                contentDescription = null,
                modifier = Modifier.size(CustomFoodDimension.size24),
                tint = Color.Unspecified
            )
        },
        textStyle = CustomFoodTextStyle.textStyleHeavy12,
        onClick = actionCallBack
    )
}

/**
 * The ColumnScope receiver lets the bar call align(CenterHorizontally) inside the card's column.
 * The row appears only when the order is already rated or can be rated.
 */
@Composable
private fun ColumnScope.RatingInfo(data: OrderCardDetails, actionCallBack: (OrderCardCallBack) -> Unit) {
    if (data.statusData.isRated || data.statusData.canRate) {
        DottedSpacer(Modifier.padding(top = CustomFoodPadding.padding8))
        // remember keeps the user's pick across recompositions. It is seeded once from
        // ratingInfo.rating and is not reset if data later changes while this composable stays in
        // the composition.
        var rating by remember { mutableFloatStateOf(data.ratingInfo.rating) }
        // Rated orders are read-only and can show fractional stars (no gesture, Unconstrained).
        // Unrated orders accept a press and snap to whole stars, and since zero is disallowed, a
        // tap always gives at least one full star.
        RatingBar(
            modifier = Modifier
                .padding(CustomFoodPadding.defaultPadding)
                .align(Alignment.CenterHorizontally),
            rating = rating,
            painterEmpty = painterResource(id = R.drawable.ic_star_unfilled_small),
            painterFilled = painterResource(id = R.drawable.ic_star_filled_small),
            itemSize = CustomFoodDimension.size24,
            gestureStrategy = if (data.statusData.isRated) GestureStrategy.None else GestureStrategy.Press,
            space = CustomFoodDimension.size24,
            ratingInterval = if (data.statusData.isRated) RatingInterval.Unconstrained else RatingInterval.Full,
            allowZeroRating = false,
            onRatingChangeFinished = {
                if (data.statusData.isRated.not()) {
                    // Only the finished value is reported, passed as the third argument. The
                    // isRated check repeats the gesture lock, so a rated order never sends RATE.
                    actionCallBack(OrderCardCallBack(data, OrderCardActions.RATE, it))
                }
            },
            onRatingChange = { rating = it }
        )
    }
}

/**
 * Shows the outlet's info text only for completed orders whose outlet is not available and whose
 * info is non-null. In every other case it emits nothing, not even its separator.
 */
@Composable
private fun OutletStatusInfo(data: OrderCardDetails) {
    if (data.statusData.isCompleted()) {
        data.outletInfo.status.takeIf { ! it.isAvailable }?.info?.let { cartInfo ->
            DottedSpacer()
            Text(
                text = cartInfo,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(CustomFoodPadding.padding8),
                style = CustomFoodTextStyle.textStyleHeavy12,
                color = CustomFoodColor.rust,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws a 1dp-tall, full-width dotted line. The caller's modifier comes first, so any padding it
 * adds sits outside the dotted background.
 */
@Composable
private fun DottedSpacer(modifier: Modifier = Modifier) = Spacer(
    modifier
        .fillMaxWidth()
        .background(FoodTheme.colorScheme.outline, DottedShape(CustomFoodDimension.size8, Direction.Horizontal))
        .height(CustomFoodDimension.size1)
)

/**
 * Renders a preview inside FoodTheme so that theme colours, shapes and typography resolve.
 */
@Preview
@Composable
private fun OrderScreenPreview() {
    FoodTheme {
        ComposableSingletonsOrderCardKt.lambda4()
    }
}

/**
 * Renders a second themed preview.
 */
@Preview
@Composable
private fun OrderScreenPreview2() {
    FoodTheme {
        ComposableSingletonsOrderCardKt.lambda5()
    }
}

/**
 * Renders a third themed preview.
 */
@Preview
@Composable
private fun OrderScreenPreview3() {
    FoodTheme {
        ComposableSingletonsOrderCardKt.lambda6()
    }
}


/**
 * Renders a fourth themed preview.
 */
@Preview
@Composable
private fun OrderScreenPreview4() {
    FoodTheme {
        ComposableSingletonsOrderCardKt.lambda7()
    }
}
