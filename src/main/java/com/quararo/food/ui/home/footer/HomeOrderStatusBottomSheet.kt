/*
 * Renders a modal bottom sheet listing the user's current orders. Each entry shows a title, a
 * status line and a trailing control, and picks between a cancelled-order card and a plain row.
 * `HomeOrderStatusBottomSheet` hands the list to `Content`, which draws a header and one lazy-list
 * item per order. A cancelled order gets `BodyCancelledContent`, an expandable card that reuses
 * `BodyContent` and adds similar outlets, a chat button and an order-details button. Every other
 * order goes straight to `BodyContent`. Clicks on non-cancelled rows are reported upward through
 * `onCallback`, while cancelled cards handle expansion and navigation themselves.
 */
package com.quararo.food.ui.home.footer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.HomeInfoFooterAction
import com.quararo.food.data.network.entity.ui.HomeInfoFooterCallback
import com.quararo.food.data.network.entity.ui.HomeOrderStatusInfo
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.FoodIconOutlinedButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.component.outlet.OutletCardSmall
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOrderDetailsRating
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.SalesIqManager
import com.smarttoolfactory.ratingbar.RatingBar as Rating
import com.smarttoolfactory.ratingbar.model.RatingInterval as AnimationMode
import com.smarttoolfactory.ratingbar.model.GestureStrategy as AnimationTrigger

@Composable
private fun BodyCancelledContent(
    info: HomeOrderStatusInfo?,
    isDivider: Boolean,
    navHostController: NavHostController,
    directSeeMore: Boolean,
) {
    // A null `info` renders nothing at all, including the trailing divider.
    if (info != null) {
        // Holds the open/closed state of this card; `directSeeMore` only sets its first value,
        // since `remember` has no keys.
        val isExpanded = remember { mutableStateOf(directSeeMore) }
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = CustomFoodPadding.defaultPadding),
            shape = FoodTheme.shapes.large,
            colors = CardDefaults.elevatedCardColors(containerColor = CustomFoodColor.paleGrey),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 0.dp),
        ) {
            Box(
                modifier = Modifier
                    .background(FoodTheme.colorScheme.errorContainer)
                    .padding(bottom = CustomFoodPadding.defaultPadding),
            ) {
                // Rebuilt on every recomposition so the button label follows `isExpanded`:
                // see_less while open, see_more while closed. The label also seeds the arrow
                // direction in `ButtonOrReviewInfo`.
                val updatedInfo = info.copy(
                    buttonText = if (isExpanded.value) stringResource(R.string.see_less) else stringResource(
                        R.string.see_more
                    )
                )
                // `isDivider` is false because the divider for a cancelled card is drawn below the
                // whole card. The callback ignores the action it is given, so any press of the
                // inner button only flips `isExpanded`; nothing reaches the sheet's `onCallback`.
                BodyContent(
                    info = updatedInfo,
                    isDivider = false,
                ) {
                    isExpanded.value = !isExpanded.value
                }
            }
            if (isExpanded.value) {
                // Without an outlet list, the expanded card skips the similar-restaurants header,
                // row and divider, and shows only the two action buttons.
                info.outletList?.let { outletList ->
                    SectionHeader(
                        modifier = Modifier
                            .padding(horizontal = CustomFoodPadding.defaultPadding)
                            .padding(top = CustomFoodPadding.padding12),
                        title = stringResource(id = R.string.similar_restaurants),
                    )
                    LazyRow(
                        contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
                    ) {
                        items(outletList) { outletInfo ->
                            OutletCardSmall(outletInfo = outletInfo) {
                                // Every outlet opened from here is tagged with the source
                                // "Homepage", whatever screen hosts the sheet.
                                navHostController.navigateToOutletScreen(outletNav = OutletNav(outletId = outletInfo.id, source = "Homepage")
                                )
                            }
                        }
                    }
                    HorizontalDivider()
                }

                // Both buttons take `weight(1F)` with mirrored 4dp inner padding, so they split
                // the row evenly with an 8dp gap between them.
                Row(
                    modifier = Modifier
                        .padding(horizontal = CustomFoodPadding.defaultPadding)
                        .padding(
                            top = CustomFoodPadding.padding12,
                            bottom = CustomFoodPadding.defaultPadding
                        ),
                ) {
                    // The chat click goes through the optional `contract`; when it is null the
                    // safe call makes the click do nothing.
                    FoodIconOutlinedButton(
                        Modifier
                            .weight(1F)
                            .padding(end = CustomFoodPadding.padding4),
                        stringResource(id = R.string.chat_support),
                        colors = FoodButtonDefaults.outlinedButtonColors(Color.White, FoodTheme.colorScheme.secondary),
                        borderColor = FoodTheme.colorScheme.surfaceVariant,
                        isFullWidth = false,
                        onClick = {
                            SalesIqManager.INSTANCE.contract?.startChat(orderId = info.orderId)
                        },
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_fluent_chat_24dp),
                            contentDescription = null,
                            modifier = Modifier,
                        )
                    }
                    FoodIconOutlinedButton(
                        Modifier
                            .weight(1F)
                            .padding(start = CustomFoodPadding.padding4),
                        stringResource(id = R.string.order_details),
                        colors = FoodButtonDefaults.outlinedButtonColors(Color.White),
                        borderColor = FoodTheme.colorScheme.primaryContainer,
                        isFullWidth = false,
                        onClick = {
                            navHostController.navigateToOrderDetailsRating(info.orderId)
                        },
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_order_details_22dp),
                            contentDescription = null,
                            modifier = Modifier,
                        )
                    }
                }
            }
        }
        // Drawn outside the card, with 12dp of top padding, so it separates this card from the
        // next entry.
        if (isDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(top = CustomFoodPadding.padding12)
            )
        }
    }
}

