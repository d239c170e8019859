package com.quararo.food.ui.search

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quararo.food.R

/**
 * Each tab pairs a label resource with its content; both screens navigate with the caller's
 * NavHostController.
 */
sealed class CategoryNavigationItem(
    @StringRes var title: Int,
    val screen: @Composable (NavHostController) -> Unit
) {
    data object Restaurant : CategoryNavigationItem(R.string.restaurant, {
        CategoryRestaurantsDetails(it)
    })

    data object Dishes : CategoryNavigationItem(R.string.dishes, {
        CategoryDishesDetails(it)
    })
}
