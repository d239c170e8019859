/*
 * Shows an outlet's menu page. It loads outlet data through a view model and renders a scrolling
 * list with a header, offers, a reorder strip, filters, collapsible menu sections, a nutrition
 * card and an FSSAI card, plus a cart footer and a floating section menu. OutletLandingScreen
 * chooses between a progress view, the body (with a spinner over cached data while reloading) and
 * two error layouts, based on the model's loading flag and its Either result. The screen and
 * BodyContent share the model's scrollId and menuScrollState: navigation arguments or a tap in the
 * floating menu set them, and an effect in BodyContent turns the id into a list index, scrolls
 * there and clears them. A nested scroll connection hides the floating menu while the list is
 * dragged up and shows it again when dragged down.
 */
package com.quararo.food.ui.outlet

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.database.relation.CartWithDish
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.OutletLandingInfo
import com.quararo.food.data.network.entity.ui.FilterRequestKt
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.ErrorFullView
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.component.filter.FoodFilterStrip
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToCheckoutScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.quararo.food.viewmodel.OutletLandingViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Lays out the loaded outlet page. The loading flag only adds a spinner on top, so already loaded
 * data stays visible while a new request runs. Sheet, expansion and suggestion state are kept
 * here, while scroll requests go through the model so navigation arguments can trigger them too.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
