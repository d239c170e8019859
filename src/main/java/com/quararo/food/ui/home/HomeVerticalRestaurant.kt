/*
 * Adds home-screen sections to a lazy list: one large outlet card for each HomeContentData entry,
 * and a section that holds a filter strip whose chosen filters are passed out through onResult.
 * Tapping a card builds an OutletNav from that entry and navigates with the NavHostController that
 * the caller passes in.
 */
package com.quararo.food.ui.home

import android.annotation.SuppressLint

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import androidx.navigation.NavHostController

import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.ui.component.filter.FoodFilterStrip
import com.quararo.food.ui.component.outlet.OutletCardLarge
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@SuppressLint("UnrememberedMutableState")
fun LazyListScope.homeVerticalRestaurants(
    navHostController: NavHostController, data: List<HomeContentData>
) {
    // Items are addressed only by position, so each card's identity follows its index in data, not
    // the entry itself.
    items(data.size) { index ->
        ItemCategoryContent(navHostController,data[index])
    }
}

@SuppressLint("UnrememberedMutableState")
fun LazyListScope.homeVerticalRestaurantsFilter(onResult:(Map<String, Array<String>>)->Unit) {
    item(content = ComposableSingletonsHomeVerticalRestaurant.lambda1)
    // The filter strip is a separate item placed after the preceding item, with no key or content
    // type, so it is tracked by position.
    item(key = null, contentType = null) {
            FoodFilterStrip(
                modifier=Modifier.padding(vertical = CustomFoodPadding.defaultPadding),
                type = FilterScreenTypes.HOME,
                onResult=onResult
            )
    }
}

@Composable
private fun ItemCategoryContent(navHostController: NavHostController, data: HomeContentData) {
    // Null promoId and sectionId become empty strings, and source is always the fixed label, so
    // the outlet screen can tell which section the tap came from.
    OutletCardLarge(modifier = Modifier
        .padding(horizontal = CustomFoodPadding.padding8)
        .padding(top = CustomFoodPadding.padding8), outletInfo = data.getOutletInfo(), onCardClick = {
        val nav = OutletNav(
            outletId = data.getOutletInfo().id,
            source = "Restaurants around you",
            promoId = data.promoId ?: "",
            sectionId = data.sectionId ?: "",
            title = data.title,
            description = data.subTitle
        )
        navHostController.navigateToOutletScreen(outletNav = nav)
    })
}


/**
 * The preview renders only the theme, with no content inside it.
 */
@Preview
@Composable
private fun HomeVerticalRestaurantsPreview() {
    FoodTheme {
    }
}
