/*
 * Builds the order tracking screen. OrderTrackingScreen loads the order details through
 * OrderViewModel and passes them to Content once they arrive. Content fetches the order status and
 * keeps polling it, storing the latest value in a MutableState that it shares with the list
 * content. The polling loop restarts whenever that state changes. HeaderContent and
 * MapAndStatusContent are OrderDetails extensions that draw the outlet header and the map with the
 * status card. A successful status-change response re-requests the details, which refreshes the
 * whole tree below.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import java.util.Locale
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Phone
import android.content.Context
import android.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.LocationPointAnimation
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.extension.startCall
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.OrderViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.koin.androidx.compose.koinViewModel
import androidx.compose.ui.graphics.Color as ComposeColor

// Static composable content of the order tracking screen
internal object OrderTrackScreenLambdas {
    val lambda_1: @Composable (Modifier) -> Unit = {
        Icon(Icons.Rounded.Phone, null, Modifier.size(CustomFoodDimension.size16), CustomFoodColor.bluishGrey)
    }

    /**
     * lambda_2 and lambda_3 both draw the same inset divider as a list item.
     */
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
    }

    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
    }

    // Content of the chat support button
    val lambda_4: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.ic_fluent_chat_24dp), null, tint = r_2.Unspecified)
        Text(
            stringResource(R.string.chat_support).uppercase(Locale.ROOT),
            Modifier.weight(1f).padding(start = CustomFoodPadding.padding8),
            color = FoodTheme.colorScheme.secondary,
            style = CustomFoodTextStyle.textStyleHeavy12
        )
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(CustomFoodDimension.size16), FoodTheme.colorScheme.secondary)
    }

    val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(CustomFoodDimension.size40))
    }

    val lambda_6: @Composable () -> Unit = {
        Icon(Icons.Rounded.Phone, null, tint = FoodTheme.colorScheme.primary)
    }

    // Content of the scratchcard reward button
    val lambda_7: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_yumzy_coins_24dp),
            null,
            Modifier.size(CustomFoodDimension.size24).padding(end = CustomFoodPadding.padding8),
            r_2.Unspecified
        )
        Text(
            "Yay! You've won a scratchcard. Tap to reveal",
            color = r_2.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.bodySmall
        )
    }

    // Preview content with a placeholder order
    val lambda_8: @Composable () -> Unit = {
        Column {
            // OrderTrackingScreen resolves its own OrderViewModel through koinViewModel, so this
            // content renders only where a Koin context is available.
            OrderTrackingScreen(rememberNavController(), "orderId", OrderStatus.UNKNOWN)
        }
    }
}

