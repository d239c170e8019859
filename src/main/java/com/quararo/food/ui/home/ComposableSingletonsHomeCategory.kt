/*
 * Two fixed composable lambdas for the category section: a padded section header used as lazy list
 * item content, and a LazyColumn that runs homeCategory with no data.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodPadding

object ComposableSingletonsHomeCategory {
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = { SectionHeader(stringResource(R.string.whats_on_your_mind), Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)) }

    /**
     * With an empty list and a no-op handler, only what homeCategory emits for zero items is
     * drawn.
     */
    internal val lambda2: @Composable (() -> Unit) = { LazyColumn { homeCategory(emptyList(), {}) } }
}
