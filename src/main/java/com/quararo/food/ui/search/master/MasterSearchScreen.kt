/*
 * Renders a search screen whose list changes with the current query. With a blank query it shows
 * recent, trending and popular entries; otherwise it shows the results for the query, or an error
 * view with a retry action. All state comes from MasterSearchViewModel flows collected as Compose
 * state, so each emission recomposes the list. Text edits go straight to the view model. Picking
 * any entry goes through navigate, which records it as a recent search and then opens either an
 * outlet screen or a category screen.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.MasterPreSearch
import com.quararo.food.data.network.entity.api.MasterSearch
import com.quararo.food.data.network.entity.ui.MasterSearchUi
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.ErrorFullView
import com.quararo.food.ui.component.search.TopBarSearchView
import com.quararo.food.ui.graph.navigateToCategoryDetails
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.viewmodel.home.MasterSearchViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun MasterSearchScreen(navHostController: NavHostController) {
    // The view model is supplied by Koin rather than created here, so the pre-search check below
    // can find data this instance already loaded.
    val model: MasterSearchViewModel = koinViewModel()
    val loading by model.loading.collectAsState()
    val masterRecentSearch by model.masterRecentSearch.collectAsState()
    val masterPreSearch by model.masterPreSearch.collectAsState()
    val masterSearch by model.masterSearch.collectAsState()
    val searchText by model.getSearchText().collectAsState()
    // Keyed on Unit, this runs once when the screen enters composition; the null check skips the
    // pre-search request when the view model already holds a result, success or failure.
    LaunchedEffect(Unit) {
        if (masterPreSearch == null) {
            model.masterPreSearch()
        }
    }
    Scaffold(
        topBar = {
            TopBarSearchView(
                searchText = searchText,
                searchHint = stringResource(R.string.master_search_placeholder),
                navHostController = navHostController,
                onSearchTextChange = model::onSearchTextChange,
                onCloseClicked = { model.onSearchTextChange("") },
                searchList = {

                })
        },
        modifier = Modifier.fillMaxSize(),
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Horizontal)
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding()).imePadding(),
            verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
        ) {
            // This item is added before the loading check, so it stays at the top in every state.
            item(content = MasterSearchScreenLambdas.lambda_2)

            // While loading, every search section is hidden and only one extra item is shown.
            if (loading) {
                item(content = MasterSearchScreenLambdas.lambda_3)
            } else {
                when {
                    // isBlank treats whitespace-only input such as "   " as no query, so those
                    // keystrokes keep the recent, trending and popular sections on screen.
                    searchText.isBlank() || searchText.length == 0 -> {
                        if (masterRecentSearch.isNotEmpty()) {
                            masterRecentSearchView(masterRecentSearch, model, navHostController)
                        }
                        // A failed pre-search (Either.Left) shows no error here; only the recent
                        // searches, if any, appear.
                        if (masterPreSearch is Either.Right) {
                            (masterPreSearch as Either.Right<MasterPreSearch>).response.run {
                                // takeIf returns null for an empty list, so an empty trending or
                                // popular list adds nothing to the column.
                                trending.takeIf { it.isNotEmpty() }?.let {
                                    masterTrendingSearchView(it) {
                                        navigate(model, it, searchText, navHostController)
                                    }
                                }
                                popular.takeIf { it.isNotEmpty() }?.let {
                                    masterPopularSearchView(it) {
                                        navigate(model, it, searchText, navHostController)
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        // A null result means no search has finished for this query yet, so the
                        // branch below adds no items.
                        when (masterSearch) {
                            is Either.Left -> {
                                item {
                                    ErrorFullView(
                                        errorMessage = (masterSearch as Either.Left<FoodApiErrorResponse>).error.message
                                    ) {
                                        // Retry is handed to the view model, which decides how to
                                        // repeat the last query.
                                        model.onSearchRetry()
                                    }
                                }
                            }

                            is Either.Right -> {
                                val response = (masterSearch as Either.Right<MasterSearchUi>).response
                                // The results view is always added; when the response is empty the
                                // no-data item is appended after whatever it emits.
                                masterQuerySearchView(response, searchText) {
                                    navigate(model, it, searchText, navHostController)
                                }
                                if (response.isEmpty()) {
                                    noDataView()
                                }
                            }
                            null -> {}
                        }
                    }
                }

            }
        }

    }
}

@Preview(name = "Master Search", showBackground = true, showSystemUi = true)
@Composable
private fun MasterSearchScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
    }
}

private fun navigate(
    model: MasterSearchViewModel,
    search: MasterSearch,
    searchText: String,
    navHostController: NavHostController
) {
    // The entry is saved before navigating, so it already shows among recent searches when the
    // user comes back.
    model.saveRecentSearch(search)
    // Outlets receive the typed query as searchId, while categories receive the entry's id and
    // name; both destinations are tagged with the source "Search".
    if (search.isOutlet()) {
        navHostController.navigateToOutletScreen(OutletNav(
                outletId = search.id, searchId = searchText, source = "Search"
            )
        )
    } else {
        navHostController.navigateToCategoryDetails(search.id, search.name, "Search")
    }

}

/**
 * Adds a single fixed item, used above when a query returns an empty response.
 */
fun LazyListScope.noDataView() {
    item(content = MasterSearchScreenLambdas.lambda_4)
}
