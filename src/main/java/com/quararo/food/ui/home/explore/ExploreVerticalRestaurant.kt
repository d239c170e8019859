/*
 * Adds outlet content to a lazy list: exploreVerticalRestaurant emits one large outlet card per
 * entry, and exploreVerticalRestaurantFilter emits a single section header. Each card carries the
 * section's promo, section, source, title and description values through to outlet-screen
 * navigation, so the caller passes them once for the whole list.
 */
package com.quararo.food.ui.home.explore

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.component.outlet.OutletCardExtraLarge
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodPadding

fun LazyListScope.exploreVerticalRestaurant(
    navHostController: NavHostController,
    outletInfoList: List<OutletInfo>,
    promoId: String,
    sectionId: String,
    source: String,
    title: String = "",
    description: String = "",
) {
    // The index is used only to spot the final entry, and an empty list emits no items. For a list
    // of 3, only index 2 gets isLast.
    itemsIndexed(outletInfoList) { index, item ->
        ItemContent(
            navHostController,
            item,
            isLast = index == outletInfoList.size - 1,
            promoId = promoId,
            sectionId = sectionId,
            source = source,
            title = title,
            description = description,
        )
    }
}

@Composable
private fun ItemContent(
    navHostController: NavHostController,
    info: OutletInfo,
    isLast: Boolean = false,
    promoId: String,
    sectionId: String,
    source: String,
    title: String,
    description: String,
) {
    // Top padding is the same on every card; the bottom uses defaultPadding for the last card and
    // defaultPaddingBottom between cards.
    OutletCardExtraLarge(modifier = Modifier
        .padding(horizontal = CustomFoodPadding.defaultPadding)
        .padding(
            top = CustomFoodPadding.defaultPadding,
            bottom = if (isLast) CustomFoodPadding.defaultPadding
            else CustomFoodPadding.defaultPaddingBottom
        ),
        outletInfo = info,
        onCardClick = {
            info.run {
                // Inside run only id is read from the outlet; the other arguments are this
                // function's parameters, which as locals take precedence over any same-named
                // members of the receiver.
                navHostController.navigateToOutletScreen(
                    OutletNav(
                        outletId = id,
                        source = source,
                        promoId = promoId,
                        sectionId = sectionId,
                        title = title,
                        description = description,
                    )
                )
            }
        }
    )
}

fun LazyListScope.exploreVerticalRestaurantFilter(
    title: String
) {
    // The title is substituted into the all_restaurants_format string resource.
    item {
        SectionHeader(
            stringResource(R.string.all_restaurants_format, title),
            Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPadding)
        )
    }
}
