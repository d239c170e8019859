/*
 * Composable lambdas for the search bar: two ColumnScope lambdas that both render
 * HomeSearchContent, and a titleSmall placeholder text with end padding.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

object ComposableSingletonsHomeSearchBar {
    internal val lambda1: @Composable (ColumnScope.() -> Unit) = { HomeSearchContent() }

    /**
     * This has the same body as lambda1 but is a separate object, so the two lambdas are not equal
     * by reference.
     */
    internal val lambda2: @Composable (ColumnScope.() -> Unit) = { HomeSearchContent() }

    internal val lambda3: @Composable (() -> Unit) = { Text(text = stringResource(R.string.master_search_placeholder), modifier = Modifier.padding(end = CustomFoodPadding.defaultPadding), style = FoodTheme.typography.titleSmall) }
}
