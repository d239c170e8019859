/*
 * Keeps one composable block for a lazy list item that draws a horizontal divider, inset on both
 * sides by the default padding.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodPadding

object MasterRecentSearchDetailsLambdas {
    /**
     * Held as a stored value, so each item given it reuses this one block.
     */
    internal val `lambda_1` : @androidx.compose.runtime.Composable
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
            HorizontalDivider(modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
        }
}
