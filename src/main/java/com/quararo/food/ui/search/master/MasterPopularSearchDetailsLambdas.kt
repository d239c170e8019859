/*
 * Keeps one composable block for a lazy list item that draws a fixed heading for popular cuisines
 * and dishes, inset horizontally by the default padding and styled with the theme's medium title
 * type.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

object MasterPopularSearchDetailsLambdas {
    /**
     * The heading is a literal written here, while the other headers in this package are read from
     * string resources.
     */
    internal val `lambda_1` : @androidx.compose.runtime.Composable
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
            Text(
                "Popular Cuisines/Dishes",
                modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
                style = FoodTheme.typography.titleMedium,
                color = FoodTheme.colorScheme.onSurface
            )
        }
}
