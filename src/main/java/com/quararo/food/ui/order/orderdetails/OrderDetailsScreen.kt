/*
 * Shows the details of one order. OrderDetailsScreen gets an OrderViewModel from Koin, collects
 * its loading flag and its order-detail response, and asks for the order only when no response is
 * held yet. The screen's body then shows a progress view, an error view with retry, or Content.
 * Content builds a scrolling column: pickup and drop locations, the final status, the items or
 * express package details, a rating prompt and the bill. Over that column it pins a track button
 * for active orders. OrderTopBar gives back navigation and a chat-support action. A reorder's
 * result sends the user to checkout on success or shows a toast on failure.
 */
package com.quararo.food.ui.order.orderdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.ErrorFullView
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.FoodIconOutlinedButton
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.graph.navigateToCheckoutScreen
import com.quararo.food.ui.graph.navigateToHelpAndChatScreen
import com.quararo.food.ui.graph.navigateToMyRefund
import com.quararo.food.ui.graph.navigateToOrderDetailsRating
import com.quararo.food.ui.graph.navigateToOrderTracking
import com.quararo.food.ui.order.BillDetailsExpressView
import com.quararo.food.ui.order.BillDetailsView
import com.quararo.food.ui.order.CartItemCard
import com.quararo.food.ui.order.CartItemViewType
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodAppType
import com.quararo.food.utilis.event.FoodOrderTracing
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.viewmodel.OrderViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for the order-details destination. Only orderId drives loading. orderNum, type,
 * outletName and outletId go only to the top bar, for its subtitle and the chat-support
 * navigation.
 */
@Composable
fun OrderDetailsScreen(
    navHostController: NavHostController,
    orderId: String,
    orderNum: String? = null,
    type: String = "",
    outletName: String = "",
    outletId: String = "",
) {
    // Loading and response are read from this view model, so a response it already holds is reused
    // rather than fetched again.
    val model = koinViewModel<OrderViewModel>()

    val context = LocalContext.current

    // The initial value of true is used until the flow emits. With a null response, the first
    // frame therefore shows ProgressView instead of an empty body.
    val isLoading by model.loading.collectAsState(true)

    // A null value means no fetch has finished yet. Otherwise it holds either a success carrying
    // OrderDetails or a failure carrying an error.
    val response by model.orderDetailResponse.collectAsState()

    // The top bar gets the details only when the response is a success. It gets null while loading
    // or after a failure, and then chat falls back to the default app type.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            OrderTopBar(
                orderNum,
                orderId,
                navHostController,
                type,
                outletName,
                outletId,
                (response as? Either.Right)?.response,
            )
        },
    ) { paddingValues ->
        model.reOrderResponse.observeAsStateLess { either ->
            either.fold({
                // A failed reorder shows its error message as a toast.
                context.showToast(it.message)
            }) {
                // A successful reorder moves on to the checkout screen.
                navHostController.navigateToCheckoutScreen()
            }
        }

        // Copied into a local val because `response` is a delegated property, and Kotlin cannot
        // smart cast it in the checks below.
        val res = response

        // The spinner replaces the content only when nothing has been fetched yet. On a reload
        // over an existing success, the old content stays and isLoading is passed down to the
        // track button instead. A null response with loading false draws nothing in the body.
        if (res == null && isLoading) {
            ProgressView()
        } else if (res is Either.Right) {
            // The `!!` throws if a success carries a null payload.
            Content(
                paddingValues, navHostController, res.response!!, isLoading,
            ) {
                // Reorder uses the orderId from the details on screen, not the navigation
                // argument.
                model.reOrder(it.orderId)
            }
        } else if (res is Either.Left) {
            // Retry repeats the same fetch for the navigation orderId.
            ErrorFullView(errorMessage = res.error.message) {
                model.orderDetails(orderId)
            }
        }

        // Load the order only if nothing has been fetched yet
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once each time this enters composition. If the view model
            // already holds a response, for example when coming back to this destination, no
            // request is made.
            if (response == null) {
                model.orderDetails(orderId)
            }
        }
    }
}

/**
 * A Box layers two parts: a scrolling column of order sections, and for active orders an elevated
 * card aligned to the bottom. The column ends with an 86-unit spacer so its last section can
 * scroll clear of that card.
 */
