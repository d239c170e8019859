/*
 * Shows the rating screen for one order after delivery or cancellation. It gets OrderViewModel
 * from Koin and loads the order details once. It then lays out a back button, a rating header,
 * support actions, similar restaurants, a timed reward button, delivery partner rating, per-dish
 * rating and a submit button. Each rating or answer picked in a child composable is written
 * straight into the view model's state holders, so the screen itself keeps only UI flags. Which
 * sections appear depends on the order status: cancelled orders get support actions and similar
 * restaurants, while completed orders get rider rating, dish rating and the submit button.
 */
package com.quararo.food.ui.order.rating

import android.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.ErrorFullView
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.FoodIconOutlinedButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.graph.navigateToMyRefund
import com.quararo.food.ui.graph.navigateToOrderDetails
import com.quararo.food.ui.order.CartItemCard
import com.quararo.food.ui.order.CartItemViewType
import com.quararo.food.ui.order.orderdetails.DetailedReviewBottomSheet
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.manager.SalesIqManager
import com.quararo.food.viewmodel.OrderViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for the rating route. The rating argument arrives as a Float, but only its integer
 * part is ever stored, so 4.7 becomes 4.
 */
@Composable
fun OrderDetailsRatingScreen(navHostController: NavHostController, orderId: String, rating: Float) {
    // Resolved against the current ViewModelStoreOwner, so the same instance and its state persist
    // across recompositions of this screen.
    val model = koinViewModel<OrderViewModel>()
    // The initial value of true makes the spinner show before the flow emits anything, so no blank
    // frame appears before loading starts.
    val isLoading = model.loading.collectAsState(initial = true)
    // Null means nothing is fetched yet, Either.Right is a successful response and Either.Left is
    // a failure; the branches below check all three.
    val order = model.orderDetailResponse.collectAsState()
    val scope = rememberCoroutineScope()

    // The MutableState holder is kept as well as its delegated value, so CloseRatingAction gets
    // the same holder that the showSubmitDialog delegate reads and writes.
    val showSubmitDialogState = remember { mutableStateOf(false) }
    var showSubmitDialog by showSubmitDialogState

    // Runs once when the screen enters composition; the null check skips a second fetch when the
    // view model already holds a response.
    LaunchedEffect(Unit) {
        if (order.value == null) {
            val payload = model.rateOrderPayload
            // Seed the payload with the rating picked before opening this screen
            if (payload.orderId.isEmpty()) {
                // The empty-orderId check stops a payload that already names an order from being
                // overwritten; with a rating of 3.9 the food rating becomes 3.
                model.rateOrderPayload = payload.copy(
                    orderId = orderId,
                    foodRating = payload.foodRating.copy(rating = rating.toInt())
                )
                // The header rating state is seeded with the same truncated value, so the header
                // state and the payload agree before the user changes anything.
                model.orderDetailsHeaderRatings.value = rating.toInt()
            }
            // The fetch comes after seeding, so the payload is in place before any response
            // arrives; the fetch also runs when the payload was already filled.
            model.orderDetails(orderId)
        }
    }

    Scaffold(
        content = {
            Column(
                modifier = Modifier
                    .padding(top = it.calculateTopPadding())
                    .fillMaxSize()
                    .background(ComposeColor.White)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding24),
            ) {
                // Null while loading or after an error, so every section guarded by
                // orderDetails?.let below is skipped until a successful response exists.
                val orderDetails = (order.value as? Either.Right<OrderDetails>)?.response
                Column(
                    modifier = Modifier
                        .background(ComposeColor.White)
                        .fillMaxWidth()
                        .paint(
                            painter = painterResource(id = R.drawable.gradient_map_bg),
                            contentScale = ContentScale.FillBounds
                        )
                        .padding(top = CustomFoodPadding.defaultPadding),
                ) {
                    // Box stacks the back button on top of the header content instead of placing
                    // it in a row above the header.
                    Box {
                        FoodIconButton(
                            onClick = { navHostController.popBackStack() },
                            modifier = Modifier
                                .padding(CustomFoodPadding.defaultPadding)
                                .background(
                                    FoodTheme.colorScheme.background,
                                    shape = RoundedCornerShape(20)
                                )
                                .size(CustomFoodDimension.size24),
                            icon = {
                                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                            },
                        )
                        orderDetails?.let {
                            // The header starts from the original nav rating. Inside onRate, it is
                            // the new rating and not the order details from the enclosing let, and
                            // the value is stored truncated to Int. The trailing callback keeps
                            // only the answers and drops its first argument.
                            OrderDetailsRatingHeaderContent(userRating = rating,
                                orderDetails = it,
                                modifier = Modifier.padding(
                                    start = CustomFoodPadding.defaultPadding,
                                    end = CustomFoodPadding.defaultPadding
                                ),
                                onRate = {
                                    model.orderDetailsHeaderRatings.value = it.toInt()
                                }) { _, answers ->
                                model.orderDetailsHeaderAnswers.value = answers
                            }
                        }
                    }
                    // Both composables check the status themselves and add nothing unless the
                    // order is cancelled.
                    orderDetails?.let {
                        OrderSupportContent(it, navHostController)
                        SimilarRestaurantsDetails(it, navHostController)
                    }
                }

                orderDetails?.let { order ->
                    var showScratchCard by remember {
                        mutableStateOf(order.earnedScratch && order.statusData?.isCancelled() != true)
                    }
                    // The delay runs in the screen's coroutine scope rather than the effect's own
                    // scope. After 3000 ms the flag is set to false even when the button was never
                    // shown.
                    LaunchedEffect(Unit) {
                        scope.launch {
                            delay(3000)
                            showScratchCard = false
                        }
                    }
                    if (showScratchCard) {
                        // Shown only for orders that earned a scratch reward and are not
                        // cancelled; a null status counts as not cancelled.
                        Button(
                            onClick = NavigateToScratchRewardAction(navHostController),
                            modifier = Modifier
                                .padding(horizontal = CustomFoodPadding.padding12)
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(100),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = ComposeColor(Color.parseColor("#2973E2"))
                            ),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size12),
                            border = BorderStroke(
                                CustomFoodDimension.size1,
                                ComposeColor(Color.parseColor("#2973E2"))
                            ),
                        ) {
                            Icon(imageVector = Icons.Default.Star, contentDescription = null)
                        }
                    }
                    Spacer(modifier = Modifier.size(CustomFoodDimension.size8))

                    // Adds content only for completed orders that carry delivery partner info.
                    OrderDeliveryPartnerDetails(order, model)
                    // Per-dish rating is offered only when isYumzyApp is true; otherwise the
                    // ordered items are not listed at all.
                    if (order.isYumzyApp) {
                        OrderItems(order, model)
                    }
                    // The click only opens the dialog and sends nothing; a null status also hides
                    // the button.
                    if (order.statusData?.isCompleted() == true) {
                        FoodButton(modifier = Modifier
                            .padding(
                                start = CustomFoodPadding.defaultPadding,
                                end = CustomFoodPadding.defaultPadding,
                                bottom = CustomFoodPadding.padding8
                            )
                            .fillMaxWidth(),
                            text = stringResource(id = R.string.submit).uppercase(),
                            onClick = {
                                showSubmitDialog = true
                            })
                    }
                    Spacer(modifier = Modifier.size(CustomFoodDimension.size24))
                }

                // Dismissing this dialog is the only place here that calls overallRating(). It is
                // called before the back stack is popped.
                if (showSubmitDialog) {
                    // The dialog sits inside the scrolling column and is composed only while the
                    // shared holder reads true.
                    RatingSubmitDialog(
                        onDismiss = CloseRatingAction(model, navHostController, showSubmitDialogState),
                    )
                }

                // The spinner needs both conditions. Once any response exists, it stays hidden
                // even while a retry sets loading again, so an error view stays on screen during
                // the retry.
                if (order.value == null && isLoading.value) {
                    ProgressView()
                } else if (order.value is Either.Left<*>) {
                    // Retry reuses the nav orderId and calls only the fetch, so the rate payload
                    // is not seeded again.
                    ErrorFullView(
                        errorMessage = (order.value as Either.Left<FoodApiErrorResponse>).error.message,
                        onRetry = { model.orderDetails(orderId) }
                    )
                }
            }
        },
    )
}

