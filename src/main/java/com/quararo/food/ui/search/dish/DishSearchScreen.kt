/*
 * Shows dish search results for one search target and keeps them tied to the cart. The view model
 * supplies the query text, a loading flag and the result as an Either, and this screen seeds it
 * with the navigation arguments once. The top bar sends text edits back to the view model, and the
 * body shows progress, an error with retry, or a list. Add taps on a card either reveal pairing
 * suggestions under that dish or open a dish bottom sheet. A cart footer appears when the current
 * cart belongs to the searched id.
 */
package com.quararo.food.ui.search.dish

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.SearchType
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.ErrorFullView
import com.quararo.food.ui.component.ErrorNoMatch
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.component.dish.DishCardType2
import com.quararo.food.ui.component.search.TopBarSearchView
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.graph.navigateToCheckoutScreen
import com.quararo.food.ui.outlet.OutletCartFooter
import com.quararo.food.ui.outlet.OutletSuggestionDishData
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.quararo.food.viewmodel.DishSearchViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun DishSearchScreen(
    navHostController: NavHostController,
    searchId: String,
    searchType: SearchType,
    searchHint: String,
    searchName: String
) {
    FoodLog.i("OutletSearchScreen", "Init OutletSearchScreen")
    val analyticsViewModel: AnalyticsViewModel = koinViewModel()
    val dishSearchViewModel: DishSearchViewModel = koinViewModel()
    val loading by dishSearchViewModel.loading.collectAsState()
    val outletSearch by dishSearchViewModel.search.collectAsState()

    // LaunchedEffect(Unit) runs when the screen enters composition. The arguments are copied only
    // while the view model's searchId is still empty, so a view model that already holds an id
    // keeps its own search values.
    LaunchedEffect(Unit) {
        if (dishSearchViewModel.searchId.isEmpty()) {
            dishSearchViewModel.searchId = searchId
            dishSearchViewModel.searchType = searchType
            dishSearchViewModel.searchName = searchName
        }
    }
    val searchText by dishSearchViewModel.searchText.collectAsState()
    // The list starts as empty until the LiveData emits, so no footer is shown before cart data
    // arrives; only the first cart in the list is considered below.
    val cartWithDishList by CartManager.getCartWithDishesLiveData().observeAsState(emptyList())

    Scaffold(modifier = Modifier.imePadding(), topBar = {
        TopBarSearchView(searchText = searchText, searchHint = searchHint, navHostController = navHostController, onSearchTextChange = {
            dishSearchViewModel.onSearchTextChange(it)
        }, onCloseClicked = {
            dishSearchViewModel.onSearchTextChange("")
        }, searchList = {
            val searchSize = (outletSearch as? Either.Right)?.response?.let {
                (it as List<*>).size
            } ?: 0
            if (searchSize > 0) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
                Text(
                    text = stringResource(R.string.items_matching, searchSize),
                    modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding8),
                    color = FoodTheme.colorScheme.primary,
                    style = FoodTheme.typography.bodyLarge
                )
            }
        })
    }, bottomBar = {
        cartWithDishList.firstOrNull()?.let {
            // The footer needs both a matching outlet and at least one dish. A cart from another
            // outlet, or an empty cart, shows nothing.
            if (it.cart.outletId == searchId && it.dishes.isNotEmpty()) {
                OutletCartFooter(outletName = searchName, cartWithDish = it, onclick = {
                    analyticsViewModel.initCartClickedEvent()
                    navHostController.navigateToCheckoutScreen(true)
                })
            }
        }
    }, contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top)) {
        // The Scaffold padding is applied here for the progress and error views, while Content
        // receives the raw PaddingValues and applies them itself.
        val modifier = Modifier.padding(it)
        // Loading takes precedence over any held result. When not loading, any value of
        // outletSearch that is neither Right nor Left renders an empty body.
        if (loading) ProgressView(modifier)
        else when (val search = outletSearch) {
            is Either.Right -> Content(it, searchText.trim(), search.response, searchType)
            is Either.Left -> ErrorFullView(modifier, search.error.message) { dishSearchViewModel.onSearchRetry() }
            else -> {}
        }
    }
}

/**
 * Preview with empty strings and EXPLORE, so dish cards would show outlet names.
 */
@Preview
@Composable
private fun OutletSearchScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        DishSearchScreen(
            navHostController = rememberNavController(),
            searchId = "",
            searchType = SearchType.EXPLORE,
            searchHint = "",
            searchName = ""
        )
    }
}

/**
 * The trimmed query is passed down as highlighted text for each card. An empty result list shows
 * the no-match view instead of the list.
 */
@Composable
private fun Content(paddingValues: PaddingValues, query: String, searchList: List<DishInfo>, searchType: SearchType) {
    FoodLog.i("OutletSearchScreen", "Init Content")

    // Holds the id of the last dish reported as ADDED. Being a single value, at most one dish
    // shows suggestions at a time, and a later ADDED moves them; REMOVED leaves it unchanged.
    var suggestionDishId: String? by remember { mutableStateOf(null) }

    if (searchList.isEmpty()) ErrorNoMatch(
        Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding32)
    )
    else {
        // Set for every click type other than ADDED and REMOVED. While non-null, the bottom sheet
        // is shown, and dismissing it resets this to null.
        var dishBottomSheet by remember { mutableStateOf<DishButtonCallBack?>(null) }
        LazyColumn(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // Each dish emits its card item, then possibly a suggestion item right after it. For
            // example, three dishes with one of them added and having pairings give four list
            // items.
            for (info in searchList) {
                item {
                    SearchDishBody(info = info,
                                   query,
                                   isOutletName = searchType == SearchType.EXPLORE,
                                   onAddClicked = { dishButtonCallBack ->
                                       when (dishButtonCallBack.clickButtonType) {
                                           ClickButtonType.REMOVED -> {
                                           }

                                           ClickButtonType.ADDED -> {
                                               suggestionDishId = dishButtonCallBack.dishInfo.id
                                           }

                                           else -> {
                                               dishBottomSheet = dishButtonCallBack
                                           }
                                       }
                                   })
                }
                // The suggestion row appears only under the dish whose id matches and only if it
                // has pairing data, so adding a dish without pairings adds no row.
                if (suggestionDishId == info.id && info.pairItUp.isNotEmpty()) item {
                    OutletSuggestionDishData(
                        pairItUp = info.pairItUp
                    )
                }
            }
        }
        dishBottomSheet?.let { data ->
            DishButtonScreen(dishButtonCallBack = data, onDismiss = { dishBottomSheet = null })
        }
    }
}


/**
 * Wraps DishCardType2 with fixed padding and forwards the highlight text, the outlet-name flag and
 * the add callback unchanged.
 */
@Composable
private fun SearchDishBody(info: DishInfo, highlightedText: String? = null, isOutletName: Boolean = false, onAddClicked: (DishButtonCallBack) -> Unit) =
    DishCardType2(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding8),
        dishInfo = info,
        showOutletName = isOutletName,
        highlightedText = highlightedText,
        onAddClicked = onAddClicked,
    )
