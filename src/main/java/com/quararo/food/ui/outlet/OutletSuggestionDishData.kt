/*
 * Renders a "pair it up with" suggestion section: an optional white strip with an arrow icon, a
 * title, and a horizontally scrolling row of dish cards. Each card keeps its own bottom-sheet
 * state, so a click that is not an add or remove opens a dish sheet for that card only. Dismissing
 * the sheet clears that state.
 */
package com.quararo.food.ui.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.component.dish.DishCardType5
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Cards appear in the order of pairItUp; an empty list still shows the title above an empty row.
 */
@Composable
fun OutletSuggestionDishData(
    pairItUp: List<DishInfo>,
    showArrowIcon: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = CustomFoodPadding.padding8)
            .background(CustomFoodColor.lightGrey)
    ) {
        // The arrow is tinted with the same light grey as the column background, so on the white
        // strip it reads as part of the grey section below it.
        if (showArrowIcon) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.White)) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_tooltip_arrow),
                    contentDescription = stringResource(id = R.string.pair_it_up_with),
                    Modifier.align(Alignment.TopEnd).padding(end = 55.dp),
                    tint = CustomFoodColor.lightGrey
                )
            }
        }
        Text(
            text = stringResource(id = R.string.pair_it_up_with),
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPadding),
            color = FoodTheme.colorScheme.onBackground,
            style = FoodTheme.typography.titleMedium
        )

        // The row is lazy, so cards are composed only as they scroll into view, spaced by
        // defaultPadding.
        LazyRow(
            contentPadding = PaddingValues(all = CustomFoodPadding.defaultPadding),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
        ) {
            pairItUp.forEach {
                // Items are added one by one without keys, so their remembered state follows list
                // position rather than dish identity.
                item {
                    SuggestionDishItemContent(it)
                }
            }
        }
    }
}

@Composable
@Preview
private fun OutletSuggestionDishDataPreview() {
    FoodTheme {
    }
}

@Composable
private fun SuggestionDishItemContent(info: DishInfo) {
    // Remembered per card; null means no sheet is shown, and a non-null value is both the trigger
    // and the data for the sheet.
    var dishBottomSheet by remember { mutableStateOf<DishButtonCallBack?>(null) }
    DishCardType5(dishInfo = info, onAddClicked = {
        // Add/remove clicks are handled in place; other clicks open the bottom sheet
        if (!listOf(ClickButtonType.ADDED, ClickButtonType.REMOVED)
                .contains(it.clickButtonType)
        ) {
            dishBottomSheet = it
        }
    })

    // The sheet exists only while the state is non-null; onDismiss sets it back to null, which
    // removes the sheet on the next recomposition.
    dishBottomSheet?.let {
        DishButtonScreen(
            dishButtonCallBack = it,
            onDismiss = {
                dishBottomSheet = null
            })
    }
}
