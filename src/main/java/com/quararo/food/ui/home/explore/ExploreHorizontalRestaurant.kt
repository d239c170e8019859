/*
 * Adds an outlets section to a lazy list: a header row with a formatted title, then one row
 * holding a horizontal strip of small outlet cards. Tapping a card goes to the outlet screen with
 * the outlet id, the fixed source "Explore", and the promo id, section id, title and description
 * copied from the given ExploreNav.
 */
package com.quararo.food.ui.home.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.component.outlet.OutletCardNestedSmall
import com.quararo.food.ui.graph.ExploreNav
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodPadding

/**
 * Draws one small outlet card, and its click handler builds the OutletNav route for that outlet.
 */
@Composable
private fun ItemContent(navHostController: NavHostController, info: OutletInfo, nav: ExploreNav) {
    OutletCardNestedSmall(
        outletInfo = info,
        onCardClick = {
            navHostController.navigateToOutletScreen(OutletNav(
                    info.id,
                    source = "Explore",
                    promoId = nav.promoId,
                    sectionId = nav.sectionId,
                    title = nav.title,
                    description = nav.description
                )
            )
        })
}

fun LazyListScope.exploreHorizontalRestaurant(
    navHostController: NavHostController,
    title: String,
    outletInfoList: List<OutletInfo>, exploreNav: ExploreNav
) {
    // The header text comes from a string resource with the title as its argument.
    item {
        SectionHeader(
            title = stringResource(R.string.restaurants_format, title),
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPadding)
        )
    }
    // The whole horizontal strip is one item of the outer list, and only the LazyRow inside it
    // builds its cards lazily.
    item {
        LazyRow(
            modifier = Modifier.padding(vertical = CustomFoodPadding.padding8),
            contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(
                space = CustomFoodPadding.defaultPadding
            )
        ) {
            // Adds one item per outlet in list order, with no keys, so items are tracked by
            // position; an empty list still leaves the padded empty row.
            outletInfoList.forEach {
                item {
                    ItemContent(navHostController = navHostController, info = it, exploreNav)
                }
            }
        }
    }
}
