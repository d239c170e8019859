/*
 * Shows a paged list of the user's refunds, grouped under active and completed headers, where each
 * refund is an expandable card with a status timeline. MyRefundsScreen reads its state from
 * RefundsViewModel, asks for more pages as the list nears its end, and scrolls to the card whose
 * orderId matches the one passed in. The scroll works in two steps. myRefundData finds the
 * matching card while it builds the list and writes that card's index into model.scrollState. A
 * LaunchedEffect keyed on scrollState then animates to it and resets the field to -1.
 * RefundStatusCard combines RefundHeaderStatus, RefundBodyContent (with OrderIdContent) and a
 * collapsible column of RefundStatusRow entries.
 */
package com.quararo.food.ui.profile.refunds

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.MyRefundApiModel
import com.quararo.food.data.network.entity.api.RefundState
import com.quararo.food.data.network.entity.state.MyRefundScreenState
import com.quararo.food.data.network.entity.ui.MyRefundType
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.VerticalDivider
import com.quararo.food.ui.graph.navigateToOrderDetails
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.viewmodel.RefundsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun MyRefundsScreen(navHostController: NavHostController, orderId: String? = null) {
    val listState = rememberLazyListState()
    val model: RefundsViewModel = koinViewModel<RefundsViewModel>()
    // Keyed on Unit, so this runs once per composition of the screen. It writes orderId only while
    // the view model still holds null, so a value already set in the view model is never
    // overwritten by the argument.
    LaunchedEffect(Unit) {
        if (model.orderId == null) {
            FoodLog.i("MyRefundsScreen", "orderId $orderId")
            model.orderId = orderId
        }
    }
    // Restarts each time myRefundData records a new index. A value of 0 or below fails the check,
    // so nothing scrolls for it and the value is left as it is.
    LaunchedEffect(model.scrollState) {
        if (model.scrollState > 0) {
            // scrollOffset is in pixels, and here it is the raw number of size64's dp value.
            // Because it is negative, the target item stops that many pixels below the top edge
            // instead of being pinned to it.
            listState.animateScrollToItem(
                model.scrollState,
                -CustomFoodDimension.size64.value.toInt()
            )
            // Resetting to -1 makes the effect idle until a new index arrives. It is also the
            // value that myRefundData's match check waits for.
            model.scrollState = -1
        }
    }
    // Loads the next page once the last visible item is close to the end of the list
    val shouldStartPaginate = remember {
        derivedStateOf {
            // Example: with 20 items in total and the last visible index at 18, the check 18 >= 18
            // is true and the flag turns on. When nothing is visible, the fallback -9 can only
            // reach totalItemsCount - 2 when the total is -7 or less, so an empty layout keeps the
            // flag false. PAGE_REACHED forces the flag to false whatever the scroll position.
            if (model.myRefundScreenState.paginatorState != PaginatorState.PAGE_REACHED) {
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: -9) >= (listState.layoutInfo.totalItemsCount - 2)
            } else
                false
        }
    }
    // This runs on first composition and again when the flag or the paginator state changes. It
    // loads the first page, and later pages only while the flag is true. The IDLE
    // check stops a second request while one is running or after an error.
    LaunchedEffect(shouldStartPaginate.value, model.myRefundScreenState.paginatorState) {
        if (model.myRefundScreenState.paginatorState == PaginatorState.IDLE &&
            (shouldStartPaginate.value || model.myRefundScreenState.items.isEmpty())
        ) {
            model.getMyRefund()
        }
    }
    // The bottom inset comes from navigationBarsPadding, so only the top padding from the scaffold
    // is applied to the list.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            FoodTopBar(
                title = R.string.refund_status,
                onNavigationClicked = {
                    navHostController.popBackStack()
                },
                actions = {}
            )
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding()
            ),
            state = listState,
            contentPadding = PaddingValues(vertical = CustomFoodPadding.defaultPadding),
            verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
        ) {
            // Read once so that all three item builders below work from the same state object. The
            // items appear in the list in call order: the no-results view, then the refund rows,
            // then the progress/error footer.
            val myRefundScreenState = model.myRefundScreenState
            noRestaurantView(
                screenState = myRefundScreenState,
                hasAttachedAny = myRefundScreenState.items.isEmpty(),
                errorMessage = R.string.no_matching_results_found
            )
            myRefundData(
                myRefundScreenState,
                model, navHostController
            )
            // shouldExtendList is true only while there are no items. The trailing lambda asks the
            // view model for the page again.
            progressAndErrorView(
                screenState = myRefundScreenState,
                shouldExtendList = myRefundScreenState.items.isEmpty()
            ) {
                model.getMyRefund()
            }
        }
    }
}


/**
 * Turns each entry of finalItems into LazyColumn items according to its type. Either header type
 * adds one bold text item. Any other type adds a card only when its data is non-null, so an entry
 * with null data adds nothing. Building the list also writes to the view model: the first card
 * whose orderId matches model.orderId, found while scrollState is -1, stores its index in
 * finalItems as the scroll target.
 */
