/*
 * Supplies a composable slot that draws the filled location icon, tinted with the theme's
 * secondary colour.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Only start-side padding from the theme's padding set is applied, so the icon is inset from its
 * leading edge alone.
 */
internal val checkoutScreenLambda1: @Composable (Modifier) -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_location_item_filled),
        contentDescription = "",
        tint = FoodTheme.colorScheme.secondary,
        modifier = Modifier.padding(
            start = CustomFoodPadding.defaultPaddingStart
        )
    )
}
