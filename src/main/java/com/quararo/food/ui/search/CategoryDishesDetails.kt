/*
 * Shows a paged list of outlets and their dishes for one category, asking for more pages as the
 * user scrolls near the end. A derived flag built from scroll position and the view model's
 * paginator state keys an effect that calls the view model to load data. The header and cards come
 * only from the first element of the screen state's items. A dish-button tap of type ADDED opens
 * the outlet screen at once; any type other than ADDED or REMOVED is kept in local state, which
 * shows a bottom sheet until it is dismissed or navigates on.
 */
package com.quararo.food.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.CategoryInfo
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.component.dish.DishesOfOutletCard
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.viewmodel.CategoryDetailsViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Screen entry point; the navigation controller is used only to open the outlet screen from cards,
 * dish buttons and the bottom sheet.
 */
@Composable
fun CategoryDishesDetails(navHostController: NavHostController) {
    val listState = rememberLazyListState()
    // Resolved through Koin, so the same view model instance and its screen state persist across
    // recompositions of this screen.
    val categoryDetailsViewModel = koinViewModel<CategoryDetailsViewModel>()
    // Holds the callback from the last dish-button tap that was neither ADDED nor REMOVED; while
    // it is non-null the DishButtonScreen sheet is shown.
    var dishBottomSheet by remember {
        mutableStateOf<DishButtonCallBack?>(null)
    }
    // Becomes true when the last visible item is within two items of the end of the list
    val shouldStartPaginate = remember {
        derivedStateOf {
            var shouldPaginate = false
            // Once the paginator reports PAGE_REACHED, the flag stays false, so scrolling no
            // longer asks for pages.
            if (categoryDetailsViewModel.dishesScreenState.paginatorState != PaginatorState.PAGE_REACHED) {
                val totalItemNumber = listState.layoutInfo.totalItemsCount
                val lastVisibleItemIndex =
                    (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -9) + 2
                shouldPaginate = lastVisibleItemIndex >= totalItemNumber
            }
            shouldPaginate
        }
    }

    // This runs on first composition and again each time the derived flag flips either way. A
    // request is made only while the paginator state is IDLE and either nothing is loaded yet or
    // the flag is true, so repeated flips during a load do not start another request.
    LaunchedEffect(key1 = shouldStartPaginate.value) {
        if ((shouldStartPaginate.value || categoryDetailsViewModel.dishesScreenState.items.isEmpty()) &&
            categoryDetailsViewModel.dishesScreenState.paginatorState == PaginatorState.IDLE
        ) {
            FoodLog.i(
                "HomeSeeAllDetailsScreen",
                "init requestPromotionDetails ${categoryDetailsViewModel.dishesScreenState.paginatorState}"
            )
            // Runs both for the first load, when items is empty, and for later pages, so the view
            // model decides which page to fetch.
            categoryDetailsViewModel.initCategoryDishesApi()
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
    ) {
        // Scoping to the screen state lets the builders read items directly and pass the state
        // itself as this to the list extensions.
        with(categoryDetailsViewModel.dishesScreenState) {
            // If items is empty, no header, cards or empty view are added; only the progress and
            // error view below runs.
            items.firstOrNull()?.let { categoryDetails ->
                if (categoryDetails.categoryInfoItems.isNotEmpty()) {
                    item {
                        Spacer(modifier = Modifier.height(CustomFoodPadding.defaultPadding))
                        SectionHeader(
                            title = categoryDetails.description,
                            modifier = Modifier
                                .padding(bottom = CustomFoodPadding.padding8)
                                .padding(horizontal = CustomFoodPadding.defaultPadding)
                        )
                    }
                    // One outlet card per entry; the trailing lambda receives each dish button's
                    // callback and routes it by its type.
                    items(categoryDetails.categoryInfoItems) { categoryInfo ->
                        ItemContent(
                            categoryInfo,
                            navHostController,
                            categoryDetailsViewModel
                        ) {
                            when (it.clickButtonType) {
                                ClickButtonType.ADDED -> {
                                    // Opens the outlet focused on the tapped dish. A null promoId
                                    // is replaced with an empty string, and the other fields are
                                    // copied from the view model.
                                    navHostController.navigateToOutletScreen(OutletNav(
                                            outletId = it.dishInfo.outletId,
                                            dishId = it.dishInfo.id,
                                            source =
                                            categoryDetailsViewModel.source,
                                            promoId = categoryDetailsViewModel.promoId ?: "",
                                            sectionId = categoryDetailsViewModel.sectionId,
                                            title = categoryDetailsViewModel.title,
                                            description = categoryDetailsViewModel.description,
                                        )
                                    )
                                }
                                ClickButtonType.REMOVED -> {
                                }
                                else -> {
                                    // Any other button type opens the bottom sheet below instead
                                    // of navigating.
                                    dishBottomSheet = it
                                }
                            }
                        }
                    }
                }
                // Receives true when the first element has no outlet entries, while the header and
                // cards above are skipped in that case.
                noRestaurantView(
                    screenState = this, hasAttachedAny = categoryDetails.categoryInfoItems.isEmpty()
                )
            }
            // Always added, after any content; it is told to extend the list only while nothing is
            // loaded, and its retry action asks the view model to reload.
            progressAndErrorView(
                screenState = this, shouldExtendList = items.isEmpty()
            ) {
                categoryDetailsViewModel.retryCategoryDishesDetails()
            }
        }
    }
    // Placed outside the LazyColumn, so the sheet does not depend on scroll position. Both
    // callbacks clear the state first, so the sheet leaves composition before any navigation.
    dishBottomSheet?.let { button ->
        DishButtonScreen(
            button,
            onDismiss = {
                dishBottomSheet = null
            },
            onNavigation = { dishInfo ->
                dishBottomSheet = null
                navHostController.navigateToOutletScreen(OutletNav(
                        outletId = dishInfo.outletId,
                        dishId = dishInfo.id,
                        source =
                        categoryDetailsViewModel.source,
                        promoId = categoryDetailsViewModel.promoId ?: "",
                        sectionId = categoryDetailsViewModel.sectionId,
                        title = categoryDetailsViewModel.title,
                        description = categoryDetailsViewModel.description,
                    )
                )
            },
        )
    }
}

/**
 * Wraps DishesOfOutletCard for one CategoryInfo. A card tap opens the outlet screen by outlet id
 * and passes the view model's categoryId as searchId, without a dish id. Dish-button callbacks go
 * unchanged to onAddClicked, which the caller handles. The with block only shortens reads of the
 * view model's fields.
 */
@Composable
private fun ItemContent(
    categoryInfo: CategoryInfo,
    navHostController: NavHostController,
    categoryDetailsViewModel: CategoryDetailsViewModel,
    onAddClicked: (DishButtonCallBack) -> Unit
) {
    return with(categoryDetailsViewModel) {
        DishesOfOutletCard(
            modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
            outletInfo = categoryInfo.outletInfo,
            dishes = categoryInfo.dishesInfo, onCardClick = {
                navHostController.navigateToOutletScreen(OutletNav(
                        categoryInfo.outletInfo.id,
                        searchId = categoryId,
                        source = source,
                        promoId = promoId ?: "",
                        sectionId = sectionId,
                        title = title,
                        description = description,
                    )
                )
            }, onAddClicked = onAddClicked
        )
    }
}
