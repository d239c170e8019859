/*
 * Adds an "order again" section to a home screen lazy list, showing the section's outlets as small
 * cards that open the outlet screen when tapped. The extension function adds two list items: a
 * fixed leading item, then one item whose layout depends on how many outlets the section holds.
 * Every card goes through ItemCategoryContent, which builds the navigation arguments from that
 * card's entry and the section id.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.data.network.entity.api.SectionContent
import com.quararo.food.ui.component.DimensionSubcomposeLayout
import com.quararo.food.ui.component.outlet.OutletCardSmall
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding

/**
 * Largest outlet count still shown as a single row; one more entry switches the section to the
 * two-row grid.
 */
private const val ORDER_ROW = 3

/**
 * Draws one outlet card and, on click, navigates to the outlet screen with an OutletNav tagged
 * with the "Order again" source and carrying the entry's promo, title, subtitle and the given
 * section id.
 */
@Composable
private fun ItemCategoryContent(navHostController: NavHostController, data: HomeContentData, sectionId: String) {

    val outletInfo = data.getOutletInfo()

    OutletCardSmall(
        outletInfo = outletInfo,
        onCardClick = {
            val nav = OutletNav(
                outletId = outletInfo.id,
                source = "Order again",
                promoId = data.promoId ?: "",
                sectionId = sectionId,
                title = data.title,
                description = data.subTitle
            )
            navHostController.navigateToOutletScreen(nav)
        }
    )
}

/**
 * Every element of orderAgain.list must be a HomeContentData, because each branch casts it and a
 * mismatched element throws when its card is composed.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.homeOrderAgain(
    navHostController: NavHostController,
    orderAgain: SectionContent
) {
    item(content = ComposableSingletonsHomeOrderAgain.lambda1)
    item {
        // Up to ORDER_ROW outlets fit in a single row; more are laid out in a two-row grid.
        when {
            // For example, three outlets give one scrolling row of three cards, while four give
            // the grid below.
            orderAgain.list.size <= ORDER_ROW -> {
                LazyRow(
                    modifier = Modifier.padding(vertical = CustomFoodPadding.padding8),
                    contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                    horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
                ) {
                    // Items are addressed by index, so each card reads the list element at that
                    // position.
                    items(orderAgain.list.size) {
                        ItemCategoryContent(
                            navHostController,
                            orderAgain.list[it] as HomeContentData,
                            orderAgain.sectionId
                        )
                    }
                }
            }
            else -> {
                // Gives the grid branch the same vertical padding as the single row.
                Box(modifier = Modifier.padding(vertical = CustomFoodPadding.padding8)) {

                    // The first outlet's card is passed as mainContent, and the height handed to
                    // dependentContent is applied to the grid, so the grid's height is not fixed
                    // here; the first() call needs a non-empty list, which this branch guarantees.
                    DimensionSubcomposeLayout(
                        rowCount = 2,
                        verticalSpacing = CustomFoodDimension.size48,
                        mainContent = {
                            ItemCategoryContent(
                                navHostController,
                                orderAgain.list.first() as HomeContentData,
                                orderAgain.sectionId
                            )
                        },
                        dependentContent = { height ->
                            LazyHorizontalGrid(
                                rows = GridCells.Fixed(2),
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .height(height),
                                contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                                horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
                                verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
                            ) {
                                // With two fixed rows the grid fills each column top to bottom
                                // before moving right, so five outlets form columns of two, two
                                // and one.
                                items(orderAgain.list.size) { index ->
                                    ItemCategoryContent(
                                        navHostController,
                                        orderAgain.list[index] as HomeContentData,
                                        orderAgain.sectionId
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
