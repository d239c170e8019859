/*
 * Two fixed composable lambdas: a lazy list item that shows NutritionalBottomInfo, and one that
 * builds a NavController and opens HomeSeeAllDetailsScreen with literal promo and section ids.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.outlet.NutritionalBottomInfo

object ComposableSingletonsHomeSeeAllDetailsScreen {
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = { NutritionalBottomInfo() }

    internal val lambda2: @Composable (() -> Unit) = { val navController = rememberNavController(); HomeSeeAllDetailsScreen(navController, "promoId", "sectionId") }
}
