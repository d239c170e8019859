/*
 * Renders the home screen's bottom order-status footer and an optional extra-info banner below it.
 * The row shows either a draft built from the locally saved cart or the order list fetched through
 * OrderViewModel. HomeOrderStatusFooter picks the data source and hands it to Content. Content
 * renders CartInfo and turns each action coming back from it into navigation, a view-model call, a
 * confirmation dialog or the order-status bottom sheet. CartManager.shouldHomeBottomStatusRefresh
 * is shared state: Content sets it after a review is cleared, and HomeOrderStatusFooter refetches
 * the list when it reads the flag as true, then resets it.
 */
package com.quararo.food.ui.home.footer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.ui.HomeInfoFooterAction
import com.quararo.food.data.network.entity.ui.HomeInfoFooterCallback
import com.quararo.food.data.network.entity.ui.HomeOrderFooterData
import com.quararo.food.data.network.entity.ui.HomeOrderStatusExtraInfo
import com.quararo.food.data.network.entity.ui.HomeOrderStatusInfo
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content as FoodIconTextContent
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.graph.navigateToCheckoutScreen
import com.quararo.food.ui.graph.navigateToOrderDetailsRating
import com.quararo.food.ui.graph.navigateToOrderTracking
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.event.FoodOrderTracing
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.quararo.food.viewmodel.OrderViewModel
import com.quararo.food.viewmodel.home.CartViewModel
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point of the footer. A saved cart with dishes takes priority; otherwise a successful
 * fetched response is shown, and a failed one only produces a toast.
 */
@Composable
fun HomeOrderStatusFooter(navHostController: NavHostController) {
    val model: OrderViewModel = koinViewModel()
    val homeOrderStatusResponse by model.homeOrderStatusResponse.collectAsState()
    val analyticsViewModel: AnalyticsViewModel = koinViewModel()
    // Starts as an empty list, so until the LiveData emits, firstOrNull() is null and no draft row
    // appears. The draft row borrows extraInfo from a successful response only, and stores the
    // cart's outletId as both orderNum and orderId, which Content's OUTLET branch later reads back
    // as the outlet id.
    val cartManager by CartManager.getCartWithDishesLiveData().observeAsState(initial = emptyList())
    // A non-empty saved cart is shown as a draft order in place of the fetched order list
    cartManager.firstOrNull()?.takeIf { it.dishes.isNotEmpty() }?.let { cart ->
        Content(
            data = HomeOrderFooterData(
                extraInfo = (homeOrderStatusResponse as? Either.Right<HomeOrderFooterData>)?.response?.extraInfo,
                infoList = listOf(
                    HomeOrderStatusInfo(
                        title = cart.cart.outletName,
                        description = pluralStringResource(
                            id = R.plurals.items,
                            count = cart.countOfDishes(),
                            cart.countOfDishes()
                        ),
                        buttonText = "₹${cart.cart.total}\nView Cart",
                        orderStatus = OrderStatus.DRAFT,
                        icon = Image("Icon", cart.cart.outletImage),
                        orderNum = cart.cart.outletId,
                        orderId = cart.cart.outletId
                    )
                )
            ),
            navHostController = navHostController,
            model = model,
            analyticsViewModel = analyticsViewModel
        )
    }

    // The effect restarts only when the flag's value differs from the one read at the previous
    // composition. Reading true fetches the list; resetting it to false then leads to a run that
    // does nothing.
    LaunchedEffect(key1 = CartManager.shouldHomeBottomStatusRefresh) {
        if (CartManager.shouldHomeBottomStatusRefresh) {
            model.getHomeOrderStatusList()
            // Cleared after the request call so that a later true (for example from the
            // CLEAR_REVIEW callback in Content) triggers another fetch.
            CartManager.shouldHomeBottomStatusRefresh = false
        }
    }

    // Copied into a local val because a delegated property cannot be smart cast, and the when
    // branches below need Either.Right and Either.Left typed access.
    val response = homeOrderStatusResponse
    val context = LocalContext.current
    when (response) {
        is Either.Right -> {
            // This is the exact complement of the draft condition above. For a Right response,
            // either the draft row or the fetched list is rendered, never both.
            if (cartManager.firstOrNull()?.dishes.isNullOrEmpty()) {
                Content(
                    response.response,
                    navHostController = navHostController,
                    model,
                    analyticsViewModel = analyticsViewModel
                )
            }
        }
        is Either.Left -> {
            // Keyed on the response, so each distinct error toasts once rather than on every
            // recomposition; an error with a null message shows nothing.
            LaunchedEffect(response) {
                response.error?.message?.let {
                    context.showToast(it)
                }
            }
        }
        // With no response yet, only the draft row, if any, is on screen.
        null -> {}
    }
}