@Composable
private fun Content(
    paddingValues: PaddingValues,
    navHostController: NavHostController,
    details: OrderDetails,
    isLoading: Boolean,
    onReOrder: (OrderDetails) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .align(Alignment.TopStart)
                .verticalScroll(rememberScrollState()),
        ) {
            val iconImage: Int
            val iconColor: Color

            // Express orders get the location icon tinted green for the outlet row. Other orders
            // get the cutlery icon, and Color.Unspecified is passed so no tint colour is chosen.
            if (details.isYumzyExpress) {
                iconImage = R.drawable.ic_location_filled_40dp
                iconColor = CustomFoodColor.green
            } else {
                iconImage = R.drawable.ic_cutlery_40dp
                iconColor = Color.Unspecified
            }

            // The address falls back from addressLine to fullAddress to an empty string. For
            // example, an address with a null addressLine and a fullAddress set shows the
            // fullAddress.
            LocationInfo(
                iconImage,
                iconColor,
                details.outletInfo.outletName,
                details.outletInfo.outletAddress?.addressLine
                    ?: details.outletInfo.outletAddress?.fullAddress ?: "",
                modifier = Modifier.padding(top = CustomFoodDimension.size20),
            )

            if (details.orderType == OrderType.DELIVERY) {
                Spacer(
                    modifier = Modifier
                        .padding(
                            horizontal = CustomFoodPadding.padding36,
                            vertical = CustomFoodPadding.padding4,
                        )
                        .background(
                            FoodTheme.colorScheme.outline,
                            DottedShape(CustomFoodDimension.size2, Direction.Vertical),
                        )
                        .size(width = CustomFoodDimension.size1, height = CustomFoodDimension.size32),
                )

                details.deliveryLocationInfo?.let { deliveryLocation ->
                    LocationInfo(
                        icon = R.drawable.ic_location_filled_40dp,
                        tint = if (details.isYumzyExpress) FoodTheme.colorScheme.primary else Color.Unspecified,
                        title = deliveryLocation.name,
                        description = deliveryLocation.locality,
                    )
                }
            }

            // The status block appears only for completed or cancelled orders. Active orders are
            // covered by the bottom track button, and any other status shows neither.
            val statusData = details.statusData?.takeIf { it.isCompleted() || it.isCancelled() }

            if (statusData != null) {
                HorizontalDivider(modifier = Modifier.padding(CustomFoodPadding.padding16))

                OrderStatusView(details)

                // The refund-status button needs both the refund flag and a cancelled status. A
                // completed order with isRefund set does not show it.
                if (statusData.isRefund && statusData.isCancelled()) {
                    FoodIconOutlinedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = CustomFoodPadding.padding16)
                            .padding(top = CustomFoodPadding.padding16),
                        text = stringResource(R.string.check_refund_status).uppercase(),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.White,
                            contentColor = FoodTheme.colorScheme.secondary,
                        ),
                        borderColor = FoodTheme.colorScheme.surfaceVariant,
                        isLoading = false,
                        enabled = true,
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size6),
                        contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                        onClick = {
                            navHostController.navigateToMyRefund(details.orderId)
                        },
                        icon = {},
                    )
                }
            }

            // Orders flagged isYumzyApp list their items. Other orders show express package
            // details instead.
            if (details.isYumzyApp) {
                SectionHeader(
                    title = stringResource(R.string.ordered_items),
                    modifier = Modifier
                        .padding(horizontal = CustomFoodPadding.defaultPadding)
                        .padding(top = CustomFoodPadding.padding16),
                )

                // A divider is drawn only before the second and later items, so three items get
                // two dividers and a single item gets none.
                details.orderedItems.forEachIndexed { index, item ->
                    if (index > 0) {
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
                        )
                    }

                    CartItemCard(
                        modifier = Modifier.padding(CustomFoodPadding.padding8),
                        cartItem = item,
                        viewType = CartItemViewType.ORDER_DETAILS,
                    )
                }
            } else {
                // The whole "other details" section is skipped when packageType is null or empty.
                // Within it, the special-instructions row is skipped separately when that text is
                // empty.
                if (!details.expressExtraDetails?.packageType.isNullOrEmpty()) {
                    SectionHeader(
                        title = stringResource(R.string.other_details),
                        modifier = Modifier
                            .padding(horizontal = CustomFoodPadding.defaultPadding)
                            .padding(top = CustomFoodPadding.padding16),
                    )

                    details.expressExtraDetails?.let {
                        InfoText(stringResource(R.string.package_type), it.packageType)

                        if (it.specialInstructions.isNotEmpty()) {
                            InfoText(
                                stringResource(R.string.special_instruction),
                                it.specialInstructions,
                            )
                        }
                    }
                }
            }

            // The rating prompt needs not rated, can rate, and a delivery order. A null statusData
            // fails both comparisons, because null == false and null == true are both false.
            if (details.statusData?.isRated == false &&
                details.statusData?.canRate == true && details.orderType == OrderType.DELIVERY
            ) {
                FoodIconOutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = CustomFoodPadding.padding16)
                        .padding(top = CustomFoodPadding.padding16),
                    text = stringResource(R.string.tell_us_about_the_exp).uppercase(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.White,
                        contentColor = FoodTheme.colorScheme.secondary,
                    ),
                    borderColor = FoodTheme.colorScheme.surfaceVariant,
                    isLoading = false,
                    enabled = true,
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = CustomFoodDimension.size6),
                    contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                    onClick = {
                        navHostController.navigateToOrderDetailsRating(details.orderId)
                    },
                    icon = {},
                )
            }

            SectionHeader(
                title = stringResource(R.string.bill_details),
                modifier = Modifier
                    .padding(horizontal = CustomFoodPadding.defaultPadding)
                    .padding(top = CustomFoodPadding.padding16),
            )

            // Express orders use the express bill layout, which takes no coupon data. Other orders
            // pass couponData to BillDetailsView.
            if (details.isYumzyExpress) {
                BillDetailsExpressView(
                    Modifier
                        .padding(horizontal = CustomFoodPadding.defaultPadding)
                        .padding(top = CustomFoodPadding.padding8, bottom = CustomFoodPadding.padding24),
                    details.billDetails,
                )
            } else {
                BillDetailsView(
                    Modifier.padding(
                        horizontal = CustomFoodPadding.defaultPadding,
                        vertical = CustomFoodPadding.padding24,
                    ),
                    details.billDetails,
                    details.couponData,
                )
            }

            Spacer(modifier = Modifier.height(CustomFoodDimension.size86))
        }

        // The pinned track card shows only while the status reports active.
        if (details.statusData?.isActive() == true) {
            ElevatedCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(top = CustomFoodPadding.padding24),
                shape = RectangleShape,
                colors = CardDefaults.elevatedCardColors(containerColor = FoodTheme.colorScheme.background),
                elevation = CardDefaults.elevatedCardElevation(CustomFoodElevation.defaultElevation),
            ) {
                // isLoading shows a loading state on this button during a reload, rather than
                // hiding the content.
                FoodButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(CustomFoodPadding.defaultPadding),
                    stringResource(R.string.track_order),
                    true,
                    isLoading = isLoading,
                    onClick = {
                        navHostController.navigateToOrderTracking(
                            FoodOrderTracing(details.orderId, details.statusData!!.status),
                        )
                    },
                )
            }
        }
    }
}