/**
 * Owns the status state and the polling for an order whose details are already loaded, and lays
 * out the scaffold around the shared list content. orderStatus is the status the screen was opened
 * with; it is used only to detect when the server reports a different one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    navHostController: NavHostController,
    orderDetails: OrderDetails,
    orderViewModel: OrderViewModel,
    orderStatus: OrderStatus,
) {

    // The holder itself is passed to the sheet actions and the list content, not just the
    // delegated value, so any write made through it recomposes this scaffold.
    val addPhoneNoState = remember { mutableStateOf(false) }
    var addPhoneNoBottomSheet by addPhoneNoState

    val context = LocalContext.current

    // Polling interval of 10_000 ms, so an active order is re-queried every 10 seconds.
    val apiTriggerDelay by lazy { 10_000L }

    val orderStatusDetailCondition by orderViewModel.orderStatusDetailResponse.collectAsState()
    // Starts as a DRAFT entry with empty fields until a Right response replaces it. The polling
    // effect is keyed on this value, so the first real response restarts polling with real data.
    val orderStatusDataState = remember {
        mutableStateOf(
            OrderStatusData(OrderStatus.DRAFT, "", "", "", false, null, false, false, false, null, false, 0, null)
        )
    }
    var orderStatusData by orderStatusDataState
    // This runs on every recomposition, not once per response. A Right reassigns the status state
    // each time, while a Left shows its toast once per response.
    when (orderStatusDetailCondition) {
        is Either.Right -> {
            // Stores whatever the latest Right carries. When the new value is not equal to the
            // current one, the polling effect below restarts.
            orderStatusData = (orderStatusDetailCondition as Either.Right<OrderStatusData>).response
            // This compares against the status the screen was opened with, not the previous
            // response. Once the server reports any other status, the flag is set again on every
            // recomposition and is never cleared here. For example, a screen opened with DRAFT
            // sets it on any non-DRAFT response.
            if (orderStatus != orderStatusData.status) {
                // If status changes
                CartManager.shouldHomeBottomStatusRefresh = true
            }
        }

        is Either.Left -> {
            val response = orderStatusDetailCondition as? Either.Left<FoodApiErrorResponse>
            // Keyed on the Left itself, so the toast shows once per distinct error rather than on
            // every recomposition; a null message shows nothing.
            LaunchedEffect(orderStatusDetailCondition) {
                response?.error?.message?.let {
                    context.showToast(it)
                }
            }
        }

        else -> {}
    }
    // Requests the first status while the flow still holds null. Because this runs in composition,
    // the request is issued again on any recomposition before the first response arrives.
    if (orderStatusDetailCondition == null) {
        orderViewModel.orderStatus(orderDetails.orderId)
    }

    // Poll the order status while the order is still active
    LaunchedEffect(orderStatusData) {
        // Only active orders are polled. The first delay waits a full interval because the status
        // was just fetched, and yield lets a cancellation caused by a key change take effect
        // before the wait.
        if (orderStatusData.isActive()) {
            yield()
            delay(apiTriggerDelay)
            // Each pass requests a new status and then rereads orderStatusData through its state,
            // so the loop ends once the stored status is no longer active. A response that changes
            // the state also cancels this coroutine and starts a new one, which resets the
            // 10-second wait.
            while (true) {
                FoodLog.i("ApiTriggerTimer", "Timer called")
                orderViewModel.orderStatus(orderDetails.orderId)
                if (orderStatusData.isActive()) {
                    yield()
                    delay(apiTriggerDelay)
                } else {
                    break
                }
            }
        }
    }

    // skipPartiallyExpanded makes the phone sheet open straight to full height.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            FoodTopBar(
                title = R.string.order_tracking, onNavigationClicked = {
                    navHostController.popBackStack()
                }
            )
        },
    ) { paddingValues ->
        if (addPhoneNoBottomSheet) {
            // Shown only while the flag is set; when there is no alternate number, the sheet opens
            // with an empty field.
            AddAlternatePhoneNoBottomSheet(
                state = bottomSheetState,
                phoneNo = orderDetails.alternateNo ?: "",
                onDismiss = HidePhoneSheetAction(addPhoneNoState),
                onSave = OrderAlternativeNumberAction(orderViewModel, orderDetails, addPhoneNoState),
            )
        }

        // Only the scaffold's top inset is applied, and list items are separated by
        // defaultPadding.
        LazyColumn(
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
            verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
        ) {
            // Built again on each composition and applied to this LazyListScope. It receives the
            // status and sheet state holders rather than their values, so it reads the same state
            // this function updates.
            OrderTrackLazyContent(
                orderDetails, orderDetails, context, orderViewModel, orderStatusDataState, navHostController,
                orderStatus, addPhoneNoState
            ).invoke(this)
        }
    }
}

/**
 * Draws the outlet row: the logo, a two-line name and address text, and, for orders with no
 * delivery location, a button that dials the outlet.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun OrderDetails.HeaderContent(context: Context) {
    val padding = CustomFoodPadding
    // When isYumzyExpress is set, the express data's fromName and toName take the place of the
    // outlet name and address, each falling back to an empty string.
    val outletName =
        if (isYumzyExpress) expressExtraDetails?.expressData?.fromName
            ?: "" else outletInfo.outletName
    // The leading newline puts the address on the second line, and with maxLines 2 any overflow is
    // ellipsized. For normal orders addressLine is preferred over fullAddress, with an empty
    // string as the last fallback.
    val address =
        if (isYumzyExpress) "\n${expressExtraDetails?.expressData?.toName ?: ""}" else "\n${
            outletInfo.outletAddress?.addressLine ?: outletInfo.outletAddress?.fullAddress
            ?: ""
        }"
    Row(
        modifier = Modifier
            .padding(horizontal = padding.defaultPadding)
            .padding(top = padding.defaultPadding)
    ) {
        // Uses square corners for isYumzyExpress and the theme's medium shape otherwise. The logo
        // is cropped to a size48 square, and the same placeholder covers both loading and failure.
        val shape = if (isYumzyExpress) RectangleShape else FoodTheme.shapes.medium
        GlideImage(
            model = outletInfo.outletLogo,
            contentDescription = null,
            modifier = Modifier
                .clip(shape)
                .size(CustomFoodDimension.size48)
                .aspectRatio(1f),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.ic_place_holder),
            failure = placeholder(R.drawable.ic_place_holder),
        )
        Text(
            text = buildAnnotatedString {
                withStyle(
                    FoodTheme.typography.headlineMedium.toSpanStyle()
                        .copy(color = FoodTheme.colorScheme.onBackground)
                ) {
                    append(outletName)
                }
                withStyle(
                    FoodTheme.typography.titleSmall.toSpanStyle()
                        .copy(color = CustomFoodColor.bluishGrey)
                ) {
                    append(address)
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = padding.padding12),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // The call button appears only when deliveryLocationInfo is null; a missing mobile number
        // is passed to startCall as an empty string.
        if (deliveryLocationInfo == null) {
            FoodIconButton({
                context.startCall(outletInfo.outletAddress?.mobile ?: "")
            }) {
                Icon(imageVector = Icons.Rounded.Phone, contentDescription = null)
            }
        }

    }
}

/**
 * Shows a map centred between the outlet and a moving destination, a timed scratch card button, an
 * optional pill over the map's lower edge and the status card below. The receiver and orderDetails
 * are both OrderDetails. Markers, orderType and the pickup call read from the receiver;
 * coordinates, scratch state and the cancel action use orderDetails.
 */