private fun LazyListScope.myRefundData(state: MyRefundScreenState, model: RefundsViewModel, navHostController: NavHostController) {
    state.finalItems.forEachIndexed { index, myRefundStatusData ->
        when (myRefundStatusData.type) {
            MyRefundType.ACTIVE_HEADER -> {
                item {
                    Text(
                        text = stringResource(R.string.active_refunds),
                        style = FoodTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            MyRefundType.COMPLETED_HEADER -> {
                item {
                    Text(
                        text = stringResource(R.string.completed_refunds),
                        style = FoodTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            else -> {
                myRefundStatusData.data?.let {
                    // The index comes from finalItems, so it counts the header entries that come
                    // before the card. Replacing model.orderId, together with the scrollState ==
                    // -1 guard, stops a later recomposition from recording the index a second
                    // time.
                    if (model.orderId == it.orderId && model.scrollState == -1) {
                        model.orderId = ""
                        model.scrollState = index
                    }
                    item {
                        // The card passes back the orderId. The navigation call passes the data's
                        // orderNum twice, along with the literal "cancelled" and the refund title.
                        RefundStatusCard(
                            it
                        ) { orderId ->
                            navHostController.navigateToOrderDetails(
                                orderId,
                                myRefundStatusData.data!!.orderNum,
                                "cancelled",
                                myRefundStatusData.data!!.title,
                                myRefundStatusData.data!!.orderNum,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one refund as an outlined card. The header, the body and the order row are always shown,
 * and the timeline appears only while isExpanded is true. The full-width text button at the bottom
 * flips that flag, and its label switches between view_details and hide_details, in upper case.
 */
@Composable
private fun RefundStatusCard(
    it: MyRefundApiModel,
    onClick: (String) -> Unit
) {
    // Held with remember inside the lazy item rather than in the view model. Each card therefore
    // has its own flag, and the flag is not kept once the item leaves composition.
    var isExpanded by remember { mutableStateOf(false) }
    OutlinedCard(
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding),
        shape = FoodTheme.shapes.large,
        elevation = CardDefaults.cardElevation(CustomFoodElevation.defaultElevation),
        border = BorderStroke(
            CustomFoodDimension.size1,
            FoodTheme.colorScheme.outline
        )
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPadding)
        ) {
            RefundHeaderStatus(it)
            RefundBodyContent(it, onClick)
            AnimatedVisibility(visible = isExpanded) {
                Column(modifier = Modifier.padding(top = CustomFoodPadding.padding12)) {
                    // Each row receives the state that follows it so it can colour its connector.
                    // For three states the pairs are (s0,s1), (s1,s2) and (s2,null), so the last
                    // row draws no connector.
                    it.refundStates.forEachIndexed { index, refundState ->
                        RefundStatusRow(refundState, it.refundStates.getOrNull(index + 1))
                    }
                    HorizontalDivider(modifier = Modifier.padding(top = CustomFoodPadding.padding12))
                }
            }
        }
        FoodTextButton(
            text = stringResource(
                if (isExpanded) R.string.hide_details else R.string.view_details
            ).uppercase(),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = CustomFoodPadding.padding12),
            onClick = {
                isExpanded = !isExpanded
            },
        )
    }
}

/**
 * Lays out the status text on the left, with the date added only for completed refunds, and the
 * amount on the right. It then adds the order-id row, built with the same two span styles.
 */
@Composable
private fun RefundBodyContent(
    it: MyRefundApiModel,
    onClick: (String) -> Unit,
) {
    val smallTitleStyle = FoodTheme.typography.titleSmall.toSpanStyle().copy(
        color = FoodTheme.colorScheme.onSurface
    )
    val bodyMediumStyle = FoodTheme.typography.bodyMedium.toSpanStyle().copy(
        color = CustomFoodColor.midBlack
    )
    Row(modifier = Modifier.padding(vertical = CustomFoodPadding.padding12)) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = CustomFoodPadding.padding8),
            text = buildAnnotatedString {
                withStyle(style = smallTitleStyle) {
                    // The leading newline pushes the status onto a second line. The amount is
                    // bottom-aligned, so it sits level with that line.
                    append("\n" + it.statusText)
                }
                if (it.isCompleted) {
                    withStyle(style = bodyMediumStyle) {
                        append(" " + it.formattedDate)
                    }
                }
            }
        )
        // Aligned to the row's bottom, while the status text takes all the remaining width through
        // weight(1f).
        Text(
            text = "\u20B9 ${it.amount}",
            style = FoodTheme.typography.titleMedium,
            color = FoodTheme.colorScheme.onSurface,
            modifier = Modifier.align(Alignment.Bottom)
        )
    }
    OrderIdContent(onClick, it, smallTitleStyle, bodyMediumStyle)
}

/**
 * A tappable row between two dividers. A click anywhere in the row goes through clickableDebounce
 * and reports the refund's orderId, not the displayed orderNum.
 */
@Composable
private fun OrderIdContent(
    onClick: (String) -> Unit,
    it: MyRefundApiModel,
    smallTitleStyle: SpanStyle,
    bodyMediumStyle: SpanStyle
) {
    HorizontalDivider()
    Row(
        modifier = Modifier
            .clickableDebounce(onClick = {
                onClick(it.orderId)
            })
            .padding(vertical = CustomFoodPadding.padding4),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Content(true) {
            Text(
                modifier = Modifier.padding(vertical = CustomFoodPadding.padding12),
                text = buildAnnotatedString {
                    withStyle(style = smallTitleStyle) {
                        append(stringResource(R.string.order_id))
                    }
                    withStyle(style = bodyMediumStyle) {
                        // The label comes from the order_id string and is followed by "#" and
                        // orderNum in the body style.
                        append(" #${it.orderNum}")
                    }
                }
            )
        }
        // A purely visual marker with a null contentDescription. It is nudged down 4dp so it lines
        // up with the text.
        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .padding(end = CustomFoodPadding.defaultPadding)
                .size(CustomFoodDimension.size16)
        )
    }
    HorizontalDivider()
}

/**
 * The title takes all the width that the status badge leaves free. Completed refunds show the
 * completed string in green with a check icon; all others show active in orange.
 */
@Composable
private fun RefundHeaderStatus(
    it: MyRefundApiModel
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = it.title,
            modifier = Modifier.weight(1f),
            color = FoodTheme.colorScheme.onSurface,
            style = FoodTheme.typography.titleMedium
        )
        if (it.isCompleted) {
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.completed))
                    append(" ")
                    // The id "icon" must match the key in the inlineContent map below, or the
                    // placeholder renders as nothing. "[icon]" is the alternate text for the
                    // placeholder.
                    appendInlineContent("icon", "[icon]")
                },
                color = CustomFoodColor.green,
                inlineContent = mapOf("icon" to InlineTextContent(Placeholder(
                    width = FoodFontSize.font12,
                    height = FoodFontSize.font12,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center), {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = "",
                        tint = CustomFoodColor.green,
                        modifier = Modifier.fillMaxSize()
                    )
                })),
                style = CustomFoodTextStyle.textStyleHeavy12
            )
        } else {
            Text(
                text = stringResource(R.string.active),
                color = CustomFoodColor.orange,
                style = CustomFoodTextStyle.textStyleHeavy12
            )
        }
    }
}


