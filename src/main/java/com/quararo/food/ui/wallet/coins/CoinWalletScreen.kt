/*
 * Shows a coin wallet screen: a top bar whose back action pops the navigation stack, a header and
 * optional banner built from wallet details collected from the view model, then a paged list of
 * transactions. Wallet details are requested on first composition only when no value is held yet.
 * Transaction pages are requested from the same view model as the user scrolls near the end of the
 * list. That view model's transaction screen state drives the empty view, the rows and the
 * progress or error footer.
 */
package com.quararo.food.ui.wallet.coins

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.CoinWalletDetails
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.addItem
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.noRestaurantView
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.quararo.food.viewmodel.CoinWalletViewModel
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoinWalletScreen(navHostController: NavHostController, isTopBar: Boolean = true) {
    val listState = rememberLazyListState()
    val viewModel = koinViewModel<CoinWalletViewModel>()
    // Only an Either.Right value carries data; null or any other value leaves the header with null
    // and hides the banner.
    val walletDetails by viewModel.walletDetails.collectAsState()

    LaunchedEffect(Unit) {
        // Skips the request when the view model already holds a value from an earlier load.
        if (walletDetails == null) {
            viewModel.getWalletDetails()
        }
    }
    //paginator logic
    val shouldStartPaginate = remember {
        // Recomputes only when the states it reads change. With 20 items and the last visible
        // index at 18, 18 >= 20 - 2 is true, so the next page is due. With no visible items, the
        // -9 fallback keeps the check false, since a total of 0 gives -9 >= -2.
        derivedStateOf {
            // Once the paginator reports PAGE_REACHED, further scrolling never asks for more
            // pages.
            if (viewModel.walletTransactionScreenState.paginatorState == PaginatorState.PAGE_REACHED) {
                false
            } else {
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: -9) >= listState.layoutInfo.totalItemsCount - 2
            }
        }
    }
    // Keyed on the boolean, so this reruns only when it flips, plus once on first composition,
    // which loads the first page. Later pages load only while the flag is true.
    LaunchedEffect(shouldStartPaginate.value) {
        // Requiring an IDLE paginator keeps a second request from starting while one is under way.
        // The empty-items check lets the first page load even though the flag starts false.
        if (FoodSharedPrefUtil.isLoggedIn &&
            viewModel.walletTransactionScreenState.paginatorState == PaginatorState.IDLE &&
            (shouldStartPaginate.value || viewModel.walletTransactionScreenState.items.isEmpty())
        ) {
            viewModel.getTransactionDetails()
        }
    }
    Scaffold(
        topBar = {
            FoodTopBar(
                R.string.yumzy_coins_wallet,
                Modifier.background(
                    Brush.verticalGradient(listOf(Color.Black, CustomFoodColor.deepBrown))
                ),
                Color.Transparent,
                {
                    navHostController.popBackStack()
                },
                isTopBar
            )
        },
        modifier = Modifier.fillMaxSize()
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = padding.calculateTopPadding()
                )
        ) {
            // The header gets null for any state other than a successful Either.Right.
            CoinWalletHeader(walletDetails = (walletDetails as? Either.Right<CoinWalletDetails>)?.response)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                (walletDetails as? Either.Right<CoinWalletDetails>)?.response?.banner?.let { banner ->
                    item {
                        CoinWalletBanner(banner, navHostController)
                    }
                }
                addItem {
                    // Gap between the optional banner and the transaction rows.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                viewModel.walletTransactionScreenState.run {
                    noRestaurantView(
                        screenState = this,
                        hasAttachedAny = items.isEmpty(),
                        title = R.string.no_transaction_found,
                        errorMessage = R.string.start_ordering_to_earn_coin
                    )
                    // One row per transaction already loaded into the screen state. Each new page
                    // extends this list and moves the scroll threshold.
                    items(items) { product ->
                        CoinWalletTransactionItem(transactionDetails = product)
                    }
                    // The trailing slot receives the same screen state, and its retry callback
                    // asks the view model for the transaction page again.
                    progressAndErrorView(screenState = this, shouldExtendList = items.isEmpty()) {
                        viewModel.getTransactionDetails()
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun CoinWalletScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        // The preview builds its NavHostController from the preview context, so the back action
        // has a controller to pop.
        CoinWalletScreen(navHostController = NavHostController(LocalContext.current))
    }
}