@Composable
internal fun OrderDetails.MapAndStatusContent(
    context: Context,
    orderStatusData: OrderStatusData,
    orderViewModel: OrderViewModel,
    orderDetails: OrderDetails,
    onScratchCardClicked: () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    // The camera starts on the outlet at zoom 14 with no tilt or bearing. outletAddress.longLat
    // must be non-null here and for source below, because !! throws otherwise.
    val cameraPositionState = rememberCameraPositionState {
        val source = orderDetails.outletInfo.outletAddress?.longLat!!.toLatLng()
        position = CameraPosition(source, 14f, 0f, 0f)
    }

    // Shown only when a scratch card was earned and the status data is not cancelled; missing
    // statusData counts as not cancelled.
    var earnedScratchCard by remember {
        mutableStateOf(orderDetails.earnedScratch && orderDetails.statusData?.isCancelled() != true)
    }

    // Hides the scratch card button 5 seconds after the first composition; nothing here shows it
    // again while this state is remembered.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            delay(5_000L)
            earnedScratchCard = false
        }
    }
    val source = orderDetails.outletInfo.outletAddress?.longLat!!.toLatLng()
    // This starts at the delivery point, or at the outlet when there is none, and is replaced by
    // the rider's location once a runner is reported.
    var destination by remember { mutableStateOf(orderDetails.deliveryLocationInfo?.latLng ?: source) }
    // Coordinates are read longitude first (index 0), then latitude (index 1). They serve as
    // effect keys, so the destination moves only when the rider's position changes.
    val riderLong = orderStatusData.runner?.location?.riderLocation()?.coordinates?.get(0)
    val riderLat = orderStatusData.runner?.location?.riderLocation()?.coordinates?.get(1)

    // Follow the rider when their coordinates change
    LaunchedEffect(riderLong, riderLat) {
        // With no runner, the destination keeps its last value.
        orderStatusData.runner?.let {
            destination = it.location.riderLocation().toLatLng()
        }
    }

    // Pans the camera to the midpoint of the outlet and the destination without changing zoom. For
    // example, an outlet at (10, 20) and a destination at (12, 24) centre the camera on (11, 22).
    // With no delivery point or rider, both points are the outlet and the camera stays on it.
    LaunchedEffect(source, destination) {
        coroutineScope.launch {
            val bounds = LatLngBounds.builder().include(source).include(destination).build()
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(bounds.center))
        }
    }
    // One third of the screen height in dp, using integer division: an 800 dp screen gives a 266
    // dp map.
    val screenHeight = LocalConfiguration.current.screenHeightDp / 3
    val isSelfPickup = orderType == OrderType.SELF_PICKUP
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (divider, map, extraButton, statusCard, mapSpacer, scratchSpacer, scratchButton) = createRefs()

        HorizontalDivider(Modifier.constrainAs(divider) {
            top.linkTo(parent.top)
        })

        Box(modifier = Modifier.constrainAs(map) {
            top.linkTo(divider.bottom)
        }) {
            GoogleMap(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight.dp),
                cameraPositionState = cameraPositionState,
                uiSettings = MapUiSettings(zoomControlsEnabled = true),
            ) {
                Marker(state = MarkerState(position = source), title = outletInfo.outletName)
                Marker(state = MarkerState(position = destination))
            }
            // While the order is waiting, or for self pickup, a pulsing animation and a pin are
            // drawn at the map's centre, with the pin raised by padding32.
            if (orderStatusData.isWaiting() || isSelfPickup) {
                LocationPointAnimation(Modifier.align(Alignment.Center), true)
                Icon(
                    painter = painterResource(R.drawable.ic_location_marker),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = CustomFoodPadding.padding32),
                    tint = ComposeColor.Unspecified,
                )
            }
        }

        if (earnedScratchCard) {
            // The spacer anchors the scratch card button to the top of the layout, aligned to the
            // end, so it floats over the top of the map.
            Spacer(Modifier.constrainAs(scratchSpacer) {
                top.linkTo(parent.top)
            })
            Button(
                onClick = { onScratchCardClicked() },
                modifier = Modifier
                    .constrainAs(scratchButton) {
                        top.linkTo(scratchSpacer.bottom)
                        end.linkTo(parent.end)
                    }
                    .padding(horizontal = CustomFoodPadding.padding12),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(containerColor = ComposeColor(Color.parseColor("#2973E2"))),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size12),
                border = BorderStroke(CustomFoodDimension.size1, ComposeColor(Color.parseColor("#2973E2"))),
            ) {
                Text(text = "Scratch card")
            }
        }

        Spacer(Modifier.constrainAs(mapSpacer) {
            top.linkTo(map.bottom)
        })

        // The pill's bottom is linked to mapSpacer, so it overlaps the map's bottom-right corner.
        // It is enabled only for self pickup, where it dials the outlet. Otherwise it just shows
        // orderStatusExtra as text, and the disabled colour matches the enabled one.
        if (isSelfPickup || orderStatusData.orderStatusExtra != null) {
            Button(
                onClick = {
                    if (isSelfPickup) {
                        context.startCall(outletInfo.outletAddress?.mobile ?: "")
                    }
                },
                modifier = Modifier
                    .constrainAs(extraButton) {
                        bottom.linkTo(mapSpacer.top)
                        end.linkTo(parent.end)
                    }
                    .padding(horizontal = CustomFoodPadding.padding12, vertical = CustomFoodPadding.padding16),
                enabled = isSelfPickup,
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(
                    containerColor = FoodTheme.colorScheme.surface,
                    disabledContainerColor = FoodTheme.colorScheme.surface,
                ),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size12),
                border = BorderStroke(CustomFoodDimension.size1, FoodTheme.colorScheme.outline),
            ) {
                Text(text = if (isSelfPickup) "Self pickup" else orderStatusData.orderStatusExtra.toString())
            }
        }

        // Placed under the map through mapSpacer; cancelling is handed to OrderCancelAction along
        // with the view model and these order details.
        OrderStatusCard(
            Modifier
                .constrainAs(statusCard) {
                    top.linkTo(mapSpacer.bottom)
                }
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            orderStatusData = orderStatusData,
            orderType = orderDetails.orderType,
            onCancelled = OrderCancelAction(orderViewModel, orderDetails),
        )
    }
}

