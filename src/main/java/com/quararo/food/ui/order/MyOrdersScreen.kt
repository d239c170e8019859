/*
 * Shows the logged-in user's order history as a paged list and routes each card action to another
 * screen, a review sheet or a reorder. MyOrdersScreen reads rows from OrderViewModel's
 * orderHistoryScreenState, asks for more pages as the list nears its end, and observes
 * reOrderResponse to either toast an error or open checkout. Each order row is drawn either as a
 * minimal card that opens help and support, or through OrderCardDetail, which keeps its own state
 * for the review sheet and the replace-cart dialog. When FoodSharedPrefUtil.isLoggedIn is false,
 * no top bar or list is shown and no page is requested.
 */
package com.quararo.food.ui.order

import android.net.Uri

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderCardDetails
import com.quararo.food.data.network.entity.ui.OrderHistory
import com.quararo.food.data.network.entity.ui.OrderHistoryType
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.graph.navigateToCheckoutScreen
import com.quararo.food.ui.graph.navigateToMyRefund
import com.quararo.food.ui.graph.navigateToOrderDetails
import com.quararo.food.ui.graph.navigateToOrderDetailsRating
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.order.orderdetails.DetailedReviewBottomSheet
import com.quararo.food.ui.profile.ProfileContentWithoutLogin
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.quararo.food.viewmodel.OrderViewModel

import org.koin.androidx.compose.koinViewModel

