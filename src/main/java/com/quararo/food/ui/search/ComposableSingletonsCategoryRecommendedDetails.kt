/*
 * Keeps one stored composable lambda that draws the localized recommended-for-you section header
 * with default horizontal padding.
 */
package com.quararo.food.ui.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodPadding

object ComposableSingletonsCategoryRecommendedDetails {
    /**
     * The LazyItemScope receiver means this can only run inside a lazy list item, such as content
     * given to item in a LazyColumn.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                title = stringResource(id = R.string.recommended_for_you),
                modifier =
                    Modifier
                        .padding(horizontal = CustomFoodPadding.defaultPadding)
            )
        }
}