/**
 * Draws one timeline step: a ring, with an optional vertical connector under it in the left
 * column, and the step's text on the right. The ring is coloured by this step's completion and the
 * connector by the next step's completion. The line between two steps therefore turns primary once
 * the later step is done.
 */
@Composable
private fun RefundStatusRow(state: RefundState, nextRefundState: RefundState?) {
    // IntrinsicSize.Min gives the row a fixed height taken from its content. This is what lets the
    // connector's fillMaxHeight stretch to the height of the text column instead of being
    // unbounded.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val color =
                if (state.isCompleted()) FoodTheme.colorScheme.primary
                else FoodTheme.colorScheme.outline
            Box(
                modifier = Modifier
                    .size(CustomFoodDimension.size16)
                    .border(CustomFoodDimension.size4, color, CircleShape)
            )

            // Only drawn when a following state exists, so the last step ends at its ring.
            nextRefundState?.let {
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    thickness = CustomFoodDimension.size2,
                    color =
                    if (nextRefundState.isCompleted()) FoodTheme.colorScheme.primary
                    else FoodTheme.colorScheme.outline
                )
            }
        }
        val smallTitleStyle = FoodTheme.typography.titleSmall.toSpanStyle().copy(
            color = FoodTheme.colorScheme.onSurface
        )
        val bodyMediumStyle = FoodTheme.typography.bodyMedium.toSpanStyle().copy(
            color = CustomFoodColor.midBlack
        )
        // The upward offset lines the title up with the ring. The bottom padding makes room for
        // the connector between this step and the next.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = CustomFoodPadding.padding8, bottom = CustomFoodPadding.padding16)
                .offset(y = -CustomFoodPadding.padding4),
            text = buildAnnotatedString {
                withStyle(style = smallTitleStyle) {
                    append(state.title)
                }
                withStyle(style = bodyMediumStyle) {
                    // The date and the description are each added on a new line only when they are
                    // non-null and non-empty. A step can therefore show just its title.
                    state.getFormattedDate()?.takeIf { it.isNotEmpty() }
                        ?.let {
                            append("\n" + it)
                        }
                    state.description?.takeIf { it.isNotEmpty() }
                        ?.let {
                            append("\n" + it)
                        }
                }
            }
        )
    }
}

/**
 * Preview that wraps the screen in the app theme, passes a fresh NavController and omits the
 * orderId.
 */
@Preview
@Composable
private fun MyRefundsScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        MyRefundsScreen(rememberNavController())
    }
}
