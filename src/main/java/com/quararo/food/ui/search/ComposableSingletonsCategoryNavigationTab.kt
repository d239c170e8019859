/*
 * Holds stored composable lambdas for a category navigation tab: the icon and divider take no
 * input, while two take a NavHostController and pass it on to a restaurants or dishes details
 * composable.
 */
package com.quararo.food.ui.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.FoodTheme

object ComposableSingletonsCategoryNavigationTab {
    internal val lambda1: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "Clear",
                tint = FoodTheme.colorScheme.onTertiary
            )
        }

    internal val lambda2: @Composable () -> Unit =
        {
            HorizontalDivider()
        }

    /**
     * Uses the controller from its caller instead of remembering one, so navigation shares the
     * caller's back stack.
     */
    internal val lambda3: @Composable (NavHostController) -> Unit =
        {
            CategoryRestaurantsDetails(it)
        }

    internal val lambda4: @Composable (NavHostController) -> Unit =
        {
            CategoryDishesDetails(it)
        }
}
