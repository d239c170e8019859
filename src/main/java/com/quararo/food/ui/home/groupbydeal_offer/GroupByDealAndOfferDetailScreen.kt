/*
 * Shows the restaurants attached to one promotion as a scrolling Compose list: a carousel header,
 * a filter row, the vertical restaurant list, and then empty, progress and error views. The screen
 * gets a Koin view model scoped to the current ViewModelStoreOwner and sets its promo id once. A
 * LaunchedEffect then asks it for data, keyed on a derived "near the end of the list" flag and the
 * selected coordinate. The LazyColumn rebuilds from model.restaurantsScreenState on each
 * recomposition. A top bar fades in once the user scrolls past the header area, and the private
 * header helper adds the carousel as the list's first item.
 */
package com.quararo.food.ui.home.groupbydeal_offer

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.RestaurantsDetails
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.home.HomeTopBar
import com.quararo.food.ui.home.explore.ExploreCarousel
import com.quararo.food.ui.home.explore.ExploreLocationHeader
import com.quararo.food.ui.home.explore.exploreFilter
import com.quararo.food.ui.home.explore.exploreVerticalRestaurant
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.getNoDataStringRes
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.RestaurantsDetailsViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The Scaffold content lambda ignores its padding, which is why the lint warning is suppressed;
 * list content therefore starts under the top bar.
 */
@OptIn(ExperimentalAnimationApi::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable

fun GroupByDealAndOfferDetailScreen(
    navHostController: NavHostController,
    promoId: String,
    sectionId: String,
    title: String,
    description: String
) {
    val logTag = "GroupByDealDetailAndOfferScreen"
    val listState = rememberLazyListState()
    // True once the first item has scrolled off or its offset passes 150 px: index 0 at offset 150
    // gives false, and offset 151 gives true. Wrapping it in derivedStateOf means scroll ticks
    // recompose the top bar only when the boolean flips.
    val isTopBar =
        remember { derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 150 } }
    // The selected location is read from FoodUserManager once, on first composition, and is not
    // re-read on later recompositions.
    var locationData by remember {
        mutableStateOf(FoodUserManager.currentSelectedLocation)
    }
    // Throws IllegalStateException with this message if no owner is provided, rather than creating
    // an unscoped view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val model: RestaurantsDetailsViewModel = koinViewModel(viewModelStoreOwner = viewModelStoreOwner)

    // The Unit key runs this once each time the screen enters composition. The null check means a
    // view model that already holds a promo id keeps it, and its list is not reset.
    LaunchedEffect(key1 = Unit) {
        if (model.promoId == null) {
            model.initPromoId(promoId, true)
        }
    }

    // Once the paginator reports PAGE_REACHED this stays false. Otherwise it is true when the last
    // visible index is within two of the total count. For example, with 10 items and item 8
    // visible, 8 >= 8 gives true. With no visible items, the -9 fallback keeps it false.
    val shouldStartPaginate by remember {
        derivedStateOf {
            if (model.restaurantsScreenState.paginatorState == PaginatorState.PAGE_REACHED) false
            else {
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: -9) >= (listState.layoutInfo.totalItemsCount - 2)
            }
        }
    }
    // Restarts whenever the flag changes value, in either direction, or the coordinate changes.
    // The body does not read the flag, so a request goes out only when a coordinate exists and
    // either differs from the model's current one or the paginator is IDLE.
    LaunchedEffect(key1 = shouldStartPaginate, key2 = locationData?.latLng) {
        if (locationData?.latLng != null && (locationData?.latLng != model.currentLatLong || model.restaurantsScreenState.paginatorState == PaginatorState.IDLE)) {
            FoodLog.i(
                logTag,
                "init requestPromotionDetails ${model.restaurantsScreenState.paginatorState}"
            )
            model.requestPromotionRestaurantsDetails(
                coordinate = locationData?.latLng
            )
        }
    }
    Scaffold(
        topBar = {
            AnimatedVisibility(
                visible = isTopBar.value,
                enter = fadeIn(animationSpec = tween(1000)),
                exit = fadeOut(animationSpec = tween(500))
            ) {
                HomeTopBar(navHostController, false)
            }
        },
        content = {

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Every section below reads this one snapshot of the screen state.
                val restaurantState = model.restaurantsScreenState
                header(this, navHostController, restaurantState.items.firstOrNull())
                // With no filter applied, the filter row appears only when the first result has
                // outlets. With a filter applied it always appears, so the filter can still be
                // changed when the results are empty.
                if (restaurantState.filterRequest == null) {
                    val currentRestaurantData = restaurantState.items.firstOrNull()
                    if (!currentRestaurantData?.outletInfoList.isNullOrEmpty()) {
                        exploreFilter(
                            FilterScreenTypes.GROUP_BUY_DEALS,
                            screenState = restaurantState,
                            restaurantsDetailsViewModel = model
                        )
                    }
                } else {
                    exploreFilter(
                        FilterScreenTypes.GROUP_BUY_DEALS,
                        screenState = restaurantState,
                        restaurantsDetailsViewModel = model
                    )
                }
                // Only the first RestaurantsDetails entry's outlets are listed; a missing entry or
                // list gives an empty list.
                val currentRestaurantData = restaurantState.items.firstOrNull()
                exploreVerticalRestaurant(
                    navHostController,
                    currentRestaurantData?.outletInfoList ?: emptyList(),
                    promoId = promoId,
                    sectionId = sectionId,
                    source = "Listing section",
                    title = title,
                    description = description
                )
                // hasAttachedAny is passed true when the outlet list is null or empty, and the
                // message depends on whether a filter request is set.
                noRestaurantView(
                    screenState = restaurantState,
                    hasAttachedAny = currentRestaurantData?.outletInfoList.isNullOrEmpty(),
                    errorMessage = getNoDataStringRes(restaurantState.filterRequest)
                )
                // The list is extended while no items have loaded yet. The trailing lambda retries
                // the promotion request when tapped.
                progressAndErrorView(
                    screenState = restaurantState,
                    shouldExtendList = restaurantState.items.isEmpty()
                ) {
                    model.retryPromotionRestaurantsDetails()
                }
            }
        }
    )
}

@Preview
@Composable
private fun GroupByDealDetailScreenPreview() {
    FoodTheme {

    }
}

/**
 * Adds exactly one item to the list. Null details give a null image and empty title and
 * description, so the carousel still renders.
 */
private fun header(
    lazyListScope: LazyListScope,
    navHostController: NavHostController,
    restaurantsDetails: RestaurantsDetails?
) {
    lazyListScope.item {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            val carouselTitle = restaurantsDetails?.title ?: ""
            val carouselDescription = restaurantsDetails?.description ?: ""
            ExploreCarousel(
                data = Triple(
                    restaurantsDetails?.image,
                    carouselTitle,
                    carouselDescription
                ),
                navHostController = navHostController,
                bottomContent = {}
            )
            // Sits in the same TopStart-aligned Box, so the location header overlays the top of
            // the carousel.
            ExploreLocationHeader(navHostController = navHostController)
            // Rounded top edge drawn over the bottom of the carousel
            Spacer(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .height(CustomFoodDimension.size16)
                    .background(
                        Color.White,
                        RoundedCornerShape(
                            topStart = CustomFoodDimension.size16,
                            topEnd = CustomFoodDimension.size16
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
        }
    }

}
