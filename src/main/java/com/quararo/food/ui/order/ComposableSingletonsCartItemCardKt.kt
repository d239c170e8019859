/*
 * Holds two composable lambdas as single shared instances: a small chevron icon whose lambda takes
 * a Modifier parameter, and a block that stacks three CartItemCard entries in a Column. All three
 * cards are built from one sampleDishInfo(true) result and table number 2, so they differ only in
 * id and CartItemViewType. That lets the ORDER_DETAILS, CHECKOUT and RATING layouts be compared on
 * identical dish data.
 */
package com.quararo.food.ui.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.CartItem
import com.quararo.food.data.sample.sampleDishInfo
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material3.Icon

internal object ComposableSingletonsCartItemCardKt {
    /**
     * Chevron-down icon with no content description, sized by size16 and tinted with
     * FoodTheme.colorScheme.secondary.
     */
    internal val lambda1: @Composable (Modifier) -> Unit =
        {
            Icon(
                painterResource(id = R.drawable.ic_chevron_down),
                null,
                Modifier.size(CustomFoodDimension.size16),
                FoodTheme.colorScheme.secondary,
            )
        }

    /**
     * The dish info is computed once, before the Column, so every card below receives the same
     * object. Only the ids "287", "167" and "87" set the three CartItem values apart.
     */
    internal val lambda2: @Composable () -> Unit =
        {
            val dishInfo = sampleDishInfo(true)
            Column {
                CartItemCard(
                    item =
                        CartItem(
                            itemDetail = dishInfo,
                            tableNumber = 2,
                            id = "287",
                        ),
                    viewType = CartItemViewType.ORDER_DETAILS,
                )
                CartItemCard(
                    item =
                        CartItem(
                            itemDetail = dishInfo,
                            tableNumber = 2,
                            id = "167",
                        ),
                    viewType = CartItemViewType.CHECKOUT,
                )
                // The RATING layout comes last, below the order-details and checkout cards.
                CartItemCard(
                    item =
                        CartItem(
                            itemDetail = dishInfo,
                            tableNumber = 2,
                            id = "87",
                        ),
                    viewType = CartItemViewType.RATING,
                )
            }
        }
}
