/*
 * Renders an order-again section made of a heading, a horizontally scrolling row of equal-width
 * dish cards and a divider. OutletOrderAgain computes the card width once and hands it, each dish
 * and the shared add callback to DishItemContent, which wraps DishCardType1, so add clicks go
 * straight back to the caller.
 */
package com.quararo.food.ui.outlet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.quararo.food.R
import androidx.compose.ui.unit.dp
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.dish.DishCardType1
import com.quararo.food.ui.component.orderAgainCardWidth
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

@Composable
private fun DishItemContent(
    info: DishInfo,
    cardWidth: Dp,
    onAddClicked: (DishButtonCallBack) -> Unit
) {
    DishCardType1(
        modifier = Modifier.width(
            cardWidth
        ),
        info,
        onAddClicked = onAddClicked
    )
}

@Composable
fun OutletOrderAgain(
    dishInfoList: List<DishInfo>,
    onAddClicked: (DishButtonCallBack) -> Unit
) {
    // Computed once per composition, so every card in the row gets the same width.
    val cardWidth = orderAgainCardWidth().dp
    val padding = CustomFoodPadding

    Column(modifier = Modifier) {

        Text(
            text = stringResource(id = R.string.order_again),
            color = FoodTheme.colorScheme.onBackground,
            style = CustomFoodTextStyle.textStyleBlack18,
            modifier = Modifier.padding(
                horizontal = padding.defaultPadding
            )
        )

        // Content padding puts defaultPadding on all four sides of the row, while spacedBy adds
        // the same gap only between cards.
        LazyRow(
            contentPadding = PaddingValues(padding.defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(padding.defaultPadding)
        ) {
            // Each dish becomes one item with no key; an empty list leaves the row empty but still
            // shows the heading and divider.
            dishInfoList.forEach { info ->
                item {
                    DishItemContent(info, cardWidth, onAddClicked)
                }
            }
        }

        // The divider is inset only at its end edge.
        HorizontalDivider(modifier = Modifier.padding(end = padding.padding8))
    }
}
