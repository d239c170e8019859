package com.quararo.food.ui.search

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quararo.food.R

/**
 * Each tab pairs a label resource with its content; both current screens ignore the
 * NavHostController.
 */
sealed class CategoryNavigationItem(
    @StringRes var title: Int,
    val screen: @Composable (NavHostController) -> Unit
) {
    data object Restaurant : CategoryNavigationItem(R.string.restaurant, {
        RestaurantSearchScreen()
    })

    data object Dishes : CategoryNavigationItem(R.string.dishes, {
        DishesSearchScreen()
    })
}
