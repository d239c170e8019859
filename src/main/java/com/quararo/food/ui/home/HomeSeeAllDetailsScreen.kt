/*
 * Shows the "see all" list for one home promotion section, backed by a RestaurantsDetailsViewModel
 * taken from Koin. The screen gives the view model its promo id once, then asks for more pages as
 * the user scrolls near the end of the list. The first item in the view model's state is read as a
 * RestaurantsDetails. That item sets the top bar title, decides whether a filter row appears, and
 * picks whether outlets or dishes are listed. A tapped dish either opens its outlet screen
 * directly or is kept in local state to show a bottom sheet, which clears that state when it
 * navigates or is dismissed.
 */
package com.quararo.food.ui.home

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.data.network.entity.ui.RestaurantsDetails
import com.quararo.food.data.network.utils.FoodLayoutType
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.home.explore.exploreDishData
import com.quararo.food.ui.home.explore.exploreFilter
import com.quararo.food.ui.home.explore.exploreVerticalRestaurant
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.getNoDataStringRes
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.viewmodel.RestaurantsDetailsViewModel
import androidx.navigation.NavHostController as c0_2
import org.koin.androidx.compose.koinViewModel

/**
 * Only the top padding from the Scaffold content lambda is applied to the list, which is why the
 * lint warning is suppressed.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun HomeSeeAllDetailsScreen(
    navHostController: c0_2,
    promoId: String,
    sectionId: String
) {
    val listState = rememberLazyListState()
    val model = koinViewModel<RestaurantsDetailsViewModel>()
    // A non-null value shows DishButtonScreen below the Scaffold; both exits from the sheet reset
    // it to null.
    var dishBottomSheet by remember { mutableStateOf<DishButtonCallBack?>(null) }
    LaunchedEffect(Unit) {
        // The null check means a view model that already carries a promo id keeps it, and this
        // effect does not reinitialise it.
        if (model.promoId == null) {
            model.initPromoId(promoId)
        }
    }

    // Load the next page once the last visible item is within two of the end
    val shouldStartPaginate = remember {
        derivedStateOf {
            // Example: with 20 items, this becomes true once the last visible index reaches 18.
            // With nothing laid out, the missing index falls back to -9 and the total is 0, so -9
            // >= -2 is false.
            model.restaurantsScreenState.paginatorState != PaginatorState.PAGE_REACHED
                    && (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                ?: -9) >= (listState.layoutInfo.totalItemsCount - 2)
        }
    }

    // Keyed on the Boolean, this reruns only when the value flips, not while it stays true. It
    // also runs once on first composition, which loads the first page. A request is made only while
    // the flag is true or nothing is loaded yet, and the IDLE check keeps a flip from sending a
    // second request while one is already in progress.
    LaunchedEffect(key1 = shouldStartPaginate.value) {
        if ((shouldStartPaginate.value || model.restaurantsScreenState.items.isEmpty()) &&
            model.restaurantsScreenState.paginatorState == PaginatorState.IDLE
        ) {
            FoodLog.i(
                "HomeSeeAllDetailsScreen",
                "init requestPromotionDetails ${model.restaurantsScreenState.paginatorState}"
            )
            model.requestPromotionRestaurantsDetails()
        }
    }
    Scaffold(topBar = {
        val details =
            model.restaurantsScreenState.items.firstOrNull() as RestaurantsDetails?
        FoodTopBar(
            title = details?.title ?: ""
            , onNavigationClicked = {
            navHostController.navigateUp()
        })
    }, content = {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = it.calculateTopPadding()), state = listState
        ) {
            val restaurantsScreenState = model.restaurantsScreenState
            val details =
                restaurantsScreenState.items.firstOrNull() as RestaurantsDetails?
            if (details != null) {
                // A filter request alone is enough to show the filter row, so the row stays on
                // screen even when a filtered result is empty. Otherwise it appears only when the
                // list chosen by isOnlyRestaurant has entries.
                if (restaurantsScreenState.filterRequest != null ||
                    (details.isOnlyRestaurant && (details.outletInfoList).isNotEmpty())
                    || (details.isOnlyRestaurant.not() && (details.dishInfoList).isNotEmpty())
                ) {
                    // Example: BEST_OF_BIRYANI maps to HOME_SEE_ALL_TYPE_2, and any layout type
                    // not listed here falls back to HOME_SEE_ALL_TYPE_1.
                    val type = when (details.foodLayoutType) {
                        FoodLayoutType.RESTAURANTS_YOU_MAY_LIKE -> {
                            FilterScreenTypes.HOME_SEE_ALL_RESTAURANT_U_LIKE
                        }
                        FoodLayoutType.BEST_OF_BIRYANI -> {
                            FilterScreenTypes.HOME_SEE_ALL_TYPE_2
                        }
                        else -> {
                            FilterScreenTypes.HOME_SEE_ALL_TYPE_1
                        }
                    }
                    exploreFilter(type, restaurantsScreenState, model)

                }

                if (details.isOnlyRestaurant) {
                    // The promo and section ids travel with the "Carousel sections" source so
                    // outlet screens opened from here carry them.
                    exploreVerticalRestaurant(
                        navHostController,
                        (details.outletInfoList),
                        promoId,
                        sectionId,
                        "Carousel sections"
                    )
                    // The empty-state view is told whether the outlet list is empty, and its
                    // message is picked from the current filter request.
                    noRestaurantView(
                        screenState = restaurantsScreenState,
                        hasAttachedAny = (details.outletInfoList).isEmpty(),
                        errorMessage = getNoDataStringRes(restaurantsScreenState.filterRequest)
                    )
                } else {
                    exploreDishData(
                        (details.dishInfoList)
                    ) { dishInfo ->
                        if (dishInfo.clickButtonType == ClickButtonType.ADDED) {
                            navHostController.navigateToOutletScreen(
                                OutletNav(
                                    outletId = dishInfo.dishInfo.outletId,
                                    dishId = dishInfo.dishInfo.id,
                                    source = "Carousel sections",
                                    promoId = promoId,
                                    sectionId = sectionId
                                )
                            )

                        } else if (dishInfo.clickButtonType != ClickButtonType.REMOVED) {
                            dishBottomSheet = dishInfo
                        }
                    }
                    // The extra trailing content is added only when dishes exist and the paginator
                    // reports the last page.
                    if ((details.dishInfoList)
                            .isNotEmpty() && restaurantsScreenState.paginatorState == PaginatorState.PAGE_REACHED
                    ) {
                        addContent(ComposableSingletonsHomeSeeAllDetailsScreen.lambda1)
                    }
                    noRestaurantView(
                        screenState = restaurantsScreenState,
                        hasAttachedAny = details.dishInfoList.isEmpty(),
                        errorMessage = getNoDataStringRes(restaurantsScreenState.filterRequest)
                    )
                }

            }
            // This is added after the content in every state; shouldExtendList is true while no
            // items are loaded, and retry goes back to the view model.
            progressAndErrorView(
                screenState = restaurantsScreenState,
                shouldExtendList = restaurantsScreenState.items.isEmpty(),
                onRetry = {
                    model.retryPromotionRestaurantsDetails()
                },
            )
        }
    })
    // The sheet is drawn outside the Scaffold. Its navigation callback clears the state before
    // navigating, so the sheet closes as the outlet screen opens.
    dishBottomSheet?.let {
        DishButtonScreen(dishButtonCallBack = it, onNavigation = { dish ->
            dishBottomSheet = null
            navHostController.navigateToOutletScreen(
                OutletNav(
                    outletId = dish.outletId,
                    dishId = dish.id,
                    source = "Carousel sections",
                    promoId = promoId,
                    sectionId = sectionId
                )
            )
        }) {
            // The trailing lambda handles dismissal by simply dropping the held dish.
            dishBottomSheet = null
        }
    }

}

