/*
 * Keeps two composable blocks for lazy list items in the trending search section: a heading read
 * from the trending-searches string resource and a divider, both inset horizontally by the default
 * padding.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

object MasterTrandingSearchDetailsLambdas {
    internal val `lambda_1` : @androidx.compose.runtime.Composable
    /**
     * Type style and text color come from the app theme, so the heading follows any theme change.
     */
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
                Text(
                    stringResource(id = R.string.trending_searches),
                    modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
                    style = FoodTheme.typography.titleMedium,
                    color = FoodTheme.colorScheme.onSurface
                )
            }

    internal val `lambda_2` : @androidx.compose.runtime.Composable
    /**
     * The same inset divider as the recent-search block, kept here as its own value.
     */
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
                HorizontalDivider(modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
            }
}