@Preview
@Composable
private fun OrderTrackPreview() {
    FoodAppConfig.FoodThemeConfig {
        OrderTrackingScreen(rememberNavController(), "", OrderStatus.DRAFT)
    }
}

/**
 * Entry point for one order. It fetches the details once and shows a progress view until they
 * load, then passes them to Content. An error shows as a toast and leaves the screen blank, and a
 * null response after loading finishes renders nothing.
 */
@Composable
fun OrderTrackingScreen(
    navHostController: NavHostController, orderId: String, orderStatus: OrderStatus
) {
    val orderViewModel: OrderViewModel = koinViewModel()
    val context = LocalContext.current

    // Starting at true shows the progress view on the first frame, before the view model's loading
    // flow emits.
    val loading by orderViewModel.loading.collectAsState(initial = true)
    val orderDetailsCondition = orderViewModel.orderDetailResponse.collectAsState().value
    if (orderDetailsCondition == null && loading) {
        ProgressView()
    } else {
        when (orderDetailsCondition) {
            is Either.Left -> {
                val message = (orderDetailsCondition as? Either.Left<FoodApiErrorResponse>)?.error
                // Keyed on the error, so the toast appears once per distinct Left.
                LaunchedEffect(orderDetailsCondition) {
                    message?.message?.let {
                        context.showToast(it)
                    }
                }
            }

            is Either.Right -> {
                val either = (orderDetailsCondition as Either.Right<OrderDetails>).response
                Content(navHostController, either, orderViewModel, orderStatus)
            }

            else -> {}
        }
    }

    // Keyed on Unit, so it runs once while this screen stays composed; a different orderId passed
    // in later does not trigger a new fetch.
    LaunchedEffect(Unit) {
        orderViewModel.orderDetails(orderId)
    }
    // This is only for observing status change
    orderViewModel.orderStatusChangeResponse.observeAsStateLess { either ->
        either.fold(
            {
                // A failed status change shows its message, or an empty toast when there is none.
                // A successful one re-fetches the details, so Content receives fresh OrderDetails.
                context.showToast(it.message ?: "")
            }, {
                // Update current order status data
                orderViewModel.orderDetails(orderId)

            }
        )
    }
}
