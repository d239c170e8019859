/*
 * Renders the explore landing page for one promotion as a single scrolling list. It shows a header
 * carousel, then one of two layouts chosen by the first loaded item: a dish-focused layout with an
 * outlet row, search, filter and dishes, or a filter with a vertical outlet list.
 * RestaurantsDetailsViewModel owns the paginated screen state. The screen sets the view model's
 * promo id once, then re-checks loading whenever the near-end flag or the location changes.
 * CartViewModel add or update results either open the first returned outlet or show a toast, and
 * dish add clicks can open a bottom sheet held in local state.
 */
package com.quararo.food.ui.home.explore

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.RestaurantsDetails
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.outlet.NutritionalBottomInfo
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.graph.ExploreNav
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.home.HomeTopBar
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.getNoDataStringRes
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.RestaurantsDetailsViewModel
import com.quararo.food.viewmodel.home.CartViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Every OutletNav built in this function copies the promo, section, title and description from
 * exploreNav, with the source set to "Explore".
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun ExploreLandingScreen(navHostController: NavHostController, exploreNav: ExploreNav) {
    // One list state is shared by the LazyColumn, the top bar visibility check and the near-end
    // pagination check.
    val listState = rememberLazyListState()
    val isTopBar by remember {
        // The top bar shows once the first item has scrolled off, or once more than 150 pixels of
        // it are hidden; for example, index 0 with offset 151 gives true. derivedStateOf makes
        // scrolling recompose only when this boolean flips.
        derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 150 }
    }

    // The selected location is read from FoodUserManager at first composition and kept by
    // remember; its latLng is one key of the loading effect below.
    var locationData by remember { mutableStateOf(FoodUserManager.currentSelectedLocation) }

    // A non-null callback composes DishButtonScreen after the Scaffold; setting it to null removes
    // the sheet.
    var dishBottomSheet by remember {
        mutableStateOf<DishButtonCallBack?>(null)
    }

    val restaurantsDetailsViewModel: RestaurantsDetailsViewModel = koinViewModel()
    val cartVeiwModel: CartViewModel = koinViewModel()
    val context = LocalContext.current

    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs on each entry into composition, but it sets the promo id only
        // when the view model has none, so existing paged state is not reset.
        if (restaurantsDetailsViewModel.promoId == null) {
            restaurantsDetailsViewModel.initPromoId(exploreNav.promoId)
        }
    }

    // True once the list is scrolled near its end and more pages may still be loaded
    val shouldStartPaginate by remember {
        derivedStateOf {
            // With 20 items this becomes true once the last visible index is 18 or more. When
            // nothing is laid out, the -9 fallback against 0 - 2 = -2 gives false. Once the
            // paginator reports PAGE_REACHED it stays false.
            restaurantsDetailsViewModel.restaurantsScreenState.paginatorState != PaginatorState.PAGE_REACHED && (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                ?: -9) >= (listState.layoutInfo.totalItemsCount - 2)
        }
    }

    // Requests data when the location differs from the loaded one or nothing has been requested yet
    LaunchedEffect(shouldStartPaginate, locationData.latLng) {
        // Nothing is requested while the selected location has no coordinates.
        locationData.latLng?.let {
            if (it != restaurantsDetailsViewModel.currentLatLong || restaurantsDetailsViewModel.restaurantsScreenState.paginatorState == PaginatorState.IDLE) {
                FoodLog.i(
                    "ExploreLandingScreen",
                    "init requestPromotionDetails ${restaurantsDetailsViewModel.restaurantsScreenState.paginatorState}"
                )
                restaurantsDetailsViewModel.requestPromotionRestaurantsDetails(it)
            }
        }
    }

    // The success branch navigates to the first outlet in the cart response, if it has an id; the
    // failure branch shows the error message as a toast.
    cartVeiwModel.addUpdateItemResponse.observeAsStateLess { either ->
        either.fold(fnR = {
            it.outlets?.firstOrNull()?.outletId?.let { outletId ->
                navHostController.navigateToOutletScreen(OutletNav(
                        outletId = outletId,
                        source = "Explore",
                        promoId = exploreNav.promoId,
                        sectionId = exploreNav.sectionId,
                        title = exploreNav.title,
                        description = exploreNav.description
                    )
                )
            }
        }, fnL = {

            context.showToast(it.message)
        })
    }

    // The Scaffold padding is not applied, so the list draws beneath the top bar, which fades in
    // over 1000 ms and out over 500 ms.
    Scaffold(
        topBar = {
            AnimatedVisibility(
                visible = isTopBar,
                enter = fadeIn(animationSpec = tween(1000)),
                exit = fadeOut(animationSpec = tween(500)),
            ) {
                HomeTopBar(
                    navHostController = navHostController,
                    isFromHome = false
                )
            }
        },
        content = {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize()
            ) {
                val restaurantsScreenState = restaurantsDetailsViewModel.restaurantsScreenState
                val responseData = restaurantsScreenState.items.firstOrNull()

                // The header is built even before data arrives; its info icon shows only when a
                // first item exists and its showInfo is true.
                header(
                    isIcon = responseData != null && responseData.showInfo,
                    navHostController = navHostController,
                    restaurantsDetails = restaurantsScreenState.items.firstOrNull()
                )
                responseData?.let {
                    // The first item's isExploreType2 flag chooses the dish layout; otherwise the
                    // outlet-only layout below is used.
                    if (it.isExploreType2) {
                        if (it.outletInfoList.isNotEmpty()) {
                            exploreHorizontalRestaurant(
                                navHostController,
                                it.title,
                                it.outletInfoList,
                                exploreNav
                            )
                        }
                        // Search and filter stay visible while a filter is applied, even if it
                        // returns nothing, so the filter can still be changed.
                        if (restaurantsScreenState.filterRequest != null || it.dishInfoList.isNotEmpty() || it.outletInfoList.isNotEmpty()) {
                            exploreSearchItem()
                            val filterScreenStateType =
                                if (restaurantsScreenState.promoId.lowercase() == "vegan") FilterScreenTypes.EXPLORE_TYPE_OTHER else FilterScreenTypes.EXPLORE_TYPE_2
                            exploreFilter(
                                filterScreenStateType,
                                restaurantsScreenState,
                                restaurantsDetailsViewModel
                            )
                        }

                        exploreDishData(it.dishInfoList, onAddClicked = {
                            when (it.clickButtonType) {
                                ClickButtonType.ADDED -> {
                                    navHostController.navigateToOutletScreen(OutletNav(
                                            outletId = it.dishInfo.outletId,
                                            dishId = it.dishInfo.id,
                                            source = "Explore",
                                            promoId = exploreNav.promoId,
                                            sectionId = exploreNav.sectionId,
                                            title = exploreNav.title,
                                            description = exploreNav.description,
                                        )
                                    )
                                }

                                ClickButtonType.REMOVED -> {}

                                else -> {
                                    dishBottomSheet = it
                                }
                            }
                        })
                        if (it.dishInfoList.isNotEmpty()) {
                            // The nutritional footer is added only after the last page has loaded,
                            // so it sits after the complete dish list.
                            if (restaurantsScreenState.paginatorState == PaginatorState.PAGE_REACHED) {
                                addContent(compose = { NutritionalBottomInfo() })
                            }
                        }
                    } else {
                        // Same rule as the dish layout: an applied filter keeps the filter row
                        // visible even with no outlets.
                        if (restaurantsScreenState.filterRequest != null || it.outletInfoList.isNotEmpty()) {
                            exploreFilter(
                                FilterScreenTypes.EXPLORE_TYPE_1,
                                restaurantsScreenState,
                                restaurantsDetailsViewModel
                            )
                            exploreVerticalRestaurantFilter(it.title)
                        }
                        exploreVerticalRestaurant(
                            navHostController,
                            it.outletInfoList,
                            exploreNav.promoId,
                            exploreNav.sectionId,
                            "Explore",
                            exploreNav.title,
                            exploreNav.description
                        )
                    }
                    // The empty check uses dishes for the dish layout and outlets for the other
                    // one; the message text depends on whether a filter request is set.
                    noRestaurantView(
                        screenState = restaurantsScreenState,
                        hasAttachedAny = if (it.isExploreType2) it.dishInfoList.isEmpty() else it.outletInfoList.isEmpty(),
                        errorMessage = getNoDataStringRes(restaurantsScreenState.filterRequest),

                        )
                }
                // Progress and error rows are appended after the content. They extend the list
                // when no items are loaded yet, and retry re-runs the promotion request through
                // the view model.
                progressAndErrorView(
                    screenState = restaurantsScreenState,
                    shouldExtendList = restaurantsScreenState.items.isEmpty()
                ) {
                    restaurantsDetailsViewModel.retryPromotionRestaurantsDetails()
                }
            }
        }
    )

    // Both the dismiss and navigation callbacks clear the sheet state first, so the sheet closes
    // before or without navigating.
    dishBottomSheet?.let { dishButtonCallBack ->
        val onDismiss = {
            dishBottomSheet = null
        }
        DishButtonScreen(dishButtonCallBack, onNavigation = { dishInfo ->
            dishBottomSheet = null
            navHostController.navigateToOutletScreen(OutletNav(
                    outletId = dishInfo.outletId,
                    dishId = dishInfo.id,
                    source = "Explore",
                    promoId = exploreNav.promoId,
                    sectionId = exploreNav.sectionId,
                    title = exploreNav.title,
                    description = exploreNav.description
                )
            )
        }, onDismiss)
    }

}

/**
 * Adds the carousel and location header as one lazy item. A null details object gives a null image
 * and empty title and description strings.
 */
private fun LazyListScope.header(
    isIcon: Boolean = false,
    navHostController: NavHostController,
    restaurantsDetails: RestaurantsDetails?
) {
    item {
        Box {
            ExploreCarousel(
                data = Triple(
                    restaurantsDetails?.image,
                    restaurantsDetails?.title ?: "",
                    restaurantsDetails?.description ?: ""
                ),
                isIcon = isIcon,
                navHostController = navHostController
            )
            // Composed after the carousel in the same Box, so the location header is drawn over
            // it.
            ExploreLocationHeader(
                navHostController
            )

        }
    }

}

/**
 * Only the theme wrapper is rendered here, with empty content.
 */
@Preview
@Composable
private fun ExploreLandingScreenPreview() {
    FoodAppConfig.FoodThemeConfig { }
}
