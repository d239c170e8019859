/*
 * Two fixed composable lambdas for the explore section: a padded header used as lazy list item
 * content, and a LazyColumn that runs homeExplore with an empty list.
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
import com.quararo.food.viewmodel.AnalyticsViewModel
import org.koin.androidx.compose.koinViewModel

object ComposableSingletonsHomeExplore {
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = { SectionHeader(stringResource(R.string.explore), Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)) }

    /**
     * The NavController and the Koin-provided AnalyticsViewModel are obtained before LazyColumn
     * because its item builder is not composable and cannot call them.
     */
    internal val lambda2: @Composable (() -> Unit) = { val navHostController = rememberNavController(); val analyticsViewModel = koinViewModel<AnalyticsViewModel>(); LazyColumn { homeExplore(navHostController, emptyList(), "sectionId", analyticsViewModel) } }
}