/**
 * Top bar with a title, an optional order-number subtitle, back navigation and a chat-support
 * action. details is null until a successful response has arrived.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OrderTopBar(
    orderNum: String?,
    orderId: String,
    navHostController: NavHostController,
    type: String = "",
    outletName: String = "",
    outletId: String = "",
    details: OrderDetails?,
) {
    TopAppBar(
        title = {
            Column {
                Text(
                    text = stringResource(R.string.order_detail),
                    color = FoodTheme.colorScheme.onTertiary,
                    style = FoodTheme.typography.labelLarge,
                )

                // The subtitle is left out when orderNum is null or empty, and long values are cut
                // to one ellipsized line.
                orderNum?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        text = stringResource(R.string.order_id_formatted, it),
                        modifier = Modifier.padding(top = CustomFoodDimension.size4),
                        color = CustomFoodColor.midBlack,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FoodTheme.typography.bodySmall,
                    )
                }
            }
        },
        modifier = Modifier.shadow(CustomFoodElevation.defaultElevation),
        navigationIcon = {
            FoodIconButton(onClick = { navHostController.navigateUp() }) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            FoodTextButton(
                text = stringResource(R.string.chat_support).uppercase(),
                colors = FoodButtonDefaults.textButtonColors(contentColor = FoodTheme.colorScheme.secondary),
            ) {
                // A chat click does nothing when orderNum is null. Otherwise it passes the
                // screen's navigation arguments, plus the app type from the loaded details or
                // YUMZY when details are not yet available.
                orderNum?.also {
                    navHostController.navigateToHelpAndChatScreen(
                        orderId,
                        orderNum,
                        type,
                        outletName,
                        outletId,
                        details?.foodAppType?.value ?: FoodAppType.YUMZY.value,
                    )
                }
            }
        },
    )
}

/**
 * Draws a "title : description" row. The whole text uses titleMedium, and a bodySmall span style
 * is applied over the description part only. For example, ("Package type", "Box") reads "Package
 * type : Box" with "Box" in the smaller style.
 */
@Composable
private fun InfoText(
    title: String,
    description: String,
) {
    Text(
        text = buildAnnotatedString {
            append("$title : ")

            withStyle(FoodTheme.typography.bodySmall.toSpanStyle()) {
                append(description)
            }
        },
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .padding(top = CustomFoodPadding.defaultPaddingTop),
        color = CustomFoodColor.midBlack,
        style = FoodTheme.typography.titleMedium,
    )
}

/**
 * The preview renders the full screen inside the app theme config, with an empty orderId and a
 * NavHostController built from the preview context.
 */
@Preview
@Composable
private fun OrderDetailsScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        OrderDetailsScreen(
            navHostController = NavHostController(LocalContext.current),
            orderId = "",
        )
    }
}