/**
 * Action row for cancelled orders only; for any other status, including a missing one, it composes
 * nothing.
 */
@Composable
private fun OrderSupportContent(orderDetails: OrderDetails, navHostController: NavHostController) {
    if (orderDetails.statusData?.isCancelled() == true) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
        ) {
            // The safe call on contract means the tap does nothing while the chat manager has no
            // contract set.
            FoodIconOutlinedButton(modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.chat_support).uppercase(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ComposeColor.White,
                    contentColor = FoodTheme.colorScheme.surface
                ),
                iconTint = FoodTheme.colorScheme.onSurface,
                isIconAtEnd = false,
                showIcon = true,
                elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size12),
                contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                textStyle = CustomFoodTextStyle.textStyleHeavy12,
                onClick = {
                    SalesIqManager.INSTANCE.contract?.startChat(orderId = orderDetails.orderId)
                },
                icon = {
                    Icon(imageVector = Icons.Default.Email, contentDescription = null)
                })

            // Label and click share one condition, so a refunded cancelled order both shows and
            // opens the refunds link, and any other order opens its details. For the details
            // route, a missing status passes an empty type, and a null or empty outletId is
            // replaced by the order id.
            FoodIconOutlinedButton(modifier = Modifier.weight(1f),
                text = stringResource(id = if (orderDetails.statusData?.isRefund == true && orderDetails.statusData?.isCancelled() == true) R.string.view_refunds else R.string.order_details).uppercase(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ComposeColor.White,
                    contentColor = FoodTheme.colorScheme.background
                ),
                iconTint = FoodTheme.colorScheme.onBackground,
                isIconAtEnd = false,
                showIcon = true,
                elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size12),
                contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                textStyle = CustomFoodTextStyle.textStyleHeavy12,
                onClick = {
                    if (orderDetails.statusData?.isRefund == true && orderDetails.statusData?.isCancelled() == true) {
                        navHostController.navigateToMyRefund(orderDetails.orderId)
                    } else navHostController.navigateToOrderDetails(
                        orderId = orderDetails.orderId,
                        orderNo = orderDetails.orderNum,
                        type = orderDetails.statusData?.status?.value ?: "",
                        outletName = orderDetails.outletInfo.outletName,
                        outletId = orderDetails.outletInfo.outletId?.takeIf { it.isNotEmpty() }
                            ?: orderDetails.orderId,
                    )
                },
                icon = {
                    Icon(imageVector = Icons.Default.Info, contentDescription = null)
                })
        }
    }
}