private fun BodyContent(
    navHostController: NavHostController,
    info: OutletLandingInfo,
    model: OutletLandingViewModel,
    analyticsViewModel: AnalyticsViewModel,
    loading: Boolean
) {
    // One list state serves both the top bar visibility check and the programmatic scroll in the
    // effect at the end.
    val listState = rememberLazyListState()
    // Saveable, so the floating menu's visibility survives configuration changes; it starts
    // visible and only the nested scroll connection changes it.
    val isFabVisible = rememberSaveable { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // Sections that are not collapsed start out expanded
    val isExpand = remember {
        // Holds section ids, and a section is shown open when its id is in this list; remember has
        // no key, so the list is built only when BodyContent enters composition.
        mutableStateOf(info.outletItemData.filter { !it.isCollapsed }.map { it.id })
    }
    // Id of the dish last added, which dishData receives to place suggestions; it becomes null
    // after a removal and is then passed on as an empty string.
    val suggestionDishId = remember { mutableStateOf<String?>(null) }
    // Non-null while a dish sheet should be shown; DishButtonScreen below is drawn from it and
    // clears it on dismiss.
    val dishBottomSheet = remember { mutableStateOf<DishButtonCallBack?>(null) }
    // Ids of the list entries in display order, used to map a scroll target to a list index
    val scrollIds = ArrayList<String>()
    // Starts as an empty list, so no footer is drawn until the cart data arrives.
    val cartWithDishList by CartManager.getCartWithDishesLiveData().observeAsState(initial = listOf())
    // Remembered so the list keeps one connection object bound to the same visibility state across
    // recompositions.
    val nestedScrollConnection = remember { nestedScrollConnection(isFabVisible) }

    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel. Example: with the header first and scrolled 150 px the bar stays hidden; at 191 px,
    // or once any later item is first, it fades in.
    val isTopBarState by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 190
        }
    }

    Scaffold(
        floatingActionButtonPosition = FabPosition.Start,
        floatingActionButton = {
            if (info.outletItemData.isNotEmpty()) {
                // A menu tap only records the target on the model; the LaunchedEffect keyed on
                // menuScrollState does the actual scrolling.
                OutletMenu(isFabVisible, info.outletItemData) { id ->
                    model.scrollId = id
                    model.menuScrollState = true
                }
            }
        },
        bottomBar = {
            var activeCartDish: CartWithDish? = null
            cartWithDishList.let { ct ->
                if (ct.isNotEmpty()) {
                    // Only the most recent cart entry is checked, and the footer appears only when
                    // it belongs to this outlet and holds at least one dish, so a cart from
                    // another outlet shows no footer here.
                    ct.lastOrNull()?.let { cd ->
                        if (cd.cart.outletId == info.outletInfo.id && cd.dishes.isNotEmpty()) {
                            activeCartDish = cd
                        }
                    }
                }
            }
            if (activeCartDish != null) {
                // The explicit cast is needed because Kotlin cannot smart-cast a local var that a
                // lambda above assigns.
                val nonNullCD = activeCartDish as CartWithDish
                OutletCartFooter(
                    info.outletInfo.name,
                    nonNullCD
                ) {
                    // The click is recorded for analytics before navigating to checkout.
                    analyticsViewModel.initCartClickedEvent(info.outletInfo)
                    navHostController.navigateToCheckoutScreen(true)
                }
            }
        },
        topBar = {
            AnimatedVisibility(
                visible = isTopBarState,
                enter = fadeIn(animationSpec = tween(1000)),
                exit = fadeOut(animationSpec = tween(500))
            ) {
                // Shown only once the header has mostly scrolled away; it fades in over 1000 ms
                // and out over 500 ms.
                OutletTopBar(navHostController, true, info.outletInfo, Color.White)
            }
        },
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Bottom),
        content = { padding ->
            scrollIds.clear()
            Box(modifier = Modifier.fillMaxSize()) {
                // Only bottom padding is applied, keeping the last rows above the cart footer and
                // bottom system bar, while the top of the list draws under the fading top bar.
                LazyColumn(
                    modifier = Modifier
                        .padding(bottom = padding.calculateBottomPadding())
                        .fillMaxWidth()
                        .nestedScroll(nestedScrollConnection),
                    state = listState
                ) {
                    // Each id is added right before its item, and the list is cleared at the start
                    // of content, so an id's position in scrollIds matches the index of the item
                    // it marks.
                    scrollIds.add("outletHeader")
                    item {
                        OutletHeader(info.outletInfo, navHostController)
                    }
                    // The carousel and its id are added only when offers exist, so every later
                    // index shifts by one when there are none.
                    info.outletInfo.offers.takeIf { it.isNotEmpty() }?.let { offerList ->
                        scrollIds.add("outletOffer")
                        item {
                            OutletOfferCarousel(offerList)
                        }
                    }

                    info.outletOrderAgain.takeIf { it.isNotEmpty() }?.let { orderAgain ->
                        scrollIds.add("outletOrderAgain")
                        item {
                            // ADDED and REMOVED need nothing here; any other click type opens the
                            // dish sheet.
                            OutletOrderAgain(orderAgain) { buttonData ->
                                when (buttonData.clickButtonType) {
                                    in listOf(ClickButtonType.ADDED, ClickButtonType.REMOVED) -> {
                                    }

                                    else -> {
                                        dishBottomSheet.value = buttonData
                                    }
                                }
                            }
                        }
                    }
                    // The filter strip is always present, so it keeps a fixed place in scrollIds
                    // after the optional rows above it.
                    scrollIds.add("outletFilter")
                    item {
                        FoodFilterStrip(
                            Modifier.padding(top = CustomFoodPadding.defaultPaddingTop),
                            FilterScreenTypes.OUTLET
                        ) { filter ->
                            Log.d("OutletLandingScreen", "Callback Filters $filter")
                            // The outlet is refetched only when the converted request differs from
                            // the stored one, so repeated callbacks with the same filter cause no
                            // extra request.
                            val request = FilterRequestKt.toFilterRequest(filter)
                            if (request != model.outletFilterRequest) {
                                model.outletFilterRequest = request
                                model.getOutletInfo()
                            }
                        }
                    }
                    // With no sections, a no-match row stands in for the menu, and the closing
                    // nutrition card and FSSAI card are skipped.
                    if (info.outletItemData.isEmpty()) {
                        item(content = noMatchingResultItem)
                    } else {
                        // dishData adds a group of items per section and pushes its own ids into
                        // scrollIds, keeping ids and indexes aligned.
                        info.outletItemData.forEach { data ->
                            dishData(
                                data,
                                isExpand.value.contains(data.id),
                                suggestionDishId.value ?: "",
                                scrollIds,
                                {
                                    // A new list is built rather than editing the old one, so the
                                    // state receives a different list and readers recompose. The
                                    // id is toggled: an open section closes and a closed one
                                    // opens.
                                    isExpand.value = mutableListOf<String>().apply {
                                        addAll(isExpand.value)
                                        if (isExpand.value.contains(data.id)) {
                                            remove(data.id)
                                        } else {
                                            add(data.id)
                                        }
                                    }
                                }
                            ) { buttonData ->
                                when (buttonData.clickButtonType) {
                                    // Remembers the added dish so its section can show
                                    // suggestions.
                                    ClickButtonType.ADDED -> {
                                        suggestionDishId.value = buttonData.dishInfo.id
                                    }

                                    // A removal clears any suggestion, whichever dish was removed.
                                    ClickButtonType.REMOVED -> {
                                        suggestionDishId.value = null
                                    }

                                    else -> {
                                        // Every other click type opens the dish sheet for that
                                        // button's data.
                                        dishBottomSheet.value = buttonData
                                    }
                                }
                            }
                        }
                        // Nutrition information follows the last section and is only reached when
                        // sections exist.
                        item(content = nutritionalInfoItem)
                        // The FSSAI card is added only when a number is present.
                        if (!info.outletInfo.fssaiNumber.isNullOrEmpty()) {
                            item {
                                OutletFssaiDetails(info.outletInfo.fssaiNumber)
                            }
                        }
                    }
                }
                // Drawn after the list inside the same Box, so the spinner sits over the list
                // instead of replacing it.
                if (loading) {
                    ProgressView()
                }
            }
        }
    )

    // Drawn outside the Scaffold; dismissing sets the state to null, which removes the sheet on
    // the next composition.
    dishBottomSheet.value?.let {
        DishButtonScreen(it) {
            dishBottomSheet.value = null
        }
    }

    // Runs whenever the flag changes, so a menu tap or a navigation argument that sets it true
    // triggers a scroll. Setting it back to false at the end means a later request changes the key
    // again; scrollId is cleared only when an index was found.
    LaunchedEffect(key1 = model.menuScrollState) {
        FoodLog.i("OutletLandingScreen", "SCROLL INSIDE menuScrollState ${model.menuScrollState}")
        model.getScrollPosition(scrollIds)?.let { index ->
            FoodLog.i("OutletLandingScreen", "SCROLL INSIDE POSITION $index")
            // A scroll offset of -230 leaves the target that far below the top edge instead of
            // flush with it.
            listState.scrollToItem(
                index = index,
                scrollOffset = -230.dp.value.toInt()
            )
            model.scrollId = null
        }
        model.menuScrollState = false
    }
}