@Composable
private fun BodyContent(
    info: HomeOrderStatusInfo,
    isDivider: Boolean,
    onCallback: (HomeInfoFooterCallback) -> Unit
) {
    // Read once and used for three choices: the status colour, whether an inline info icon follows
    // the description, and whether the trailing button toggles an arrow.
    val isCancelledOrder = info.isCancelled
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = CustomFoodPadding.defaultPadding,
                end = when {
                    // Review rows show a star bar and a clear button at the end, and get only 4dp
                    // of end padding instead of the default.
                    info.isReview -> CustomFoodPadding.padding4
                    else -> CustomFoodPadding.defaultPadding
                },
            )
            .padding(top = CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `weight(1F)` lets the text column take all width left after the trailing control, so
        // long titles and descriptions are cut with an ellipsis rather than pushing the control
        // off the row.
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(start = CustomFoodPadding.padding4, end = CustomFoodPadding.padding8),
        ) {
            Text(
                text = info.title,
                color = FoodTheme.colorScheme.onTertiary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomFoodTextStyle.textStyleBlack12
            )
            // This id links the placeholder added to the annotated string with the entry in
            // `inlineContent` below; both must use the same value or no icon is drawn.
            val iconId = "indicator"
            val description = buildAnnotatedString {
                append(info.description)
                when {
                    isCancelledOrder -> {
                        // "Info" is the alternate text for the placeholder. The icon is appended
                        // after the description, so with `maxLines = 1` a long description can cut
                        // it off with the ellipsis.
                        appendInlineContent(iconId, "Info")
                    }
                }
            }
            Text(
                text = description,
                color = when {
                    // Cancelled orders use the error-container text colour; every other status is
                    // shown in green.
                    isCancelledOrder -> FoodTheme.colorScheme.onErrorContainer
                    else -> CustomFoodColor.green
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                inlineContent = when {
                    // The placeholder is 16 font-size units square, and the `Icon` inside it is
                    // fixed at 16dp; both are centred on the text line.
                    isCancelledOrder -> mapOf(
                        Pair(
                            iconId,
                            InlineTextContent(
                                placeholder = Placeholder(
                                    width = FoodFontSize.font16,
                                    height = FoodFontSize.font16,
                                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                                ),
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_info),
                                    tint = FoodTheme.colorScheme.secondary,
                                    contentDescription = "Info",
                                    modifier = Modifier.size(16.dp),
                                )
                            },
                        )
                    )
                    else -> emptyMap()
                },
                style = FoodTheme.typography.labelMedium,
            )
        }
        // Passed the same callback as the row, so in a cancelled card the track button's press is
        // turned into an expand toggle by the parent's lambda.
        ButtonOrReviewInfo(
            info = info,
            onCallback,
            isCancelledOrder
        )
    }
    // `Content` passes false for the last entry, so the list ends without a trailing line.
    if (isDivider) {
        HorizontalDivider(
            modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding)
        )
    }
}

