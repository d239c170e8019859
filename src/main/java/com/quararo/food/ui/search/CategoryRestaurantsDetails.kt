/*
 * Shows a category's restaurants as a scrolling list with a sticky filter strip, and loads pages
 * from CategoryDetailsViewModel as the user nears the end. A derived scroll flag drives a
 * LaunchedEffect that calls initCategoryRestaurantApi only while the paginator state is IDLE, and
 * only if the flag is set or no items have loaded yet. Filter results go to
 * requestCategoryRestaurantDetails only when they differ from the current filter request. Only the
 * first item of the screen state is rendered, as a header plus one card per outlet, and each card
 * navigates to the outlet screen using values from the model.
 */
package com.quararo.food.ui.search

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.FilterRequestKt
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.component.filter.FoodFilterStrip
import com.quararo.food.ui.component.outlet.OutletCardExtraLarge
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.viewmodel.CategoryDetailsViewModel
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CategoryRestaurantsDetails(
    navHostController: NavHostController
) {
    val lazyListState = rememberLazyListState()
    val model: CategoryDetailsViewModel = koinViewModel()
    // Paginate once the last visible item is within two items of the end of the list.
    val shouldStartPaginate = remember {
        derivedStateOf {
            // Once the paginator state is PAGE_REACHED the flag stays false, so scrolling no
            // longer asks for more pages.
            if (model.restaurantScreenState.paginatorState != PaginatorState.PAGE_REACHED) {
                val lastItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
                // With nothing visible the index falls back to -9, so an empty layout with
                // totalItemsCount 0 gives -9 >= -2, which is false.
                val index = lastItem?.index ?: -9
                // For example, with 20 items in total the threshold is 18, so a last visible index
                // of 18 or 19 sets the flag.
                index >= (lazyListState.layoutInfo.totalItemsCount - 2)
            } else false
        }
    }
    // Keyed on the flag's value, so the effect runs on first composition and again only when the
    // flag flips between true and false.
    LaunchedEffect(shouldStartPaginate.value) {
        // The empty-items check lets the first page load even while the flag is still false.
        if (model.restaurantScreenState.paginatorState == PaginatorState.IDLE &&
            (shouldStartPaginate.value || model.restaurantScreenState.items.isEmpty())
        ) {
            FoodLog.i("HomeSeeAllDetailsScreen", "init requestPromotionDetails ${model.restaurantScreenState.paginatorState}")
            model.initCategoryRestaurantApi()
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
    ) {
        // Captured when the list content is built, so the filter callback compares against this
        // snapshot's filterRequest.
        val screenState = model.restaurantScreenState
        stickyHeader {
            FoodFilterStrip(
                Modifier
                    .background(FoodTheme.colorScheme.surface, RectangleShape)
                    .padding(top = CustomFoodPadding.padding24, bottom = CustomFoodPadding.padding8),
                onResult =
                {
                    Log.d(
                        "CategoryDishesDetails",
                        "Callback Filters $it"
                    )
                    val filterRequest = FilterRequestKt.toFilterRequest(it)
                    if (filterRequest != screenState.filterRequest) {
                        // Skipped when the converted request equals the current one, so re-sending
                        // the same filters does not reload.
                        model.requestCategoryRestaurantDetails(filterRequest)
                    }
                },
                type = FilterScreenTypes.MASTER_SEARCH
            )
        }
        // Only the first element of items is shown here, and any later elements are ignored.
        val item = screenState.items.firstOrNull()
        if (item != null) {
            val details = item
            // The header and cards appear only when the first item has at least one outlet.
            if (details.categoryInfoItems.isNotEmpty()) {
                item {
                    SectionHeader(
                        details.description,
                        Modifier
                            .padding(bottom = CustomFoodPadding.padding8)
                            .padding(horizontal = CustomFoodPadding.defaultPadding)
                    )
                }
                items(
                    details.categoryInfoItems
                ) {
                        info ->
                    ItemContent(navHostController, info.outletInfo, model)
                }
            }

            // Runs whenever a first item exists, and hasAttachedAny is true exactly when that item
            // has no outlets.
            noRestaurantView(
                screenState = screenState,
                hasAttachedAny = details.categoryInfoItems.isEmpty()
            )
        }
        // shouldExtendList is true only while no item has loaded.
        progressAndErrorView(
            screenState = screenState,
            shouldExtendList = screenState.items.isEmpty(),
            onRetry = model::retryCategoryRestaurantDetails
        )
    }
}

/**
 * Renders one outlet as a horizontally padded large card, and a click builds OutletNav from the
 * outlet id plus the model's categoryId, source, sectionId, title, description and promoId, which
 * becomes an empty string when null.
 */
@Composable
private fun ItemContent(
    navHostController: NavHostController,
    info: OutletInfo,
    model: CategoryDetailsViewModel
) {
    OutletCardExtraLarge(
        Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding),
        info,
        onCardClick = {
            navHostController.navigateToOutletScreen(
                OutletNav(
                    info.id,
                    searchId = model.categoryId,
                    source = model.source,
                    promoId = model.promoId.orEmpty(),
                    sectionId = model.sectionId,
                    title = model.title,
                    description = model.description
                )
            )
        }
    )
}