/**
 * Horizontal strip of similar restaurants. It is shown only when the list is non-null, the order
 * is cancelled and isYumzyApp is true.
 */
@Composable
private fun SimilarRestaurantsDetails(
    order: OrderDetails, navHostController: NavHostController
) {
    if (order.similarRestaurants != null && order.statusData?.isCancelled() == true && order.isYumzyApp) {
        SectionHeader(
            title = stringResource(id = R.string.similar_restaurants),
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.padding24, bottom = CustomFoodPadding.padding12)
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = CustomFoodPadding.defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
        ) {
            // OutletItemContent returns a function that takes the item scope and an index. It is
            // built and called once per item, and receives the whole list plus that index. Reading
            // similarRestaurants without !! relies on the smart cast from the null check above.
            items(order.similarRestaurants.size) { OutletItemContent(order.similarRestaurants, navHostController)(this, it) }
        }
        HorizontalDivider(modifier = Modifier.padding(CustomFoodPadding.defaultPadding))
    }
}

/**
 * Adds content only when partner info and a completed status are both present. The rider rating is
 * stored truncated to Int, and only the answers are kept from the suggestion callback.
 */
@Composable
private fun OrderDeliveryPartnerDetails(order: OrderDetails, model: OrderViewModel) {
    if (order.statusData?.deliveryGuyInfo != null) {
        if (order.statusData?.isCompleted() == true) {
            DeliveryPartnerRatingCard(
                modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
                orderDetails = order,
                onRate = {
                    model.orderDetailsRiderRatings.value = it.toInt()
                },
                onSuggestionCheck = { _, answers -> model.orderDetailsRiderAnswers.value = answers },
                onTip = {

                })
        }
    }
}

/**
 * Lists every ordered item in one elevated card. Dividers go only between items, and the first
 * item gets extra top padding.
 */
@Composable
private fun OrderItems(order: OrderDetails, model: OrderViewModel) {
    ElevatedCard(
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = FoodTheme.shapes.large,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodDimension.size12)
    ) {
        order.orderedItems.forEachIndexed { index, it ->
            if (index > 0) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(CustomFoodPadding.padding8),
                )
            }
            // Completed orders switch each card to the rating view. Its onRate is built per item
            // from the model and that item.
            CartItemCard(
                modifier = if (index == 0) Modifier.padding(top = CustomFoodPadding.padding16)
                    .padding(bottom = CustomFoodPadding.padding8) else Modifier
                    .padding(bottom = CustomFoodPadding.padding8), cartItem = it,
                viewType = (if (order.statusData?.isCompleted() == true) CartItemViewType.RATING else CartItemViewType.ORDER_DETAILS),
                onRate = SetDishRatingLambda(model, it)
            )
        }
    }
}

/**
 * Preview composes only the theme config with empty content.
 */
@Composable
@Preview
private fun PostOrderScreenPreview() {
    FoodAppConfig.FoodThemeConfig { }
}

/**
 * The opt-in is needed because rememberModalBottomSheetState is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddDetailsReview(orderId: String) {
    var showDetailedReview by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    HorizontalDivider(modifier = Modifier.padding(horizontal = CustomFoodPadding.padding16))
    FoodIconOutlinedButton(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = CustomFoodPadding.padding16),
        text = stringResource(id = R.string.add_detailed_review).uppercase(),
        colors = ButtonDefaults.buttonColors(
            containerColor = ComposeColor.White,
            contentColor = FoodTheme.colorScheme.surface
        ),
        iconTint = FoodTheme.colorScheme.onSurface,
        isIconAtEnd = false,
        showIcon = true,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size6),
        contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
        onClick = { showDetailedReview = true },
        icon = {
            Icon(imageVector = Icons.Default.Edit, contentDescription = null)
        })

    // The sheet is in composition only while the flag is set. Dismiss and submit both just clear
    // the flag, and the three submit values are ignored here.
    if (showDetailedReview) {
        DetailedReviewBottomSheet(
            modalSheetState = sheetState,
            orderId = orderId,
            onDismiss = { showDetailedReview = false },
            onSubmit = { _, _, _ -> showDetailedReview = false })
    }
}