/**
 * Scaffold with the outlet's top bar built from the id alone, for states where no outlet data is
 * loaded; the content gets a modifier that places it below the bar.
 */
@Composable
private fun ContentWhileLoading(
    navHostController: NavHostController,
    outletId: String,
    content: @Composable (modifier: Modifier) -> Unit
) {
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            OutletTopBar(navHostController, outletId)
        },
        content = {
            content(Modifier.padding(top = it.calculateTopPadding()))
        }
    )
}

/**
 * Outlined card with an info icon followed by one Text holding a bold label and the number.
 */
@Composable
fun OutletFssaiDetails(number: String) {
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CustomFoodPadding.defaultPadding),
        shape = FoodTheme.shapes.large,
        colors = CardDefaults.outlinedCardColors(containerColor = CustomFoodColor.paleGrey),
        border = BorderStroke(CustomFoodDimension.size1, CustomFoodColor.lightGreen),
        content = {
            Row(
                modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An unspecified tint keeps the drawable's own colours.
                Icon(
                    modifier = Modifier.padding(top = 4.dp),
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = "Info",
                    tint = Color.Unspecified
                )
                Content(true) {
                    Text(
                        text = buildAnnotatedString {
                            // Both spans use 12 sp; only the label is extra bold, so label and
                            // number read as one line.
                            withStyle(
                                style = SpanStyle(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            ) {
                                append("FSSAI Number : ")
                            }
                            withStyle(style = SpanStyle(fontSize = 12.sp)) {
                                append(number)
                            }
                        },
                        modifier = Modifier.padding(
                            start = CustomFoodPadding.padding8,
                            top = CustomFoodPadding.padding4
                        )
                    )
                }
            }
        }
    )
}

/**
 * Entry composable: gets the view models from Koin, starts the first load once, and chooses what
 * to show from the loading flag and the result.
 */
