/*
 * Adds the recent-searches section to a lazy list. It adds a header row with a clear action, then
 * one clickable row for each saved search, then a bottom spacer, in that order. The view model is
 * used only to clear the history. The navigation controller sends each tapped row to either an
 * outlet screen or a category screen.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.database.entity.RecentSearch
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.contentItem
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToCategoryDetails
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.home.MasterSearchViewModel

/**
 * The list is read by position, both when a row is drawn and when it is clicked, so the same list
 * instance drives the labels and the navigation targets.
 */
fun LazyListScope.masterRecentSearchView(
    masterRecentSearch: List<RecentSearch>,
    masterSearchViewModel: MasterSearchViewModel,
    navHostController: NavHostController
) {
    item {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = CustomFoodPadding.defaultPadding)
                    .weight(1f),

                text = stringResource(R.string.recent_searches),
                color = FoodTheme.colorScheme.onSurface,
                style = FoodTheme.typography.titleMedium
            )

            // The padding before clickableDebounce sits outside the tap area. The padding after it
            // is inside, which makes the touch target larger than the text.
            Text(
                modifier = Modifier
                    .padding(end = CustomFoodPadding.padding8)
                    .clickableDebounce {
                        // This only asks the view model to clear. The rows here change only when
                        // the caller recomposes with a new list.
                        masterSearchViewModel.clearRecentSearches()
                    }
                    .padding(horizontal = CustomFoodPadding.padding8, vertical = CustomFoodPadding.padding4),
                text = stringResource(R.string.clear).uppercase(),
                color = FoodTheme.colorScheme.primary,
                style = CustomFoodTextStyle.textStyleHeavy12
            )

        }
    }

    // Rows are keyed by index with no stable key. An empty list draws no rows, but the header and
    // the spacer still show.
    items(masterRecentSearch.size) {
        Row(
            modifier = Modifier
                .padding(top = 4.dp)
                .clickableDebounce {
                    // The index is resolved when the click happens, against the list captured at
                    // composition.
                    masterRecentSearch[it].let { search ->
                        if (
                            search.isOutlet()
                        ) {
                            // isOutlet picks the route. Outlets open by id alone. Other entries
                            // open category details and pass the entry's name as the title. Both
                            // routes tag the source as "Search".
                            navHostController.navigateToOutletScreen(
                                OutletNav(
                                    outletId = search.id,
                                    source = "Search"
                                )
                            )
                        } else {
                            navHostController.navigateToCategoryDetails(
                                categoryId = search.id,
                                title = search.name,
                                source = "Search"
                            )
                        }
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it. The null
            // description marks the icon as decorative.
            Icon(
                modifier = Modifier
                    .padding(start = CustomFoodPadding.defaultPadding),
                painter = painterResource(R.drawable.ic_recently_viewed_16dp),
                contentDescription = null,
                tint = Color.Unspecified
            )

            Content(true) {
                Text(
                    modifier = Modifier
                        .padding(
                            start = CustomFoodPadding.padding8,
                            end = CustomFoodPadding.defaultPadding
                        ),
                    text = masterRecentSearch[it].name,
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.titleSmall
                )
            }
        }
    }

    // Adds a gap below the last row so the section does not butt against whatever follows.
    contentItem {
        Spacer(modifier = Modifier.height(CustomFoodPadding.defaultPadding))
    }
}
