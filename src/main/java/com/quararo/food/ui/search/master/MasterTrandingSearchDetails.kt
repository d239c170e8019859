/*
 * Contributes search rows to an enclosing lazy list from a list of MasterSearch entries and hands
 * each tapped entry back to the caller. As a LazyListScope extension it only adds items, so it
 * must run inside a lazy list's content block. The rows follow the order of the given list. Two
 * fixed items from MasterTrandingSearchDetailsLambdas bracket the rows, so three entries yield
 * five list items.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.MasterSearch
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2

/**
 * Adds the trending header, one row per entry and a divider to the enclosing lazy list; an empty
 * list still emits both.
 */
fun LazyListScope.masterTrendingSearchView(
    masterTrendingSearch: List<MasterSearch>,
    onClick: (MasterSearch) -> Unit
) {
    // A prebuilt composable lambda is reused here instead of an inline block.
    item(content = MasterTrandingSearchDetailsLambdas.lambda_1)

    // No key is passed, so rows are identified by their position in the list.
    items(masterTrendingSearch) { data ->
        Row(
            modifier = Modifier
                .padding(top = 4.dp)
                .clickableDebounce {
                    // The whole captured entry is passed to the callback, not just its name.
                    onClick(data)
                }
        ) {
            // An Unspecified tint keeps the drawable's own colors instead of the default
            // content-colour tint, and the null description leaves the icon to the adjacent text
            // for accessibility.
            Icon(
                painter = painterResource(id = R.drawable.ic_trending_16dp),
                contentDescription = null,
                modifier = Modifier.padding(start = CustomFoodPadding.defaultPadding),
                tint = r_2.Unspecified
            )
            Content(true) {
                // The start padding spaces the name from the icon, and the end padding keeps it
                // off the row's trailing edge.
                Text(
                    text = data.name,
                    modifier = Modifier.padding(
                        start = CustomFoodPadding.padding8,
                        end = CustomFoodPadding.defaultPadding
                    ),
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.titleSmall
                )
            }
        }
    }

    // This fixed item follows the last row and is emitted even when the list is empty.
    item(content = MasterTrandingSearchDetailsLambdas.lambda_2)
}
