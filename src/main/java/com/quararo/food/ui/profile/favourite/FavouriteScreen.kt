/*
 * Shows the user's favourite outlets. FavouriteScreen gets a FavouriteViewModel through Koin and
 * reads two of its flows: a loading flag and a favourites result. While loading is true it shows a
 * progress view. After that, a Right result passes its outlet list to BodyContent, and a Left
 * result shows an error view whose retry asks the view model to fetch again. BodyContent draws one
 * card per outlet and then a spacer, or a single empty-state item when the list is empty. Each
 * card has its own menu bottom sheet, and confirming in it asks the view model to remove that
 * outlet from favourites.
 */
package com.quararo.food.ui.profile.favourite

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.ErrorFullView
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.singleItem
import com.quararo.food.ui.component.outlet.OutletCardExtraLarge
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.outlet.bottomsheet.OutletMenuBottomSheet
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.viewmodel.FavouriteViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun FavouriteScreen(navHostController: NavHostController) {
    val viewModel = koinViewModel<FavouriteViewModel>()
    // Starting from true makes the first frame show the progress view before the flow emits, so
    // the result branches are not evaluated until loading turns false.
    val loading by viewModel.loading.collectAsState(true)
    // A null value here is what the effect below treats as nothing fetched yet.
    val getFavInfoResult by viewModel.getFavInfo.collectAsState()

    // Fetch favourites only when nothing has been loaded yet
    LaunchedEffect(Unit) {
        // The Unit key runs this once each time the screen enters composition, so a view model
        // that already holds a result is not asked to fetch again.
        if (getFavInfoResult == null) {
            viewModel.getFavourite()
        }
    }

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            FoodTopBar(
                title = R.string.favourites,
                onNavigationClicked = {
                    navHostController.popBackStack()
                }
            )
        },
        content = { paddingValues ->
            when {
                loading -> {
                    ProgressView(
                        modifier = Modifier.padding(paddingValues)
                    )
                }
                else -> {
                    // Right carries the outlet list; any other value goes to the error branch and
                    // is read as a Left for its message.
                    if (getFavInfoResult is Either.Right) {
                        BodyContent(
                            paddingValues,
                            (getFavInfoResult as Either.Right<List<OutletInfo>>).response,
                            navHostController
                        )
                    } else {
                        // Only the top inset is applied, and retry reuses the same fetch call as
                        // the first load.
                        ErrorFullView(
                            modifier = Modifier.padding(
                                top = paddingValues.calculateTopPadding()
                            ),
                            errorMessage = (getFavInfoResult as Either.Left<FoodApiErrorResponse>).error.message,
                            onRetry = { viewModel.getFavourite() }
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun BodyContent(
    paddingValues: PaddingValues,
    result: List<OutletInfo>,
    navHostController: NavHostController
) {
    // Only the Scaffold's top inset is applied to the list; its bottom inset is not used here.
    LazyColumn(
        modifier = Modifier
            .padding(top = paddingValues.calculateTopPadding())
            .fillMaxWidth(),
        content = {
            if (result.isNotEmpty()) {
                // Each outlet becomes its own lazy item, so three favourites give three cards plus
                // the trailing spacer, four items in all.
                result.forEach { favInfo ->
                    item {
                        FavouriteItemContent(navHostController, favInfo)
                    }
                }
                singleItem(FavouriteScreenComposables.lazyItemSpacer)
            } else {
                // An empty list draws only the empty-state item, with no spacer.
                singleItem(FavouriteScreenComposables.errorNoOrders)
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FavouriteItemContent(navHostController: NavHostController, info: OutletInfo) {
    // This resolves from the current ViewModel store owner, the same one FavouriteScreen uses, so
    // removals go to the view model whose flow feeds this list.
    val viewModel = koinViewModel<FavouriteViewModel>()
    // Remembered per item, so opening one card's sheet leaves every other card's sheet closed.
    var isMenuBottomSheet by remember { mutableStateOf(false) }
    // With skipPartiallyExpanded set, the sheet opens straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    OutletCardExtraLarge(
        modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
            .padding(
                top = CustomFoodPadding.defaultPadding,
                bottom = CustomFoodPadding.defaultPaddingBottom
            ),
        outletInfo = info,
        onCardClick = {
            navHostController.navigateToOutletScreen(OutletNav(info.id, source = "Favourite"))
        },
        onFavouriteClick = {
            isMenuBottomSheet = true
        },
    )

    // The sheet is composed only while the flag is true, so clearing the flag on success or
    // dismiss is what removes it.
    if (isMenuBottomSheet) {
        // onSuccess receives an outlet id, which is passed to removeFavourite before the flag is
        // cleared.
        OutletMenuBottomSheet(
            modalSheetState = sheetState,
            outletInfo = info,
            onSuccess = {
                viewModel.removeFavourite(outletId = it)
                isMenuBottomSheet = false
            },
            onDismiss = {
                isMenuBottomSheet = false
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun FavouriteScreenPreview() {
    // Renders the screen inside the app theme configuration with a fresh nav controller.
    FoodAppConfig.FoodThemeConfig {
        FavouriteScreen(
            navHostController = rememberNavController()
        )
    }
}
