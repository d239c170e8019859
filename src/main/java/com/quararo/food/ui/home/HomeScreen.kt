/*
 * Builds the home feed screen: a Scaffold whose top bar fades in as the user scrolls, over a
 * pull-to-refresh LazyColumn filled from HomeViewModel's top section and paginated landing
 * sections. Derived flags read the scroll position to decide whether the top bar, its search bar
 * and its filter strip are shown. The list builder writes the carousel flag and the filter row
 * index back into state. Launched effects load the cart, may ask for location permission, request
 * the top section when the location changes and request landing pages as the list nears its end.
 * Filter choices from both filter strips go through initFilterCallBack.
 */
package com.quararo.food.ui.home

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.data.network.entity.api.SectionContent
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.data.network.entity.ui.FilterRequestKt
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.component.filter.FoodFilterStrip
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToCategoryDetails
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.home.bottom.navigateToYumzyExpress
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.utilis.manager.LocationPermissionStatus
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.quararo.food.viewmodel.home.CartViewModel
import com.quararo.food.viewmodel.home.HomeViewModel
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(
    navHostController: NavHostController
) {
    // Starts true, so the top bar stays hidden over the banner until the top section arrives. The
    // list builder sets it false when there are no banners; the bar then always shows and the
    // content is padded below it.
    var isCarousel by remember { mutableStateOf(true) }
    // Captured once by remember, so the screen keeps this snapshot of
    // FoodUserManager.currentSelectedLocation and does not re-read it on recomposition.
    var locationData by remember { mutableStateOf(FoodUserManager.currentSelectedLocation) }
    val lazyListState = rememberLazyListState()
    // True once the first item is scrolled past, or scrolled more than 150 px into. For example,
    // index 0 with offset 151 gives true, but offset 150 gives false.
    val isHomeTopBar by remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset > 150
        }
    }
    // Only applies to the carousel layout: the header item at index 0 carries its own search bar,
    // so the top bar gets one only after that item has scrolled off.
    val isHomeSearchBar by remember {
        derivedStateOf {
            isCarousel && lazyListState.firstVisibleItemIndex >= 1
        }
    }
    // Holds the list index of the filter row, or -1 until the list content has been built.
    var isFilterPosition by remember { mutableIntStateOf(-1) }
    // For example, with isFilterPosition 3 the strip appears once firstVisibleItemIndex reaches 4,
    // which is when the filter row has scrolled off above.
    val isHomeFilter by remember {
        derivedStateOf {
            isFilterPosition != -1 &&
            lazyListState.firstVisibleItemIndex > isFilterPosition
        }
    }
    val analyticsViewModel = koinViewModel<AnalyticsViewModel>()
    val viewModel = koinViewModel<HomeViewModel>()
    // The initial value is true, so the progress view shows until the view model emits.
    val isLoading by viewModel.loading.collectAsState(true)
    val homeTopSection by viewModel.homeTopSection.collectAsState()
    val pageReached by viewModel.isPageReached.collectAsState()
    // Becomes false once the paginator reports PAGE_REACHED. Otherwise it is true when the last
    // visible index is at least total minus 2; with 20 items, index 18 triggers it. With nothing
    // laid out, -9 >= -2 is false.
    val shouldStartPaginate by remember {
        derivedStateOf {
            if (viewModel.homeLandingState.paginatorState == PaginatorState.PAGE_REACHED) false
            else (lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                ?: -9) >= (lazyListState.layoutInfo.totalItemsCount - 2)
        }
    }
    val homeRefreshLoading by viewModel.refreshLoading.collectAsState(false)

    // Reloads for the current locationData position. homeRefreshLoading drives both the indicator
    // and the check that keeps the progress view from replacing the list.
    fun refresh() {
        viewModel.refreshApiData(locationData.latLng!!)
    }

    val swipeState = rememberPullRefreshState(refreshing = homeRefreshLoading, onRefresh = ::refresh)
    val viewModelCart = koinViewModel<CartViewModel>()

    // Runs once each time the screen enters composition. The CartManager flag is read before it is
    // cleared, so only the first getCart call gets true.
    LaunchedEffect(key1 = Unit) {
        val isFirstTime = CartManager.isFirstTime
        viewModelCart.getCart(isFirstTime)
        CartManager.isFirstTime = false
    }
    // Re-runs whenever the stored GPS address changes. It asks for permission only when location
    // is enabled, fine permission is granted and no address is known yet.
    LaunchedEffect(FoodUserManager.currentGpsAddress) {
        val mLocalManager = LocationManager
        if (mLocalManager.isLocationEnabled() &&
            mLocalManager.isPermissionGranted(LocationPermissionStatus.FINE_LOCATION_PERMISSION_GRANTED) && FoodUserManager.currentGpsAddress == null) mLocalManager.requestForLocationPermission()
    }
    // Logs on every recomposition of this function.
    FoodLog.i("HomeScreen", "locationData ${locationData.latLng}")
    // Skips the request when the view model already holds data for this position, so coming back
    // to the screen does not fetch the top section again.
    LaunchedEffect(key1 = locationData.latLng) {
        if (locationData.latLng != null && locationData.latLng != viewModel.currentLatLong) {
            FoodLog.i("HomeScreen", "init requestHomeTopSection")
            viewModel.requestHomeTopSection(locationData.latLng!!)
        }
    }
    // Restarts whenever shouldStartPaginate flips or the location changes. The body does not read
    // shouldStartPaginate itself, so it requests only when the landing state holds a different
    // position or its paginator is IDLE.
    LaunchedEffect(key1 = shouldStartPaginate, key2 = locationData.latLng) {
        if (locationData.latLng != null && (locationData.latLng != viewModel.homeLandingState.latLng || viewModel.homeLandingState.paginatorState == PaginatorState.IDLE)) {
            FoodLog.i(
                "HomeScreen",
                "init requestHomeLandingSection ${viewModel.homeLandingState.paginatorState}"
            )
            viewModel.requestHomeLandingSection(
                locationData.latLng!!,
            )
        }
    }
    // The top bar shows when there is no carousel or the list has scrolled past the threshold. It
    // fades in over 1000 ms and out over 500 ms.
    Scaffold(
        topBar = {
            AnimatedVisibility(
                visible = !isCarousel || isHomeTopBar,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500)),
            ) {
                HomeTopBar(
                    navHostController = navHostController,
                    isLoggedIn = FoodSharedPrefUtil.isLoggedIn,
                    locationData = locationData,
                ) {
                    // Without a carousel, the search bar always sits in the top bar.
                    if (!isCarousel || isHomeSearchBar) {
                        HomeTopSearchBar(
                            navHostController = navHostController
                        )
                        AnimatedVisibility(
                            visible = isHomeFilter,
                            enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
                            exit = fadeOut(animationSpec = tween(durationMillis = 500)),
                        ) {
                            FoodFilterStrip(
                                modifier = Modifier,
                                type = FilterScreenTypes.HOME,
                            ) {
                                // Shares the callback with the filter row inside the list, so both
                                // strips feed one landing request.
                                initFilterCallBack(it, viewModel)
                            }
                        }
                        Spacer(modifier = Modifier.fillMaxWidth().height(CustomFoodDimension.size8))
                    }
                }
            }
        },
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal),
    ) { innerPadding ->
        var filterPosition = 0
        // The full-screen progress view covers only the initial load. During a pull refresh the
        // list stays in place so the indicator can draw over it. filterPosition is a local value
        // that starts at 0 on each pass through this block.
        if (isLoading && !homeRefreshLoading) {
            ProgressView(
                modifier = Modifier
                    .padding(innerPadding)
            )
        } else {
            // With a carousel the content is drawn under the top bar
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (!isCarousel) Modifier.padding(top = innerPadding.calculateTopPadding())
                        else Modifier
                    ),
                contentAlignment = Alignment.TopCenter,
            ) {
                // pullRefresh is attached to the list, so dragging down at the top calls
                // refresh().
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().pullRefresh(swipeState),
                    state = lazyListState,
                ) {
                    // While homeTopSection is null, no top items are added and the landing content
                    // below is skipped. The first branch adds only a spacer and sets the filter
                    // index to 1, which gives isFilterPosition 2.
                    homeTopSection?.fold(
                        {
                            isCarousel = false
                            space()
                            filterPosition = 1
                        },
                        { topSection ->
                            topSection.banners?.takeIf { it.list.isNotEmpty() }?.let { banners ->
                                isCarousel = true
                                // Adds a single list item that holds the carousel, the location
                                // header and a search bar.
                                header(navHostController, locationData, banners, analyticsViewModel)
                            } ?: run { isCarousel = false }
                            space()
                            topSection.quickNavButtons?.let {
                                quickNavButtons(navHostController, it, analyticsViewModel)
                            }
                            topSection.longBannerList?.takeIf { it.isNotEmpty() }?.let {
                                longBannerCarousel(navHostController, it, analyticsViewModel)
                            }
                            topSection.explore?.takeIf { it.list.isNotEmpty() }?.let { explore ->
                                homeExplore(navHostController, explore.list, explore.sectionId, analyticsViewModel)
                            }
                            // A tapped entry opens the express screen, an outlet, or category
                            // details, in that order of checks.
                            topSection.woym?.takeIf { it.list.isNotEmpty() }?.let { woym ->
                                homeCategory(woym.list) { data ->
                                    if (data.isYumzyExpress()) {
                                        navHostController.navigateToYumzyExpress()
                                    } else if (data.isOutletNavigation()) {
                                        // Any missing ids are passed as empty strings.
                                        navHostController.navigateToOutletScreen(
                                            OutletNav(
                                                outletId = data.outletId ?: "",
                                                source = "Whats on your mind",
                                                promoId = data.promoId ?: "",
                                                sectionId = data.sectionId ?: "",
                                                title = data.title,
                                                description = data.subTitle
                                            )
                                        )
                                    } else {
                                        // Unlike the outlet branch, this passes the section id of
                                        // the whole woym block, not the entry's own sectionId.
                                        navHostController.navigateToCategoryDetails(
                                            data.promoId!!,
                                            data.title,
                                            "Whats on your mind",
                                            woym.sectionId,
                                            data.subTitle
                                        )
                                    }
                                }
                            }
                            topSection.orderAgain?.list?.takeIf { it.isNotEmpty() }?.let {
                                // The whole orderAgain section is passed; the check above only
                                // skips it when its list is empty.
                                homeOrderAgain(navHostController, topSection.orderAgain)
                            }
                            // Taken from the top section data rather than counted from the items
                            // added above.
                            filterPosition = topSection.filterPosition
                        }
                    )
                    if (homeTopSection != null) {
                        // Pre-increment: a filterPosition of 4 sets isFilterPosition to 5. This
                        // state write is what ties the top-bar strip's visibility to the row's
                        // place in the list.
                        isFilterPosition = ++filterPosition
                        // Appended only after the top section has arrived, so landing pages always
                        // come after the top items.
                        homeLandingContent(viewModel, navHostController)
                    }
                    // Adds the end-of-list header and note only once the paginator reports the last page.
                    if (pageReached) {
                        // Spacers of 24 and 8 separate the two fixed end items added below.
                        addContent {
                            Spacer(modifier = Modifier.height(CustomFoodDimension.size24))
                        }
                        addContent(ComposableSingletonsHomeScreen.lambda1)
                        addContent {
                            Spacer(modifier = Modifier.height(CustomFoodDimension.size8))
                        }
                        addContent(ComposableSingletonsHomeScreen.lambda2)
                    }
                }
                // Drawn outside the LazyColumn, so it stays at the top centre and does not scroll
                // with the items.
                PullRefreshIndicator(
                    homeRefreshLoading,
                    swipeState,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}

