/*
 * Drives checkout for the saved cart. CheckoutScreen wires the order, cart and analytics view
 * models and re-runs pre-checkout after each cart, coupon or paired-item response. It then shows a
 * progress view, the order Content or an error toast, depending on the latest pre-checkout result.
 * Content keeps one remembered flag per bottom sheet or dialog and hands many of those State
 * objects to the list content, so list rows can open sheets by setting them. A null pending order
 * triggers clearCart and then handleNavigation, and payment outcomes reach the screen through an
 * event-bus observer that lives as long as the screen is composed.
 */
package com.quararo.food.ui.order.checkout

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartUpdateType
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.dish.DishCustomizationRemoveBottomSheet
import com.quararo.food.ui.dish.DishInfoBottomSheet
import com.quararo.food.ui.dish.DishRepeatLastOrderBottomSheet
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen
import com.quararo.food.ui.graph.navigateToOrderTracking
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.outlet.bottomsheet.OutletChangeBottomSheet
import com.quararo.food.ui.outlet.bottomsheet.OutletChangeData
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodOrderTracing
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.quararo.food.viewmodel.OrderViewModel
import com.quararo.food.viewmodel.OutletLandingViewModel
import com.quararo.food.viewmodel.home.CartViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel

/**
 * isFromOutlet only affects leaving the screen after the cart empties: when false,
 * handleNavigation also opens the cart's outlet.
 */
