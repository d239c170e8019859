/*
 * Adds the explore screen's rows to a lazy list: a search row, a sticky filter strip and one
 * padded card per dish. When filters are picked, the strip turns them into a filter request and
 * asks the view model to reload only if that request differs from the screen state's current one.
 * Add clicks on a dish card go straight to the caller's callback.
 */
package com.quararo.food.ui.home.explore

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.quararo.food.ui.home.HomeSearchContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.quararo.food.data.network.entity.state.RestaurantsScreenState
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.FilterRequestKt
import com.quararo.food.ui.component.dish.DishCardType1
import com.quararo.food.ui.component.filter.FoodFilterStrip
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.viewmodel.RestaurantsDetailsViewModel

/**
 * Draws one dish card with side padding and top padding, so stacked cards have equal gaps between
 * them.
 */
@Composable
private fun ItemContent(
    info: DishInfo,
    onAddClicked: (info: DishButtonCallBack) -> Unit
) {
    DishCardType1(
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .padding(top = CustomFoodPadding.defaultPadding),
        dishInfo = info,
        onAddClicked = onAddClicked
    )
}

fun LazyListScope.exploreDishData(
    data: List<DishInfo>,
    onAddClicked: (info: DishButtonCallBack) -> Unit
) {
    // Adds one lazy item per index, so index i shows data[i]; an empty list adds no rows.
    items(data.size){
        ItemContent(data[it], onAddClicked)
    }
}

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.exploreFilter(
    type: FilterScreenTypes,
    screenState: RestaurantsScreenState,
    restaurantsDetailsViewModel: RestaurantsDetailsViewModel
) {
    // The header stays pinned at the top while dish rows scroll, and its white background covers
    // the rows passing beneath it.
    stickyHeader {
        FoodFilterStrip(
            modifier = Modifier
                .background(Color.White, shape = RectangleShape)
                .padding(top = CustomFoodPadding.defaultPadding),
            type = type,
            onResult = {
                Log.d("ExploreDishData", "Callback Filters $it")
                val request = FilterRequestKt.toFilterRequest(it)
                // Only reload when the selected filters differ from the current ones
                if (request != screenState.filterRequest) {
                    // screenState is captured when this header is built, so the comparison uses
                    // the filter request from that state.
                    restaurantsDetailsViewModel.requestPromotionRestaurantsDetails(request)
                }
            }
        )
    }
}

fun LazyListScope.exploreSearchItem() {
    // Adds a single non-sticky row, which scrolls away with the content.
    item {
        SearchItem()
    }
}

/** Search caption row above the explore filters, drawn as the home search bar's content. */
@Composable
private fun SearchItem() = HomeSearchContent()
