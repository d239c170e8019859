/*
 * Draws a small badge: the group-buy icon and a localized header on a gradient pill. Background
 * and padding are chained onto the caller's modifier, so the caller sets its size and position.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/** Group-buy badge on dish and outlet cards: icon and "Group buy" on the group-buy gradient. */
@Composable
fun GroupBuyDeal(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it adds lies outside the gradient. The
    // background is applied before the horizontal padding, so the gradient also fills that 4-unit
    // padding on each side.
    Row(
        modifier.background(CustomFoodColor.groupBuyGradiant, FoodTheme.shapes.large)
            .padding(horizontal = CustomFoodPadding.padding4),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified leaves the drawable's own colours untinted. A null content description
        // marks the icon as decorative, so the text beside it carries the meaning.
        Icon(painterResource(R.drawable.ic_group_buy_primary), null, Modifier.size(CustomFoodDimension.size16), Color.Unspecified)
        // The text colour is fixed to onSurface, whatever the gradient behind it.
        Text(stringResource(R.string.group_buy_header), color = FoodTheme.colorScheme.onSurface, style = FoodTheme.typography.labelMedium)
    }
}