@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun HomeScreenPreview() {
    // Wraps the screen in the app's theme configuration with a fresh nav controller.
    FoodAppConfig.FoodThemeConfig {
        HomeScreen(navHostController = rememberNavController())
    }
}

/**
 * Adds a single list item that stacks the carousel and a 24-unit background spacer. Over them sit
 * a transparent TopAppBar showing the location header and a search bar pinned to the bottom
 * centre, which opens master search.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun LazyListScope.header(
    navHostController: NavHostController,
    locationData: LocationData,
    sectionContents: SectionContent,
    analyticsViewModel: AnalyticsViewModel
) {
    item {
        Box {
            Column {
                HomeCarousel(
                    navHostController,
                    sectionContents,
                    analyticsViewModel
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(CustomFoodDimension.size24)
                        .background(FoodTheme.colorScheme.background)
                )
            }
            TopAppBar(
                title = {
                    if (locationData.name.isNotEmpty()) {
                        // The location header is shown only for a non-empty name. Tapping it opens
                        // location selection tagged with the home flow.
                        LocationHeader(
                            Modifier.align(Alignment.TopCenter),
                            locationData,
                        ) {
                            navHostController.navigateToLocationSelectionScreen("NAVIGATION_FLOW_HOME")
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
            HomeSearchBar(
                modifier = Modifier.align(Alignment.BottomCenter),
            ) {
                navHostController.navigate(HomeNavScreen.Home.MasterSearch.route)
            }
        }
    }
}

/**
 * Adds the filter row first, then the no-restaurant view, then one block per landing entity, then
 * a progress or error footer. Everything reads homeLandingState as it is when the list is built.
 */