@Composable
fun OutletLandingScreen(navHostController: NavHostController, outletNav: OutletNav) {
    FoodLog.i("OutletLandingScreen", "Init OutletLandingScreen outletId ${outletNav.outletId}")
    val model = koinViewModel<OutletLandingViewModel>()
    // The initial value is true, so the first frame shows progress before the flow emits.
    val loading by model.loading.collectAsState(initial = true)
    val outletInfo by model.outletInfo.collectAsState()
    val analyticsViewModel = koinViewModel<AnalyticsViewModel>()
    // Keyed on Unit, so it runs once each time the screen enters composition.
    LaunchedEffect(key1 = Unit) {
        // An empty outletId means the model has not been set up yet; a retained model keeps its
        // ids and pending scroll, so navigation arguments are applied only once. A dishId takes
        // precedence over a searchId as the scroll target.
        if (model.outletId.isEmpty()) {
            model.outletId = outletNav.outletId
            model.searchId = outletNav.searchId
            if (!outletNav.dishId.isNullOrEmpty()) {
                model.scrollId = outletNav.dishId
                model.menuScrollState = true
            } else if (!outletNav.searchId.isNullOrEmpty()) {
                model.scrollId = outletNav.searchId
                model.menuScrollState = true
            }
        }
        // Fetches only when there is no result yet, so a retained model with data is shown without
        // a new request.
        if (outletInfo == null) {
            FoodLog.i("OutletLandingScreen", "API Call")
            model.getOutletInfo()
        }
    }
    if (loading) {
        //show cached data with loading, otherwise show progress
        (outletInfo as? Either.Right<OutletLandingInfo>)?.response?.let {
            BodyContent(navHostController, it, model, analyticsViewModel, true)
        } ?: ProgressView()
    } else {
        // A null result while not loading reaches the empty else branch and draws nothing.
        when (val value = outletInfo) {
            is Either.Right -> {
                BodyContent(navHostController, value.response, model, analyticsViewModel, false)
                // The flag lives on the model, so the viewed event is sent once per model even
                // though this branch recomposes often.
                if (!model.isEventSent) {
                    analyticsViewModel.initOutletViewedEvent(value.response.outletInfo, outletNav)
                    model.isEventSent = true
                }
            }

            is Either.Left -> {
                // Only error code NO_DELIVERY with type 500 gets this full-screen message, which
                // offers no retry; every other error goes to the retry view below.
                if (value.error.code.toString() == "NO_DELIVERY" && value.error.type == 500) {
                    //Outside Delivery Result
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(CustomFoodPadding.defaultPadding),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_full_error),
                            modifier = Modifier.align(CenterHorizontally),
                            contentDescription = null
                        )
                        Text(
                            text = value.error.message,
                            modifier = Modifier
                                .padding(vertical = CustomFoodPadding.padding40)
                                .align(CenterHorizontally),
                            style = CustomFoodTextStyle.textStyleHeavy24,
                            color = FoodTheme.colorScheme.onTertiary,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // Error view under the outlet top bar; its retry action requests the outlet
                    // data again.
                    ContentWhileLoading(navHostController, model.outletId) { modifier ->
                        ErrorFullView(modifier, (outletInfo as Either.Left<FoodApiErrorResponse>).error.message) {
                            model.getOutletInfo()
                        }
                    }
                }
            }

            else -> {
            }
        }
    }
}

/**
 * Static layout with a top bar whose back and search buttons do nothing, showing a single FSSAI
 * card in a list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OutletProfileScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(text = "Outlet Name") }, navigationIcon = {
                    IconButton(onClick = { }) {
                        Icon(
                            painter = rememberVectorPainter(image = Icons.AutoMirrored.Default.ArrowBack),
                            contentDescription = ""
                        )
                    }
                }, actions = {
                    IconButton(onClick = { }) {
                        Icon(
                            painter = rememberVectorPainter(image = Icons.Default.Search),
                            contentDescription = "Search"
                        )
                    }
                })
            }
        ) { values ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(values),
                verticalArrangement = Arrangement.Top,
                content = {
                    item {
                        OutletFssaiDetails(number = "SCsc9478505)703")
                    }
                }
            )
        }
    }

}

/**
 * The connection only watches scrolling: every callback returns zero, so the list itself consumes
 * all scroll and fling deltas.
 */
private fun nestedScrollConnection(
    isFabVisible: MutableState<Boolean>
) = object : NestedScrollConnection {
    // A delta between -1 and 1 changes nothing, so tiny movements leave the floating menu as it
    // is.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Names are a bit confusing here -- the offset is the delta that will be applied to the
        // child.
        // A negative delta (e.g. -2) means the child wants to scroll upwards (finger moves
        // upwards)
        // A positive delta (e.g. 2) means the child wants to scroll downwards (finger moves
        // downwards)

        // HIDE FAB only when the delta is significant
        if (available.y < -1) isFabVisible.value = false

        // SHOW FAB only when the delta is significant
        if (available.y > 1) isFabVisible.value = true
        // Not consuming anything; let the child consume.
        return Offset.Zero
    }

    // Flings pass through unchanged; the scroll deltas a fling produces still reach onPreScroll,
    // so the menu can also toggle during a fling.
    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity.Zero
    }

    // Nothing is taken after the child scrolls, so leftover deltas go on to any outer parent.
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }
}
