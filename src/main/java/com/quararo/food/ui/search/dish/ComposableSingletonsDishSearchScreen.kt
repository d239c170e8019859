package com.quararo.food.ui.search.dish

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.SearchType

object ComposableSingletonsDishSearchScreen {
    /**
     * Fixed sample arguments. Only searchHint comes from string resources when this composes, so
     * it follows the device locale while the ids stay literal.
     */
    internal val lambda1: @Composable () -> Unit =
        {
            DishSearchScreen(
                navHostController = rememberNavController(),
                searchId = "searchId",
                searchType = SearchType.OUTLET,
                searchHint = stringResource(R.string.search_menu),
                searchName = "searchName"
            )
        }
}