@SuppressLint("ProduceStateDoesNotAssignValue")
@Composable
fun CheckoutScreen(
    navHostController: NavHostController,
    isFromOutlet: Boolean,
    ) {
    // Remembered without keys, so this holds the outlet id saved at first composition even if
    // CartManager's value changes later.
    val outletId by remember { mutableStateOf(CartManager.getSavedCartOutletId()) }

    val orderViewModel: OrderViewModel = koinViewModel()
    val cartViewModel: CartViewModel = koinViewModel()

    val analyticsViewModel: AnalyticsViewModel = koinViewModel()

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Becomes true only when pre-checkout succeeds with a null pending order (see the Right branch
    // below).
    var isCartCleared by remember { mutableStateOf(false) }

    // Once the cart has been emptied, clear it on the server and leave the checkout screen
    LaunchedEffect(isCartCleared) {
        if(isCartCleared){
            // invokeOnCompletion fires however the job ends, including failure or cancellation, so
            // navigation is attempted even if clearCart throws.
            coroutineScope.launch {
                cartViewModel.clearCart()
            }.invokeOnCompletion {
                navHostController.handleNavigation(isFromOutlet, outletId)
            }
        }
    }

    // Returning early drops everything below from composition, so the DisposableEffect at the end
    // is disposed and its payment observers are removed.
    if(isCartCleared) return

    // Both start as true so the progress view shows before either flow emits.
    val isLoading by orderViewModel.loading.collectAsState(initial = true)
    val isCartLoading by cartViewModel.loading.collectAsState(initial = true)
    // Read once and never reassigned here, so the LaunchedEffect keyed on its latLng runs a single
    // time per composition of this screen.
    val currentLocation by remember{ mutableStateOf( FoodUserManager.currentSelectedLocation ) }
    var showCouponAppliedDialog by remember { mutableStateOf(false) }
    // Kept as a MutableState so the payment handlers can set it; an empty string means no dialog,
    // and dismissing resets it to empty.
    val paymentFailedState = remember { mutableStateOf("") }
    var showPaymentFailedDialog by paymentFailedState

    if (showPaymentFailedDialog.isNotEmpty()) {
        FoodDialog(
            title = "Could not process your payment",
            desc = showPaymentFailedDialog,
            positiveBtnText = stringResource(R.string.ok),
            negativeBtnText = null,
            onDismiss = { showPaymentFailedDialog = "" }
        )
    }

    // A successful cart change re-runs pre-checkout so the shown totals match the cart; a failure
    // only shows a toast, which is empty when the message is null.
    cartViewModel.apiResponse.observeAsStateLess { either ->
        either.fold(
            { error ->
                context.showToast(error.message ?: "")
            },
            { orderViewModel.preCheckout() }
        )
    }

    cartViewModel.addUpdateItemResponse.observeAsStateLess { either ->
        either.fold(
            { error ->
                context.showToast(error.message ?: "")
            },
            {
                // Clears the shown flag after an item change, ahead of the fresh pre-checkout.
                cartViewModel.couponAppliedDialogShown = false
                orderViewModel.preCheckout()
            }
        )
    }

    cartViewModel.applyCouponResponse.observeAsStateLess { either ->
        either.fold(
            { error ->
                context.showToast(error.message ?: "")
            },
            {
                cartViewModel.couponAppliedDialogShown = false
                // Only a request to show the dialog: it appears below only if the refreshed
                // response carries an applied coupon.
                showCouponAppliedDialog = true
                orderViewModel.preCheckout()
            }
        )
    }

    // No initial value is given, so this is null until the first pre-checkout result arrives.
    val preCheckoutResponse = orderViewModel.preCheckoutResponse.collectAsState()

    // An order response goes through NewOrderHandler: a positive total starts the payment, a zero
    // total counts as paid.
    orderViewModel.newOrderResponse.observeAsStateLess { either ->
        either.fold(
            { error ->
                context.showToast(error.message ?: "")
            },
            { it?.let(NewOrderHandler(analyticsViewModel, preCheckoutResponse, coroutineScope, navHostController, context, paymentFailedState)) }
        )
    }

    // Any value from this stream re-runs pre-checkout; its content is not inspected.
    cartViewModel.pairedItemResponse.observeAsStateLess {
        orderViewModel.preCheckout()
    }

    when {
        // Applies only before any result exists; later reloads keep the previous content on screen
        // and pass isLoading to it instead.
        preCheckoutResponse.value == null && (isLoading || isCartLoading) ->
            ProgressView()

        // A success whose pending order is null is treated as an emptied cart and sets
        // isCartCleared, so the next composition returns early at the check above.
        preCheckoutResponse.value is Either.Right -> {
            (preCheckoutResponse.value as Either.Right<PendingOrder?>).response?.let { response ->
                Content(
                    navHostController, cartViewModel, orderViewModel, response, isLoading, currentLocation, isFromOutlet
                )

                // Example: applying a coupon sets showCouponAppliedDialog; if the refreshed order
                // has availableCoupon.isApplied true the dialog shows, and closing it records it
                // as shown and clears the local flag.
                if(showCouponAppliedDialog && response.availableCoupon!=null && response.availableCoupon.isApplied) CouponAppliedDialog(response.availableCoupon) {
                    cartViewModel.couponAppliedDialogShown = true
                    showCouponAppliedDialog = false
                }

            } ?: run { isCartCleared = true }
        }

        preCheckoutResponse.value is Either.Left -> {
            val leftResponse = preCheckoutResponse.value
            // Keyed on the error value, so the toast shows once per distinct error rather than on
            // every recomposition; nothing else renders for an error.
            LaunchedEffect(leftResponse) {
                (leftResponse as? Either.Left<FoodApiErrorResponse>)?.error?.message?.let {
                    context.showToast(it)
                }
            }
        }
    }

    // Pre-checkout is also requested here on first composition, independent of the response
    // observers above.
    LaunchedEffect(currentLocation.latLng) {
        orderViewModel.preCheckout()
    }

    // Keyed on Unit, so the observer is registered once; onDispose drops the observers tied to
    // lifecycleOwner on the bus.
    DisposableEffect(Unit) {
        val paymentEventBus = FoodEventBus.INSTANCE.paymentEventBus
        paymentEventBus.observe(lifecycleOwner, PaymentStatusHandler(coroutineScope, navHostController, context, paymentFailedState))
        onDispose {
            paymentEventBus.removeObservers(lifecycleOwner)
        }
    }
}

/**
 * Renders only the empty theme wrapper; no checkout content is previewed.
 */
@Preview(showBackground = true)
@Composable
fun CheckoutScreenPreview() {
    FoodAppConfig.FoodThemeConfig {

    }
}

/**
 * One bottomSheetState is shared by the order-mode, cooking-instruction, custom-tip and
 * picked-up-by-another sheets. The dish, repeat-order, customization and outlet-change sheets each
 * have their own state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("RepeatOnLifecycleWrongUsage")
@Composable
private fun Content(
    navHostController: NavHostController, cartViewModel: CartViewModel, orderViewModel: OrderViewModel,
    pendingOrder: PendingOrder, isLoading : Boolean, locationData: LocationData, isFromOutlet: Boolean ) {

    val isEnableApplyState = remember { mutableStateOf(false) }
    val showOrderModeState = remember { mutableStateOf(false) }
    var showOrderModeBottomSheet by showOrderModeState
    val showCustomTipState = remember { mutableStateOf(false) }
    var showCustomTipBottomSheet by showCustomTipState
    // Starts as true and is only passed on to the list content here.
    val isSendCultryState = remember { mutableStateOf(true) }
    val showCookingInstructionState = remember { mutableStateOf(false) }
    var showCookingInstructionBottomSheet by showCookingInstructionState
    val showPickedUpByOtherState = remember { mutableStateOf(false) }
    var showPickedUpByOtherBottomSheet by showPickedUpByOtherState
    val showRepeatOrderAgainState = remember { mutableStateOf(false) }
    var showRepeatOrderAgainBottomSheet by showRepeatOrderAgainState
    val showCustomizationState = remember { mutableStateOf(false) }
    var showCustomizationBottomSheet by showCustomizationState
    // Set only when the outlet group request succeeds; that request is made only from the
    // order-mode selection below.
    var isLocationFarAway by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val otherDishBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val dishInfoBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val customizationInfoBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // True opens DishInfoBottomSheet for the same dishInfo the repeat-order sheet used.
    var addAsNewState by remember { mutableStateOf(false) }
    val dishInfoState = remember {
        mutableStateOf<DishInfo?>(null)
    }
    var dishInfo by dishInfoState

    val customizationDishInfoState = remember {
        mutableStateOf<DishInfo?>(null)
    }
    var customizationDishInfo by customizationDishInfoState
    val listState = rememberLazyListState()
    val context = LocalContext.current

    val outletLandingViewModel: OutletLandingViewModel = koinViewModel()
    var isChangeOutletBottomSheet by remember { mutableStateOf(false) }
    val outletChangeBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val dishBottomSheetState = remember {
        mutableStateOf<DishButtonCallBack?>(null)
    }
    var dishBottomSheet by dishBottomSheetState

    outletLandingViewModel.outletGroupResponse.observeAsStateLess { either ->
        either.fold(
            { error ->
                context.showToast(error.message ?: "")
            },
            {
                isLocationFarAway = true
            }
        )
    }

    // Needs both the flag and non-null info. Dismissal awaits hide() before clearing the state, so
    // the sheet animates out before it leaves composition.
    if(showCustomizationBottomSheet) customizationDishInfo?.let { info ->
        DishCustomizationRemoveBottomSheet(customizationInfoBottomSheetState, info, {
            coroutineScope.launch {
                customizationInfoBottomSheetState.hide()
                customizationDishInfo = null
                showCustomizationBottomSheet = false
            }
        })
    }

    if(showRepeatOrderAgainBottomSheet) dishInfo?.let { info ->
        DishRepeatLastOrderBottomSheet(otherDishBottomSheetState, info, {
            coroutineScope.launch {
                otherDishBottomSheetState.hide()
                dishInfo = null
                showRepeatOrderAgainBottomSheet = false
            }
        }, {
            // A true choice keeps dishInfo and switches to the add-as-new sheet; a false choice
            // only hides the repeat sheet.
            showRepeatOrderAgainBottomSheet = false
            addAsNewState = it
            if (!it) coroutineScope.launch { otherDishBottomSheetState.hide() }
        })
    }

    // Its first callback clears state after the hide animation; the second clears state first and
    // then hides.
    if(addAsNewState) dishInfo?.let { info ->
        DishInfoBottomSheet(dishInfoBottomSheetState, info, null, {
            coroutineScope.launch {
                dishInfoBottomSheetState.hide()
                dishInfo = null
                addAsNewState = false
            }
        }, {
            dishInfo = null
            addAsNewState = false
            coroutineScope.launch { dishInfoBottomSheetState.hide() }
        })
    }

    // Non-null while the list content has a dish button pending; dismissing sets it back to null.
    dishBottomSheet?.let {
        DishButtonScreen(it, onDismiss = { dishBottomSheet = null})
    }

    if(showOrderModeBottomSheet) OrderModeBottomSheet(
        bottomSheetState,
        selectedType = pendingOrder.orderType,
        canSelfPickup = pendingOrder.canSelfPickup,
        onDismiss = { showOrderModeBottomSheet = false },
        onValueChange = {
            showOrderModeBottomSheet = false
            cartViewModel.updateCart(if(it==OrderType.SELF_PICKUP) CartUpdateType.SELF_PICKUP else CartUpdateType.NO_SELF_PICKUP)
            if(it==OrderType.SELF_PICKUP && pendingOrder.outletDistance>3.99){
                // Example: choosing SELF_PICKUP with outletDistance 5.2 updates the cart and
                // requests the outlet group for restId; at 3.5 only the cart is updated. A null or
                // blank restId skips the request.
                if(pendingOrder.outletInfo.restId.isNullOrBlank().not()) outletLandingViewModel.getOutletGroup(pendingOrder.outletInfo.restId!!)
            }
        }
    )

    if(showCookingInstructionBottomSheet) {
        // The instruction is stored only in CartManager here; no cart update call is made when it
        // is saved.
        CookingInstructionsBottomSheet(bottomSheetState, cookingInstruction = CartManager.cookingInstructions?:"",
            onDismiss = { showCookingInstructionBottomSheet = false},
            onSave = {
                showCookingInstructionBottomSheet = false
                CartManager.cookingInstructions = it
            }
        )
    }

    if(showCustomTipBottomSheet) {
        CustomTipBottomSheet(
            bottomSheetState,
            onDismiss = { showCustomTipBottomSheet = false },
            onSave = {
                showCustomTipBottomSheet = false
                cartViewModel.updateCart(CartUpdateType.SET_DELIVERY_TIP, it.toIntOrNull())
            }
        )
    }

    if(showPickedUpByOtherBottomSheet) PickedUpByAnotherBottomSheet(bottomSheetState, CartManager.pickedUpByAnother,
        onDismiss = { showPickedUpByOtherBottomSheet = false},
        onSave = {
            showPickedUpByOtherBottomSheet = false
            CartManager.pickedUpByAnother = it
        }
    )

    // The action opens the outlet-change sheet only when outlet groups were loaded; the dialog
    // closes either way.
    if(isLocationFarAway){
        OutletFarWarningDialog(
            onAction = {
                if(outletLandingViewModel.outletGroupList.isNotEmpty()) { isChangeOutletBottomSheet=true }
                isLocationFarAway = false
            },
            onDismiss = { isLocationFarAway = false }
        )
    }

    // Picking an outlet calls handleNavigation with isFromOutlet false, so checkout is popped and
    // the chosen outlet opens when its id is non-empty.
    if(isChangeOutletBottomSheet){
        OutletChangeBottomSheet(
            outletChangeBottomSheetState,
            outletChangeData = OutletChangeData(pendingOrder.outletInfo.outletId, outletLandingViewModel.outletGroupList),
            onClick = {
                navHostController.handleNavigation(false, it)
                isChangeOutletBottomSheet = false
            },
            onDismiss = {isChangeOutletBottomSheet=false}
        )
    }

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            FoodTopBar(
                title = pendingOrder.outletInfo.outletName,
                onNavigationClicked = { navHostController.popBackStack() }
            )
        }
    ){
        paddingValues->
        Column(modifier = Modifier.background(Color.White).padding(top = paddingValues.calculateTopPadding())) {
            // weight(1f) lets the list take the remaining height, keeping the footer below it
            // visible.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding16)
            ) {
                // CheckoutLazyListContent returns a builder that is applied to this LazyListScope
                // through invoke.
                CheckoutLazyListContent(
                    pendingOrder, cartViewModel, showOrderModeState, context, isEnableApplyState,
                    dishBottomSheetState, dishInfoState, showRepeatOrderAgainState, customizationDishInfoState,
                    showCustomizationState, isSendCultryState, navHostController, isFromOutlet,
                    showCookingInstructionState, showCustomTipState, showPickedUpByOtherState
                ).invoke(this)
            }
            CheckoutFooter(
                pendingOrder, locationData, isLoading,
                onChangeAddress = {
                    navHostController.navigateToLocationSelectionScreen("NAVIGATION_FLOW_OUTLET")
                },
                onViewDetailedBill = {
                    coroutineScope.launch {
                        // Scrolls the list back to its first item.
                        listState.animateScrollToItem(0)
                    }
                },
                onViewOtherRestaurants = {
                    navHostController.popBackStack(HomeNavScreen.Home.route, false)
                },
                onNotLoggedInClicked = CheckoutAddressResultHandler(navHostController),
                onProceed = NewOrderAction(orderViewModel)
            )
        }
    }
}

/**
 * Always pops the current screen first. It opens the outlet screen only when checkout was not
 * entered from an outlet and outletId is non-empty, so a null or empty id just goes back.
 */
internal fun NavHostController.handleNavigation(
    isFromOutlet: Boolean,
    outletId: String?
) {
    popBackStack()
    if(!isFromOutlet && !outletId.isNullOrEmpty()) {
        val nav = OutletNav(outletId, source = "Checkout")
        navigateToOutletScreen(nav)
    }
}

/**
 * totalAmount defaults to null and is only used on the paid path. An unpaid result performs no
 * navigation and leaves the rest to onDone.
 */
internal fun handlePayment(
    coroutineScope: CoroutineScope, navHostController: NavHostController,
    isPaid: Boolean, orderId: String?, context: Context, totalAmount: Double? = null, onDone: ()->Unit
){
    // For a paid order, the last order is written and the cart cleared on the IO dispatcher.
    // Navigation waits for both.
    if(isPaid) {
        coroutineScope.launch {
            withContext(Dispatchers.IO){
                CartManager.saveLastOrder(context, orderId, totalAmount)
                CartManager.clearCart()
            }
        }.invokeOnCompletion {
            // Runs whether the IO work completed or failed, so tracking opens with ACCEPTANCE_WAIT
            // and the home route; a null orderId becomes an empty string.
            navHostController.navigateToOrderTracking(
                FoodOrderTracing(orderId.orEmpty(), OrderStatus.ACCEPTANCE_WAIT, HomeNavScreen.Home.route)
            )
            // Set only after navigation has been requested, and only on the paid path.
            CartManager.isFirstTime = true
        }
    }
    else {
        // On the unpaid path the home bottom status refresh flag is set before control returns
        // through onDone.
        CartManager.shouldHomeBottomStatusRefresh = true
        onDone()
    }
}
