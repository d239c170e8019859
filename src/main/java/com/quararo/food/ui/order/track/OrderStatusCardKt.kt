/*
 * Renders the order-tracking card and picks one of three layouts from the order's status.
 * OrderStatusCard evaluates a when in order. A waiting order gets a title, a grey progress bar and
 * info text. Active statuses get a title with an optional ETA chip, info, a green progress bar and
 * an optional delivery-partner row with a call button. Every other status gets a title, a coloured
 * divider and info tinted green for READY or the theme error colour otherwise. ProgressBar is
 * shared by the first two layouts and checks isWaiting again to choose its colour. The remembered
 * pickedUp flag is the only Compose state the card holds.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.startCall

private val isCancelledAllowed = false
/**
 * Opts into experimental Material3 APIs, which the SuggestionChip and its defaults in the active
 * layout need. orderType affects the layout in one place only: it decides whether a READY order
 * counts as active, which happens only for DELIVERY.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderStatusCard(
    modifier: Modifier = Modifier,
    orderStatusData: OrderStatusData,
    orderType: OrderType,
    onCancelled: () -> Unit,
) {
    // Read during composition so the call button's onClick lambda can use it later, because
    // LocalContext.current cannot be read inside a plain click callback.
    val context = LocalContext.current
    // Kept across recompositions and reset whenever pickedUp changes in a new orderStatusData,
    // because remember is keyed on it.
    val isPickedUp = remember(orderStatusData.pickedUp) { mutableStateOf(orderStatusData.pickedUp) }
    // The card always fills the width given by the caller's modifier, and all three layouts below
    // stack inside its column content.
    ElevatedCard(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodDimension.size12)
    ) {
        // Local alias so the many padding lookups below stay short.
        val padding = CustomFoodPadding
        // Branches are tested top to bottom, so a waiting order never reaches the active branch,
        // even if its status is in the list below.
        when {
            orderStatusData.isWaiting() -> {
                // The title gets weight 1f so it takes the row's free width, and nothing else sits
                // in this row in the waiting layout.
                Row(
                    modifier = Modifier
                        .padding(horizontal = padding.padding8)
                        .padding(top = padding.padding12),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An empty title is skipped, but the row and its top padding are still laid
                    // out.
                    if (orderStatusData.title.isNotEmpty()) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = orderStatusData.title,
                            color = FoodTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                            style = FoodTheme.typography.headlineMedium
                        )
                    }
                }
                // In the waiting layout the progress bar sits between the title and the info text,
                // whereas the active layout puts the info above the bar.
                ProgressBar(orderStatusData)
                if (orderStatusData.info.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = padding.padding12)
                            .padding(horizontal = padding.padding8),
                        text = orderStatusData.info,
                        color = CustomFoodColor.midBlack,
                        textAlign = TextAlign.Center,
                        style = FoodTheme.typography.titleSmall
                    )
                }
            }

            // && binds tighter than ||, so this reads as: status in the list, or (READY and
            // DELIVERY), or express active. For example, READY with DELIVERY lands here with a
            // green bar, while READY with any other order type falls to else with a green title
            // and divider.
            orderStatusData.status in listOf(
                OrderStatus.ACCEPTANCE_WAIT,
                OrderStatus.PREPARING,
                OrderStatus.RIDER_IS_AT_THE_RESTAURANT,
                OrderStatus.OUT_FOR_DELIVERY
            ) || orderStatusData.status == OrderStatus.READY && orderType == OrderType.DELIVERY || orderStatusData.isExpressActive() -> {
                // The title takes weight 1f, so when the ETA chip is shown it is pushed to the
                // row's end and keeps its own wrapped size.
                Row(
                    modifier = Modifier
                        .padding(horizontal = padding.padding8)
                        .padding(top = padding.padding12),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (orderStatusData.title.isNotEmpty()) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = orderStatusData.title,
                            color = FoodTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                            style = FoodTheme.typography.headlineMedium
                        )
                    }
                    // The ETA chip appears only when the order has been picked up (see
                    // isPickedUp above).
                    if (isPickedUp.value) {
                        // Logs the rider ETA on every recomposition in which the chip is shown.
                        FoodLog.i("picked", "value:$isPickedUp-time :${orderStatusData.riderEta}")
                        // The chip is disabled and its onClick does nothing, so it is
                        // display-only. Because of this its disabled border colour
                        // (outlineVariant) is the one drawn, not the enabled surfaceVariant. Its
                        // label shows riderEta followed by " mins".
                        SuggestionChip(
                            onClick = {},
                            label = {
                                Text(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(vertical = padding.padding12),
                                    text = "${orderStatusData.riderEta} mins",
                                    color = FoodTheme.colorScheme.onBackground,
                                    style = FoodTheme.typography.bodyMedium
                                )
                            },
                            modifier = Modifier,
                            enabled = false,
                            icon = {
                                Icon(
                                    painter = painterResource(R.drawable.ic_delivery_40dp),
                                    contentDescription = null,
                                    modifier = Modifier.size(CustomFoodDimension.size24),
                                    tint = FoodTheme.colorScheme.onBackground
                                )
                            },
                            shape = FoodTheme.shapes.large,
                            colors = SuggestionChipDefaults.suggestionChipColors(containerColor = Color.White),
                            elevation = SuggestionChipDefaults.suggestionChipElevation(elevation = CustomFoodDimension.size4),
                            border = SuggestionChipDefaults.suggestionChipBorder(
                                enabled = false,
                                borderColor = FoodTheme.colorScheme.surfaceVariant,
                                disabledBorderColor = FoodTheme.colorScheme.outlineVariant,
                                borderWidth = CustomFoodDimension.size1
                            )
                        )
                    }
                }

                // Adds vertical space between the header row and the info text.
                Spacer(modifier = Modifier.height(CustomFoodDimension.size10))


                // Info is shown only when it is non-empty, so an empty info leaves the spacer
                // directly above the progress bar.
                if (orderStatusData.info.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = padding.padding12)
                            .padding(horizontal = padding.padding8),
                        text = orderStatusData.info,
                        color = CustomFoodColor.midBlack,
                        textAlign = TextAlign.Center,
                        style = FoodTheme.typography.titleSmall
                    )
                }

                // Always green here, since reaching this branch means isWaiting() was false.
                ProgressBar(orderStatusData)

                // The partner section appears only when deliveryGuyInfo is non-null. Its separator
                // is a Spacer whose background is filled with DottedShape, giving a dotted
                // horizontal line across the padded width.
                orderStatusData.deliveryGuyInfo?.let { delivery ->
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = padding.padding8)
                            .background(
                                color = FoodTheme.colorScheme.outlineVariant,
                                shape = DottedShape(CustomFoodDimension.size8, Direction.Horizontal)
                            )
                            .fillMaxWidth()
                            .height(CustomFoodDimension.size2)
                    )
                    // Icon, text and call button sit side by side, and the text takes weight 1f so
                    // the button stays at the end.
                    Row(
                        modifier = Modifier
                            .padding(start = padding.padding8, bottom = padding.defaultPadding)
                            .fillMaxWidth()
                    ) {
                        Icon(
                            modifier = Modifier
                                .padding(top = padding.padding12)
                                .size(CustomFoodDimension.size24),
                            painter = painterResource(R.drawable.ic_delivery_40dp),
                            contentDescription = null,
                            tint = FoodTheme.colorScheme.onBackground
                        )
                        // The span styles cover the whole string, so they override the Text's own
                        // color and labelMedium style for both the label and the name.
                        Text(
                            modifier = Modifier
                                .padding(start = padding.padding8, top = padding.padding12)
                                .weight(1f),
                            text = buildAnnotatedString {
                                withStyle(
                                    style = FoodTheme.typography.titleSmall.toSpanStyle()
                                        .copy(color = FoodTheme.colorScheme.onSurface)
                                ) {
                                    // stringResource can be called here because
                                    // buildAnnotatedString is inline, so its builder runs inside
                                    // this composable.
                                    append(stringResource(id = R.string.delivery_partner))
                                }
                                withStyle(
                                    style = FoodTheme.typography.bodyMedium.toSpanStyle()
                                        .copy(color = CustomFoodColor.midBlack)
                                ) {
                                    // The two newlines leave a blank line between the "delivery
                                    // partner" label and the name.
                                    append("\n\n${delivery.name}")
                                }

                            },
                            color = CustomFoodColor.midBlack,
                            style = FoodTheme.typography.labelMedium
                        )
                        // Passes the partner's phoneNo to startCall using the context captured at
                        // the top of the card.
                        FoodIconButton(
                            onClick = {
                                context.startCall(delivery.phoneNo)
                            },
                            modifier = Modifier.padding(top = padding.padding8)
                        ) {
                            Icon(
                                imageVector = Icons.Default.Call,
                                contentDescription = null
                            )
                        }
                    }
                }
            }

            else -> {
                // This branch covers any status not caught above. For READY the title turns green;
                // otherwise it uses onSurface.
                if (orderStatusData.title.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = padding.defaultPadding),
                        text = orderStatusData.title,
                        color = if (orderStatusData.status == OrderStatus.READY) CustomFoodColor.green else FoodTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = FoodTheme.typography.headlineMedium
                    )
                }
                // One colour shared by the divider and the info text so both match: green for
                // READY, the theme error colour for anything else.
                val statusColor =
                    if (orderStatusData.status == OrderStatus.READY) CustomFoodColor.green else FoodTheme.colorScheme.error
                HorizontalDivider(
                    modifier = Modifier.padding(
                        horizontal = padding.padding8,
                        vertical = padding.defaultPadding
                    ),
                    color = statusColor
                )

                // Info uses statusColor here, unlike the midBlack used in the other two layouts.
                if (orderStatusData.info.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = padding.padding12)
                            .padding(horizontal = padding.padding8),
                        text = orderStatusData.info,
                        color = statusColor,
                        textAlign = TextAlign.Center,
                        style = FoodTheme.typography.titleSmall
                    )
                }
            }
        }
    }
}


/**
 * Draws a full-width LinearProgressIndicator with no progress value, so it animates
 * indeterminately rather than showing a fraction. It is bluish grey while the order is waiting and
 * green otherwise; in practice only the waiting layout shows the grey bar, because the active
 * layout is reached only when isWaiting() is false.
 */
@Composable
private fun ProgressBar(
    orderStatusData: OrderStatusData
) {
    // The rounded stroke cap and paleGrey track apply in both colour cases.
    LinearProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CustomFoodPadding.padding8,
                vertical = CustomFoodPadding.defaultPadding
            ),
        color = if (orderStatusData.isWaiting()) CustomFoodColor.bluishGrey else CustomFoodColor.green,
        trackColor = CustomFoodColor.paleGrey,
        strokeCap = StrokeCap.Round
    )
}