/**
 * MyOrdersScreen
 *
 * This composable function renders a screen to display the order history.
 * It fetches order history data from a view model, manages user interactions like refund, re-ordering, and order details, and handles loading states and pagination.
 *
 * @param navHostController The controller used for navigating between different screens.
 * @param isTopBar Passed on to the top bar's back button.
 * @param pickerMode Shows minimal order cards that open the order's help and support screen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyOrdersScreen(
    navHostController: NavHostController,
    isTopBar: Boolean = true,
    pickerMode: Boolean = false

) {

    // Hoisted here so the pagination check below can read the list's layout info; the same state
    // is handed to the LazyColumn.
    val listState = rememberLazyListState()
    val orderViewModel: OrderViewModel = koinViewModel()
    // Starts as true, so the overlay spinner shows until the view model's loading flow first
    // emits.
    val isLoading by orderViewModel.loading.collectAsState(true)
    val context = LocalContext.current

    // Becomes true once the last visible item is within two items of the end of the list
    val shouldStartPaginate by remember {
        derivedStateOf {
            // While the paginator reports PAGE_REACHED the flag is false, so no further pages are
            // triggered. Example: with 10 items and last visible index 8, 8 >= 10 - 2 makes it
            // true; with nothing laid out and 0 items, the fallback gives -9 >= -2, which is
            // false.
            if (orderViewModel.orderHistoryScreenState.paginatorState != PaginatorState.PAGE_REACHED) {
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: -9) >= (listState.layoutInfo.totalItemsCount - 2)
            } else {
                false
            }
        }
    }


    // This effect runs on first composition and again each time the flag flips, so the first page
    // is requested even before any scrolling. Later pages load only while the flag is true.
    LaunchedEffect(key1 = shouldStartPaginate) {
        // Any paginator state other than IDLE blocks the call, PAGE_REACHED included; an empty
        // list is reason enough to load even while the flag is false.
        if (FoodSharedPrefUtil.isLoggedIn && orderViewModel.orderHistoryScreenState.paginatorState == PaginatorState.IDLE &&
            (shouldStartPaginate || orderViewModel.orderHistoryScreenState.items.isEmpty())
        ) {
            orderViewModel.getOrderHistory()
        }
    }

    // Reorder results: the first branch shows the failure message as a toast, the second opens
    // checkout.
    orderViewModel.reOrderResponse.observeAsStateLess {
        it.fold({
            context.showToast(it.message)
        }, {
            navHostController.navigateToCheckoutScreen()
        })
    }

    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            if (FoodSharedPrefUtil.isLoggedIn) {
                // isTopBar is handed on as isBackButton; the title bar itself is drawn whenever
                // the user is logged in.
                FoodTopBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = R.string.my_orders,
                    onNavigationClicked = { navHostController.navigateUp() }, isBackButton = isTopBar)
            }
        }
    ) { innerPadding ->
        if (FoodSharedPrefUtil.isLoggedIn) {
            // The Box centres its children, so the spinner below is drawn over the middle of the
            // list rather than as a list row.
            Box(
                modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
                contentAlignment = Alignment.Center,
            ) {
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                    verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
                ) {
                    // Read inside the list builder so each recomposition rebuilds the rows from
                    // the current screen state.
                    val state = orderViewModel.orderHistoryScreenState
                    // An empty list gets the no-results view with the no_matching_results_found
                    // message; the progress or error view is added after it under the same
                    // condition.
                    if (state.items.isEmpty()) {
                        noRestaurantView(
                            paddingValues = PaddingValues(vertical = CustomFoodPadding.defaultPadding),
                            screenState = state,
                            hasAttachedAny = true,
                            errorMessage = R.string.no_matching_results_found
                        )
                    } else {
                        // finalItems mixes section headers and order rows, while items only
                        // decides between the empty view and this list.
                        state.finalItems.forEach { item ->
                            when (item.type) {
                                // Sticky headers stay pinned at the top while their section
                                // scrolls beneath them.
                                OrderHistoryType.ACTIVE_HEADER -> {
                                    stickyHeader {
                                        ComposableSingletonsMyOrdersScreenKt.lambda1(this)
                                    }
                                }

                                OrderHistoryType.PAST_HEADER -> {
                                    stickyHeader {
                                        ComposableSingletonsMyOrdersScreenKt.lambda2(this)
                                    }
                                }

                                else -> {
                                    // Picker mode swaps the full card for a minimal one whose
                                    // click opens the order's help and support screen.
                                    if (pickerMode)
                                        item {
                                            OrderCardMinimal(
                                                data = item.data!!,
                                            ){
                                                // Active or payment-in-progress orders map to live,
                                                // completed ones to completed, and every other
                                                // status falls back to cancelled.
                                                val status = if (it.statusData.isActive() || it.statusData.isPaymentOnGoing()) {
                                                    "live"
                                                } else if(it.statusData.isCompleted()) {
                                                    "completed"
                                                }else{
                                                    "cancelled"
                                                }
                                                // The route is built from slash-separated segments.
                                                // Only the outlet name is URI-encoded, so a name
                                                // such as "Pizza / Pasta" stays a single segment.
                                                navHostController.navigate(ProfileNavScreen.OrderHelpAndSupport.route + "/" + item.data.orderId + "/" + item.data.orderNum + "/" + status + "/" + Uri.encode(it.outletInfo.name) + "/" + it.outletInfo.id + "/" + it.foodAppType.value)

                                            }
                                        }
                                    else
                                        item {
                                            // The full card handles its own actions; reorder is
                                            // passed up because it needs the view model.
                                            OrderCardDetail(
                                                item = item,
                                                navHostController = navHostController,
                                                onReOrder = {
                                                    orderViewModel.reOrder(it.orderId)
                                                })
                                        }
                                }
                            }
                        }
                    }

                    // Shown only while no order has arrived yet; retry asks the view model for the
                    // history again.
                    if (state.items.isEmpty()) {
                        progressAndErrorView(
                            paddingValues = PaddingValues(vertical = CustomFoodPadding.defaultPadding),
                            screenState = state,
                            shouldExtendList = true,
                            onRetry = {
                                orderViewModel.getOrderHistory()
                            })
                    }
                }

                if (isLoading)
                    ProgressView()
            }
        } else {
            // Logged-out users see ProfileContentWithoutLogin instead of the list.
            ProfileContentWithoutLogin(navHostController)
        }

    }


}

/**
 * Renders one order card and turns its actions into navigation, the review sheet or a reorder; a
 * reorder first asks before replacing a non-empty cart.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OrderCardDetail(
    item: OrderHistory,
    navHostController: NavHostController,
    onReOrder: (OrderCardDetails) -> Unit
) {

    // Skipping the partially expanded state makes the review sheet open fully at once.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A non-null order opens the review sheet for it; setting it back to null closes the sheet.
    var clickedOrderForReview: OrderCardDetails? by remember { mutableStateOf(null) }
    // Set when reorder is tapped while the cart already holds dishes; while true, the replace-cart
    // dialog is shown.
    var isCartReplace by remember { mutableStateOf(false) }

    // Non-header rows are expected to carry data; a null here throws.
    OrderCard(data = item.data!!, actionCallBack = {
        when (it.action) {
            OrderCardActions.VIEW_MENU -> {
                navHostController.navigateToOutletScreen(
                    outletNav = OutletNav(
                        outletId = it.data.outletInfo.id,
                        source = "My order"
                    )
                )
            }

            OrderCardActions.VIEW_DETAILS -> {
                // Same live, completed or cancelled mapping as the picker card, passed as the
                // order details type.
                val status = if (it.data.statusData.isActive() || it.data.statusData.isPaymentOnGoing()) {
                    "live"
                } else if(it.data.statusData.isCompleted()) {
                    "completed"
                }else{
                    "cancelled"
                }
                navHostController.navigateToOrderDetails(
                    orderId = it.data.orderId,
                    orderNo = it.data.orderNum,
                    type = status,
                    outletName = it.data.outletInfo.name,
                    outletId = it.data.outletInfo.id
                )
            }

            OrderCardActions.TRACK_ORDER -> {
                // The track-order route carries the order id and the raw status value as path
                // segments.
                navHostController.navigate(ProfileNavScreen.TrackOrder.route + "/" + it.data.orderId + "/" + it.data.statusData.status.value)
            }

            OrderCardActions.REORDER -> {
                // With dishes already in the cart, the reorder waits for the user's answer in the
                // dialog below; with an empty cart it runs at once.
                if (CartManager.isCartDishesNotEmpty())
                    isCartReplace = true
                else
                    onReOrder(item.data)
            }

            OrderCardActions.VIEW_REFUND_STATUS -> {
                // The order id is passed as the refund screen's source.
                navHostController.navigateToMyRefund(source = it.data.orderId)
            }

            OrderCardActions.DETAILED_REVIEW -> clickedOrderForReview = it.data

            // The rating arrives in extra; anything that is not a Float is ignored and no
            // navigation happens.
            OrderCardActions.RATE -> (it.extra as? Float)?.let { rating ->
                navHostController.navigateToOrderDetailsRating(orderId = it.data.orderId, rating = rating)
            }

            else -> {}
        }
    })

    clickedOrderForReview?.let {
        val onReviewDismiss = {
            clickedOrderForReview = null
        }
        // Submit ignores its text and image arguments and only clears the selection, closing the
        // sheet as dismiss does.
        val onReviewSubmit = { _: String, _: String, _: List<Uri> ->
            clickedOrderForReview = null
        }
        // orderId falls back to an empty string when the order has none.
        DetailedReviewBottomSheet(
            modalSheetState = sheetState,
            orderId = it.orderId.orEmpty(),
            onDismiss = onReviewDismiss,
            onSubmit = onReviewSubmit
        )
    }

    if (isCartReplace) {
        // The description names the outlet already in the cart and the outlet of this order.
        FoodDialog(
            title = stringResource(id = R.string.replace_cart),
            desc = stringResource(
                R.string.replace_cart_description,
                CartManager.getSavedCartOutletName().orEmpty(),
                item.data.outletInfo.name
            ),
            positiveBtnText = stringResource(id = R.string.yes),
            negativeBtnText = stringResource(id = R.string.no)
        ) {
            // True means the user chose yes, so the reorder goes ahead.
            if (it) {
                onReOrder(item.data)
            }
            // Cleared on either answer, so the dialog closes.
            isCartReplace = false
        }
    }
}
