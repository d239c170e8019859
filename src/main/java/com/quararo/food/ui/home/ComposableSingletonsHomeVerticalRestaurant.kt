/*
 * Two fixed composable lambdas for the vertical restaurant list: a padded section header used as
 * lazy list item content, and a LazyColumn that adds homeVerticalRestaurantsFilter and then
 * homeVerticalRestaurants with no data.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodPadding

object ComposableSingletonsHomeVerticalRestaurant {
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = { SectionHeader(stringResource(R.string.restaurants_around_you), Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)) }

    /**
     * Call order inside the LazyColumn sets item order, so the filter entries come before the
     * restaurant entries. The filter gets a no-op callback.
     */
    internal val lambda2: @Composable (() -> Unit) = { val navHostController = rememberNavController(); LazyColumn { homeVerticalRestaurantsFilter({}); homeVerticalRestaurants(navHostController, emptyList()) } }
}
