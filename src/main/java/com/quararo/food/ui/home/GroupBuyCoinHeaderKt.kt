/*
 * Adds one lazy-list item that holds two tappable gradient tiles of equal width. The left tile
 * opens the offer detail route for the top icon listing, and the right tile opens the coin wallet.
 * Each tile is a Row with a brown gradient in the theme's large shape and one untinted icon. Taps
 * pass through clickableDebounce to the navHostController the caller supplies.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

fun LazyListScope.groupBuyAndCoinHeader(navHostController: NavHostController) {
    // Both tiles sit in a single item, so they scroll together as one list row.
    item {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Padding comes before background, so the margin stays outside the gradient. With end
            // 8 here and start 8 on the right tile, the gap between the tiles is 16.
            Row(
                modifier = Modifier
                    .padding(
                        start = CustomFoodPadding.defaultPadding,
                        top = CustomFoodPadding.padding24,
                        end = CustomFoodPadding.padding8,
                        bottom = CustomFoodPadding.padding24
                    )
                    .weight(0.5F)
                    .background(
                        brush = Brush.horizontalGradient(listOf(CustomFoodColor.brown, CustomFoodColor.deeperBrown)),
                        shape = FoodTheme.shapes.large
                    )
                    .clickableDebounce {
                        // The route gets a fixed "/top-icon-listing" segment after the base route,
                        // so the destination has to accept one path segment after it.
                        navHostController.navigate(HomeNavScreen.Home.OfferDetail.route + "/top-icon-listing")
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified leaves the drawable's own colours untouched.
                Icon(
                    painter = painterResource(id = R.drawable.ic_hot_deals),
                    contentDescription = null,
                    modifier = Modifier.height(IntrinsicSize.Min),
                    tint = Color.Unspecified
                )
            }
            // The weight of 0.5 on each tile gives the two tiles equal shares of the row width
            // after padding.
            Row(
                modifier = Modifier
                    .padding(
                        start = CustomFoodPadding.padding8,
                        top = CustomFoodPadding.padding24,
                        end = CustomFoodPadding.defaultPadding,
                        bottom = CustomFoodPadding.padding24
                    )
                    .weight(0.5F)
                    .background(
                        brush = Brush.horizontalGradient(listOf(CustomFoodColor.brownChocolate, CustomFoodColor.rootBeer)),
                        shape = FoodTheme.shapes.large
                    )
                    .clickableDebounce {
                        // The plain wallet route is used here, with no extra path segment.
                        navHostController.navigate(HomeNavScreen.Home.CoinWallet.route)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_yumzy_coins),
                    contentDescription = null,
                    modifier = Modifier.height(IntrinsicSize.Min),
                    tint = Color.Unspecified
                )
            }
        }
    }
}