/**
 * Builds the single summary row for one or more entries. It reads first() in several places, so
 * the list must not be empty; Content checks this before calling. Every user interaction is
 * reported through onCallback as a HomeInfoFooterCallback carrying the first entry.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun CartInfo(
    homeOrderStatusInfo: List<HomeOrderStatusInfo>,
    onCallback: (HomeInfoFooterCallback) -> Unit
) {
    // One DRAFT entry switches the whole row into cart mode: it gets cart title, View Menu link,
    // View Cart button and Clear Cart button.
    val isDraft = homeOrderStatusInfo.any { it.orderStatus == OrderStatus.DRAFT }
    val cardContainerColor = when {
        isDraft -> FoodTheme.colorScheme.surface
        // The error colour applies only when the row is not a draft, because the isDraft branch is
        // checked first.
        homeOrderStatusInfo.any { it.isCancelled } -> FoodTheme.colorScheme.errorContainer
        else -> FoodTheme.colorScheme.surface
    }
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = CustomFoodDimension.size16,
            topEnd = CustomFoodDimension.size16
        ),
        colors = CardDefaults.elevatedCardColors(containerColor = cardContainerColor),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        // hasCancelled means at least one entry is cancelled, isAllCancelled means every entry is.
        // The latter drives the Info indicator, the SEE_MORE action and the down-arrow icon.
        val hasCancelled = homeOrderStatusInfo.any { it.isCancelled }
        val isAllCancelled = homeOrderStatusInfo.all { it.isCancelled }
        val isSingleReview =
            homeOrderStatusInfo.size == 1 && homeOrderStatusInfo.first().isReview
        val isReviewOrOnGoing =
            homeOrderStatusInfo.size == 1 && (isSingleReview || homeOrderStatusInfo.first().isOnGoing)
        // The close button appears for a draft (clears the cart) or for a lone review entry
        // (dismisses the review).
        val showClearButton = isDraft || (homeOrderStatusInfo.size == 1 && isSingleReview)
        // With several non-draft entries the title counts ongoing orders. For example, three
        // entries with two ongoing give order_s_active formatted with 2; with none ongoing the
        // title is "" and is not drawn.
        val title = if (isDraft
            || homeOrderStatusInfo.size == 1
        ) homeOrderStatusInfo.first().title else
            when (val count = homeOrderStatusInfo.count { it.isOnGoing }) {
                0 -> ""
                else -> stringResource(R.string.order_s_active, count)
            }
        // A single entry uses its own button text unless it is cancelled, in which case it shows
        // "See More". Several entries get the view_all string.
        val buttonText = when {
            isDraft ||
                    (homeOrderStatusInfo.size == 1 && !hasCancelled) -> homeOrderStatusInfo.first().buttonText
            (homeOrderStatusInfo.size == 1 && hasCancelled) -> "See More"
            isSingleReview -> "rate"
            else -> stringResource(R.string.view_all)
        }
        // Several entries with any cancellations show the cancelled count. Otherwise their titles
        // are joined with the default ", " separator, e.g. "Pizza Hub, Cafe Nine".
        val description = when {
            isDraft || homeOrderStatusInfo.size == 1 -> homeOrderStatusInfo.first().description
            hasCancelled -> stringResource(
                R.string.order_s_cancelled,
                homeOrderStatusInfo.count { it.isCancelled }
            )
            else -> homeOrderStatusInfo.joinToString { it.title }
        }
        // The end padding shrinks when the close button is present, since that button sits at the
        // row's end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = CustomFoodPadding.defaultPadding,
                    end = if (showClearButton) CustomFoodPadding.padding4 else CustomFoodPadding.defaultPadding
                )
                .padding(vertical = CustomFoodPadding.padding8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isDraft)
                // The image comes from the DRAFT entry, which holds the outlet image; a null icon
                // simply omits the image. The same circular placeholder covers loading and
                // failure.
                homeOrderStatusInfo.first { it.orderStatus == OrderStatus.DRAFT }
                    .icon?.let {
                        GlideImage(
                            model = it.url,
                            contentDescription = it.caption,
                            modifier = Modifier
                                .size(CustomFoodDimension.size40)
                                .clip(RoundedCornerShape(CustomFoodDimension.size20)),
                            contentScale = androidx.compose.ui.layout.ContentScale.FillHeight,
                            loading = placeholder(R.drawable.ic_place_holder_circular),
                            failure = placeholder(R.drawable.ic_place_holder_circular)
                        )
                    }

            // weight(1f) gives the texts whatever width is left between the image and the trailing
            // buttons, so long text ellipsizes instead of pushing the buttons off.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = CustomFoodPadding.padding4, end = CustomFoodPadding.padding8)
            ) {
                // An empty title, as in the no-ongoing-orders case above, removes the line
                // entirely rather than leaving blank space.
                if (title.isNotEmpty()) {
                    Text(
                        text = title,
                        color = FoodTheme.colorScheme.onTertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = CustomFoodTextStyle.textStyleBlack12
                    )
                }

                // The "indicator" placeholder is filled by the inline content below
                val annotatedDescription = buildAnnotatedString {
                    // For a draft this becomes e.g. "3 items | View Menu ▸": the pipe in the
                    // tertiary colour, the link in primary, then the inline arrow.
                    append(description)
                    if (isDraft) {
                        withStyle(SpanStyle(color = FoodTheme.colorScheme.onTertiary)) {
                            append(" | ")
                        }
                        withStyle(SpanStyle(color = FoodTheme.colorScheme.primary)) {
                            append(stringResource(R.string.view_menu))
                        }
                        appendInlineContent("indicator", "Arrow Right")
                    } else if (isAllCancelled) {
                        // The "Info" and "Arrow Right" strings are the alternate text for the
                        // placeholder, which reaches the icon below as its contentDescription.
                        appendInlineContent("indicator", "Info")
                    }
                }
                // Order matters: a draft is never coloured as cancelled, and a cancellation
                // outranks the green review/ongoing colour.
                val descriptionColor = when {
                    isDraft -> CustomFoodColor.midBlack
                    hasCancelled -> FoodTheme.colorScheme.onErrorContainer
                    isReviewOrOnGoing -> CustomFoodColor.green
                    else -> CustomFoodColor.midBlack
                }
                // The map is keyed "indicator" to match appendInlineContent above. When only some
                // entries are cancelled, the map exists but no placeholder is appended, so no icon
                // is drawn. The placeholder is sized 16 in font units so the icon scales with the
                // text.
                val inlineContent: Map<String, InlineTextContent> =
                    if (!isDraft && !hasCancelled) emptyMap() else mapOf(
                        "indicator" to InlineTextContent(
                            Placeholder(
                                width = FoodFontSize.font16,
                                height = FoodFontSize.font16,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) { children ->
                            if (isDraft) {
                                // Arrow for the draft's View Menu link; otherwise the info icon
                                // keeps its own colours through Color.Unspecified.
                                Icon(
                                    imageVector = Icons.Filled.ArrowRight,
                                    contentDescription = children,
                                    tint = FoodTheme.colorScheme.primary
                                )
                            } else {
                                Icon(
                                    painter = painterResource(R.drawable.ic_info_filled_tooltip),
                                    contentDescription = children,
                                    modifier = Modifier.padding(start = CustomFoodPadding.padding4),
                                    tint = androidx.compose.ui.graphics.Color.Unspecified
                                )
                            }
                        }
                    )
                Text(
                    text = annotatedDescription,
                    modifier = Modifier.clickableDebounce {
                        // The whole description line is tappable, but only a draft reacts, opening
                        // the outlet menu through the OUTLET action.
                        if (isDraft) {
                            onCallback(
                                HomeInfoFooterCallback(
                                    HomeInfoFooterAction.OUTLET,
                                    homeOrderStatusInfo.first()
                                )
                            )
                        }
                    },
                    color = descriptionColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    inlineContent = inlineContent,
                    style = FoodTheme.typography.labelMedium
                )
            }
            when {
                // A single review entry that is not a draft gets the star bar instead of a button;
                // every other case gets the button.
                isDraft || !isSingleReview -> {
                    // An entry whose own buttonText is empty shows no button at all.
                    if (buttonText.isNotEmpty())
                        FoodIconButton(onClick = {
                            onCallback(
                                HomeInfoFooterCallback(
                                    action = when {
                                        // Checked in this order. A draft always gives VIEW_CART,
                                        // all-cancelled gives SEE_MORE, several entries give
                                        // VIEW_ALL, and a single ongoing entry gives TRACK.
                                        // SEE_MORE and VIEW_ALL both fall into Content's else
                                        // branch, which opens the bottom sheet.
                                        isDraft -> HomeInfoFooterAction.VIEW_CART
                                        isAllCancelled -> HomeInfoFooterAction.SEE_MORE
                                        isSingleReview -> HomeInfoFooterAction.RATE
                                        homeOrderStatusInfo.size > 1 -> HomeInfoFooterAction.VIEW_ALL
                                        else -> HomeInfoFooterAction.TRACK
                                    },
                                    data = homeOrderStatusInfo.first()
                                )
                            )
                        }, text = buttonText.uppercase()) {
                            // The down arrow suggests the bottom sheet that SEE_MORE opens.
                            if (isAllCancelled) {
                                Icon(
                                    imageVector = Icons.Filled.KeyboardArrowDown,
                                    contentDescription = "More",
                                    tint = androidx.compose.ui.graphics.Color.White
                                )
                            }
                        }
                }
                else -> {
                    // Local to this branch, so the chosen stars only persist while the
                    // single-review row stays in composition, and start at zero again each time it
                    // re-enters.
                    var rating by remember { mutableFloatStateOf(0f) }
                    // Whole stars only, and zero is not allowed. The finished rating is sent as
                    // the callback's extra value, which Content's RATE branch casts to Float to
                    // open the rating screen.
                    RatingBar(
                        rating = rating,
                        painterEmpty = painterResource(R.drawable.ic_star_unfilled_small),
                        painterFilled = painterResource(R.drawable.ic_star_filled_small),
                        itemSize = CustomFoodDimension.size20,
                        gestureStrategy = GestureStrategy.DragAndPress,
                        ratingInterval = RatingInterval.Full,
                        allowZeroRating = false,
                        onRatingChangeFinished = {
                            onCallback(HomeInfoFooterCallback(HomeInfoFooterAction.RATE, homeOrderStatusInfo.first(), it))
                        },
                        onRatingChange = {
                            rating = it
                        }
                    )
                }
            }
            // The same button serves two purposes: CLEAR_CART for a draft, CLEAR_REVIEW for a lone
            // review.
            if (showClearButton) {
                FoodIconButton(onClick = {
                    onCallback(
                        HomeInfoFooterCallback(
                            if (isDraft) HomeInfoFooterAction.CLEAR_CART else HomeInfoFooterAction.CLEAR_REVIEW,
                            homeOrderStatusInfo.first()
                        )
                    )
                }) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Owns the UI state triggered by footer actions (confirm dialog and bottom sheet) and maps every
 * HomeInfoFooterAction to its effect. The same callback is handed to CartInfo and to the bottom
 * sheet, so rows in both dispatch identically.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    data: HomeOrderFooterData,
    navHostController: NavHostController,
    model: OrderViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // The sheet opens straight to full height with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showCartClearConfirmDialog by remember { mutableStateOf(false) }
    var isOrderStatusBottomSheet by remember { mutableStateOf(false) }
    val cartViewModel: CartViewModel = koinViewModel()
    val context = LocalContext.current
    val callBack: (HomeInfoFooterCallback) -> Unit = {
        when (it.action) {
            // Only opens the confirmation; the cart is cleared in the dialog's dismiss handler
            // below.
            HomeInfoFooterAction.CLEAR_CART -> {
                showCartClearConfirmDialog = true
            }
            // On success, the row is not removed locally. The shared refresh flag is set, and
            // HomeOrderStatusFooter's effect then refetches the list when it reads the flag.
            HomeInfoFooterAction.CLEAR_REVIEW -> {
                model.clearRate(
                    orderId = it.data.orderId
                ) { result ->
                    result.fold(
                        { error -> context.showToast(error.message) },
                        { CartManager.shouldHomeBottomStatusRefresh = true }
                    )
                }
            }
            // The analytics event is sent before navigating to checkout.
            HomeInfoFooterAction.VIEW_CART -> {
                analyticsViewModel.initCartClickedEvent()
                navHostController.navigateToCheckoutScreen()
            }
            // An order with UNKNOWN status cannot be tracked, so the user is sent to the My Orders
            // list instead.
            HomeInfoFooterAction.TRACK -> {
                when (it.data.orderStatus) {
                    OrderStatus.UNKNOWN -> {
                        navHostController.navigate(ProfileNavScreen.MyOrder.route)
                    }
                    else -> {
                        navHostController.navigateToOrderTracking(
                            FoodOrderTracing(
                                orderId = it.data.orderId,
                                orderStatus = it.data.orderStatus
                            )
                        )
                    }
                }
            }
            // The rating screen needs the star value. If the extra value is missing or not a
            // Float, the tap does nothing.
            HomeInfoFooterAction.RATE -> {
                when (it.data.orderStatus) {
                    OrderStatus.UNKNOWN -> {
                        navHostController.navigate(ProfileNavScreen.MyOrder.route)
                    }
                    else -> {
                        (it.extraInfo as? Float)?.let { rate ->
                            navHostController.navigateToOrderDetailsRating(
                                it.data.orderId,
                                rate
                            )
                        }
                    }
                }
            }
            // For draft rows orderId holds the outlet id (set in HomeOrderStatusFooter), which is
            // why it is passed as outletId here.
            HomeInfoFooterAction.OUTLET -> {
                navHostController.navigateToOutletScreen(
                    OutletNav(
                        outletId = it.data.orderId,
                        source = "Homepage"
                    )
                )
            }
            else -> {
                // Catches SEE_MORE, VIEW_ALL and any other action: all of them open the
                // order-status sheet.
                isOrderStatusBottomSheet = true
            }
        }
    }

    // CartInfo reads first(), so an empty list must skip it; the extra-info banner can still show
    // on its own.
    if (data.infoList.isNotEmpty())
        CartInfo(data.infoList, callBack)

    data.extraInfo?.let { ExtraInfo(it) }

    // The sheet lists only real orders; a draft entry is filtered out even if present.
    if (isOrderStatusBottomSheet) {
        HomeOrderStatusBottomSheet(
            sheetState,
            navHostController = navHostController,
            orderStatus = data.infoList.filter { it.orderStatus != OrderStatus.DRAFT },
            onDismiss = {
                isOrderStatusBottomSheet = false
            },
            onCallback = callBack
        )
    }

    if (showCartClearConfirmDialog) {
        // The outlet name is read from CartManager at composition; a null name becomes an empty
        // string in the message.
        val savedCartOutletName = CartManager.getSavedCartOutletName()
        // The dialog reports a Boolean on dismiss. It always closes, and the cart is cleared only
        // when that Boolean is true (the positive button, judging by the handler).
        FoodDialog(
            title = stringResource(R.string.clear_cart),
            desc = stringResource(
                R.string.clear_cart_description,
                savedCartOutletName.orEmpty()
            ),
            positiveBtnText = stringResource(R.string.yes),
            negativeBtnText = stringResource(R.string.no),
            onDismiss = { it ->
                showCartClearConfirmDialog = false
                if (it) cartViewModel.clearCart()
            }
        )
    }
}

/**
 * Draws the banner below the order row on the onSurface background, with text in inverseOnSurface
 * for contrast.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ExtraInfo(extraInfo: HomeOrderStatusExtraInfo) {
    // A rain notice gets the umbrella drawable, anything else the info drawable; the same drawable
    // is used while the remote icon loads and if it fails.
    val placeholderIcon = when {
        extraInfo.isRain -> placeholder(R.drawable.ic_umbrella_with_rain_drops)
        else -> placeholder(R.drawable.ic_info_white_16dp)
    }
    HorizontalDivider()
    Row(
        modifier = Modifier
            .background(FoodTheme.colorScheme.onSurface)
            .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding8)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon URL and caption may be null when extraInfo.icon is null.
        GlideImage(
            model = extraInfo.icon?.url,
            contentDescription = extraInfo.icon?.caption,
            modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size24),
            loading = placeholderIcon,
            failure = placeholderIcon
        )
        FoodIconTextContent(true) {
            Column {
                // The title is optional and omitted when empty; the description is always drawn.
                // Both are capped at two lines.
                if (extraInfo.title.isNotEmpty()) Text(
                    modifier = Modifier.padding(start = CustomFoodPadding.defaultPaddingStart),
                    text = extraInfo.title,
                    color = FoodTheme.colorScheme.inverseOnSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = FoodTheme.typography.titleMedium
                )
                Text(
                    modifier = Modifier.padding(start = CustomFoodPadding.defaultPaddingStart),
                    text = extraInfo.description,
                    color = FoodTheme.colorScheme.inverseOnSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = FoodTheme.typography.bodyMedium
                )
            }
        }
    }
}
