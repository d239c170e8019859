/*
 * Shows a full-screen vertical list of the recommended outlets for a category. The outlets come
 * from the first item of the view model's restaurant screen state. When that item exists, the list
 * holds an empty-result view followed by a horizontal row of small outlet cards. Tapping a card
 * builds navigation data from the card's outlet id and the view model's category fields, then
 * opens the outlet screen. When the items list is empty, the column stays blank.
 */
package com.quararo.food.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.component.outlet.OutletCardSmall
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.viewmodel.CategoryDetailsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun CategoryRecommendedDetails(
    navHostController: NavHostController,
) {
    // The scroll position is remembered, so it survives recomposition.
    val scrollState = rememberLazyListState()
    // The view model is resolved through Koin for the current owner.
    val categoryViewModel: CategoryDetailsViewModel = koinViewModel()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = scrollState,
        verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
        content = {
            val restaurantScreenStateData = categoryViewModel.restaurantScreenState
            val categoryDetails = restaurantScreenStateData.items.getOrNull(0)
            if (categoryDetails != null) {
                val contentPadding = PaddingValues(
                    start = CustomFoodPadding.defaultPadding,
                    top = CustomFoodPadding.padding32,
                    end = CustomFoodPadding.defaultPadding,
                    bottom = CustomFoodPadding.padding32
                )
                // Receives the whole screen state, so it can decide from that state whether to
                // show the no_matching_results_found message.
                noRestaurantView(
                    screenState = restaurantScreenStateData,
                    paddingValues = contentPadding,
                    hasAttachedAny = true,
                    title = com.quararo.food.R.string.no_matching_results_found
                )
                // Only the first item's recommendedInfo is shown; any later items are ignored.
                categoryRecommendedDetails(recommendedInfo = categoryDetails.recommendedInfo) {
                    val outletNavigationData =
                        with(categoryViewModel) {
                            // A null promoId becomes an empty string, and the other view model
                            // fields are passed through unchanged.
                            OutletNav(
                                outletId = it,
                                searchId = categoryId,
                                source = source,
                                promoId = promoId ?: "",
                                sectionId = sectionId,
                                description = description,
                                title = title,
                            )
                        }
                    navHostController.navigateToOutletScreen(outletNavigationData)
                }
            }
        },
    )
}

/**
 * Adds two entries to the enclosing column: the lambda1 content first, then a single item holding
 * a horizontal row of cards.
 */
private fun LazyListScope.categoryRecommendedDetails(
    recommendedInfo: List<OutletInfo>,
    onCardClick: (id: String) -> Unit,
) {
    addContent(compose = ComposableSingletonsCategoryRecommendedDetails.lambda1)
    item {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
            contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
        ) {
            // Cards are built by index over the list size, so an empty list gives an empty row,
            // and each click reports that card's outlet id.
            items(recommendedInfo.size) { index ->
                val outletInfoItem = recommendedInfo[index]
                OutletCardSmall(
                    outletInfo = outletInfoItem,
                    onCardClick = {
                        onCardClick(outletInfoItem.id)
                    },
                )
            }
        }
    }
}
