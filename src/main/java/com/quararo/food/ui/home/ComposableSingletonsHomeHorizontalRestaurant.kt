/*
 * Two fixed composable lambdas for the horizontal restaurant section: an arrow icon labelled by
 * the string it receives, and a LazyColumn that runs homeHorizontalRestaurants with a minimal
 * HomeLanding and no items.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.quararo.food.data.network.entity.api.HomeLanding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowRight

object ComposableSingletonsHomeHorizontalRestaurant {
    internal val lambda1: @Composable ((String) -> Unit) = { Icon(imageVector = Icons.Filled.ArrowRight, contentDescription = it, tint = FoodTheme.colorScheme.tertiary) }

    /**
     * The NavController is remembered outside LazyColumn because its item builder is not
     * composable.
     */
    internal val lambda2: @Composable (() -> Unit) = { val navHostController = rememberNavController(); LazyColumn { homeHorizontalRestaurants(navHostController, HomeLanding("", "", "3100", null, emptyList()), emptyList()) } }
}