@Composable
private fun ButtonOrReviewInfo(
    info: HomeOrderStatusInfo,
    onCallback: (HomeInfoFooterCallback) -> Unit,
    isCancelledOrder: Boolean
) {
    // Compared against `info.buttonText` to learn whether the parent card started expanded, since
    // the parent sets the label to see_less exactly when open.
    val seeLessText = stringResource(R.string.see_less)
    // True means collapsed. It is computed once and afterwards flipped locally on each click, in
    // step with the parent's `isExpanded`, which flips on the same click through `onCallback`.
    val isShowMore = remember { mutableStateOf(info.buttonText != seeLessText) }
    when {
        // Review rows show stars plus a clear button in place of the text button.
        info.isReview -> {
            // The star value starts at zero on each new composition of the row; nothing from
            // `info` restores an earlier rating.
            val rating = remember { mutableFloatStateOf(0f) }
            // `onRatingChange` only redraws the stars while the user drags or presses. The final
            // whole-star value goes out once, through `onRatingChangeFinished`, as a RATE callback
            // carrying the rating. Zero ratings are refused, so the reported value is at least one
            // star.
            Rating(
                rating = rating.floatValue,
                painterEmpty = painterResource(R.drawable.ic_star_unfilled_small),
                painterFilled = painterResource(R.drawable.ic_star_filled_small),
                itemSize = CustomFoodDimension.size20,
                ratingInterval = AnimationMode.Full,
                gestureStrategy = AnimationTrigger.DragAndPress,
                allowZeroRating = false,
                onRatingChangeFinished = { onCallback(HomeInfoFooterCallback(HomeInfoFooterAction.RATE, info, it)) },
                onRatingChange = {
                    rating.floatValue = it
                }
            )
            FoodIconButton(
                {
                    // Sends CLEAR_REVIEW with the order; this composable does not reset `rating`
                    // itself.
                    onCallback(HomeInfoFooterCallback(HomeInfoFooterAction.CLEAR_REVIEW, info))
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_clear_red_24dp),
                    contentDescription = "Clear Review",
                    tint = FoodTheme.colorScheme.onErrorContainer,
                    modifier = Modifier.size(20.dp)
                )
            }
        }

        else -> {
            // Labels are shown uppercased, for example "see more" becomes "SEE MORE".
            FoodIconButton(
                text = info.buttonText.uppercase(),
                onClick = {
                    onCallback(HomeInfoFooterCallback(HomeInfoFooterAction.TRACK, info))
                    when {
                        isCancelledOrder -> {
                            isShowMore.value = !isShowMore.value
                        }
                    }
                },
                icon = {
                    when {
                        // Only cancelled rows get an arrow; other rows pass an icon slot that
                        // draws nothing.
                        isCancelledOrder -> {
                            Icon(
                                imageVector = when {
                                    // A right arrow shows while `isShowMore` is true, which it starts
                                    // as unless the card opens expanded.
                                    isShowMore.value -> Icons.Default.KeyboardArrowRight
                                    else -> Icons.Default.KeyboardArrowDown
                                },
                                contentDescription = "More",
                                tint = Color.White,
                            )
                        }
                    }
                }
            )
        }
    }
}

@Composable
private fun Content(
    orderStatus: List<HomeOrderStatusInfo>,
    navHostController: NavHostController,
    onCallback: (HomeInfoFooterCallback) -> Unit
) {
    HeaderContent()
    LazyColumn {
        // `items` does not invoke this lambda for an empty list, so `last()` below is never called
        // on an empty list. An empty list, as in the preview, shows only the header.
        items(orderStatus) {
            // Compares by equality rather than index, so any entry equal to the last one is drawn
            // without a divider as well.
            val isDivider = orderStatus.last() != it
            when {
                // A cancelled card starts expanded only when it is the sole order in the sheet,
                // passed as `directSeeMore`.
                it.isCancelled -> BodyCancelledContent(info = it, isDivider, navHostController, orderStatus.size == 1)
                else -> BodyContent(info = it, isDivider, onCallback)
            }
        }
    }
}

@Composable
private fun HeaderContent() {
    // Drawn above the `LazyColumn`, not inside it, so the title and its divider stay put while the
    // orders scroll.
    Text(
        text = stringResource(R.string.your_order_s),
        color = FoodTheme.colorScheme.onTertiary,
        style = FoodTheme.typography.titleLarge
    )
    HorizontalDivider(
        modifier = Modifier.padding(top = CustomFoodPadding.padding12),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeOrderStatusBottomSheet(
    modalSheetState: SheetState,
    navHostController: NavHostController,
    orderStatus: List<HomeOrderStatusInfo>,
    onDismiss: () -> Unit,
    onCallback: (HomeInfoFooterCallback) -> Unit
) {
    // Closing the sheet is left to `FoodBottomSheetDialog` and `onDismiss`. This function only
    // supplies the content and forwards `onCallback` for the non-cancelled rows.
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        onDismiss = onDismiss,
        content = {
            Content(
                orderStatus = orderStatus,
                navHostController = navHostController,
                onCallback = onCallback
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun HomeOrderStatusBottomSheetPreview() {
    // Previews with an empty order list, so only the header and its divider appear.
    FoodTheme(
        content = {
            HomeOrderStatusBottomSheet(
                modalSheetState = rememberModalBottomSheetState(),
                navHostController = rememberNavController(),
                orderStatus = emptyList(),
                onDismiss = {},
                onCallback = {}
            )
        }
    )
}