private fun LazyListScope.homeLandingContent(
    viewModel: HomeViewModel,
    navHostController: NavHostController,
) {
    homeVerticalRestaurantsFilter { filter ->
        initFilterCallBack(filter, viewModel)
    }
    val homeLandingState = viewModel.homeLandingState

    // hasAttachedAny receives true when none of the items is vertical.
    noRestaurantView(
        hasAttachedAny = homeLandingState.items.none { it.isVertical },
        screenState = homeLandingState
    )
    homeLandingState.items.forEach { entity ->
        if (entity.isVertical) {
            // Vertical entities pass their list straight through.
            homeVerticalRestaurants(
                navHostController = navHostController,
                data = entity.list
            )
        } else {
            // A horizontal entity is skipped when it has no available content.
            entity.getAvailableContentDataList().takeIf { it.isNotEmpty() }
                ?.let { list ->
                    homeHorizontalRestaurants(
                        navHostController = navHostController,
                        contentDataList = list,
                        data = entity
                    )
                }
        }
    }
    // shouldExtendList is true only while there are no items. Retry goes to
    // retryHomeLandingSection.
    progressAndErrorView(
        shouldExtendList = homeLandingState.items.isEmpty(),
        screenState = homeLandingState,
        onRetry = { viewModel.retryHomeLandingSection() }
    )
}

/**
 * Adds one 8-unit spacer item.
 */
private fun LazyListScope.space() {
    addContent {
        Spacer(modifier = Modifier.height(CustomFoodDimension.size8))
    }
}

/**
 * Turns the map of filter keys to selected values into a FilterRequest. It requests a new landing
 * section only when that request differs from the current one, so identical callbacks from either
 * strip do not trigger another request.
 */
private fun initFilterCallBack(
    filter: Map<String, Array<String>>,
    viewModel: HomeViewModel
) {
    Log.d("HomeScreen", "Callback Filters $filter")
    val newFilterRequest = FilterRequestKt.toFilterRequest(filter)
    if (newFilterRequest != viewModel.homeLandingState.filterRequest)
        viewModel.requestHomeLandingSection(
            newFilterRequest,
        )
}
