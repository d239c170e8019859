/*
 * Shows the home area once any pending app-update prompt is settled: MainHomeScreen asks
 * AuthViewModel for the latest version and either shows AppUpdateDialog or goes straight to a
 * Scaffold with a bottom bar and the home NavHost. HomeNavGraph registers the four tab
 * destinations and then merges in nested graphs from NavGraphBuilder extensions, including
 * otherHomeNavGraph below. After the screen enters composition, a LiveData observer on
 * FoodEventBus turns outlet and offer deep links into navigation calls on the same controller.
 */
package com.quararo.food.ui.graph

import android.webkit.WebStorage
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.express.ExpressScreen
import com.quararo.food.ui.home.HomeScreen
import com.quararo.food.ui.home.HomeSeeAllDetailsScreen
import com.quararo.food.ui.home.bottom.BottomNavigationBar
import com.quararo.food.ui.home.groupbydeal_offer.GroupByDealAndOfferDetailScreen
import com.quararo.food.ui.order.MyOrdersScreen
import com.quararo.food.ui.search.master.MasterSearchScreen
import com.quararo.food.ui.wallet.WalletScreen
import com.quararo.food.ui.wallet.coins.CoinWalletScreen
import com.quararo.food.utilis.AppUpdateDialog
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.event.FoodOutletDeepLink
import com.quararo.food.viewmodel.AuthViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
private fun HomeNavGraph(navHostController: NavHostController) {
    NavHost(
        navController = navHostController,
        startDestination = HomeNavScreen.Home.route,
        route = "home_graph",
        builder = {
            composable(route = HomeNavScreen.Home.route) {
                HomeScreen(navHostController)
            }

            composable(route = HomeNavScreen.Express.route) {
                // The composable lambda runs on each composition of this entry, not only on first
                // navigation, so all WebView storage is wiped every time before ExpressScreen
                // renders.
                WebStorage.getInstance().deleteAllData()
                ExpressScreen(navHostController)
            }

            composable(route = HomeNavScreen.Order.route) {
                MyOrdersScreen(navHostController, false)
            }

            composable(route = HomeNavScreen.Wallet.route) {
                WalletScreen(navHostController)
            }

            otherHomeNavGraph(navHostController)
            outletGraph(navHostController)
            exploreGraph(navHostController)
            otherNavGraph(navHostController)
            locationNavGraph(navHostController)
            profileNavGraph(navHostController)
            orderTrackingNavGraph(navHostController)
        }
    )
}

@Composable
fun MainHomeScreen(navHostController: NavHostController = rememberNavController()) {
    val authViewModel: AuthViewModel = koinViewModel()
    // The State holds null until appUpdate emits, which drives the branch below.
    val latestVersionState = authViewModel.appUpdate.observeAsState()

    LaunchedEffect(authViewModel) {
        authViewModel.fetchLatestVersionFromApi()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    var isMainContentVisible by remember { mutableStateOf(false) }

    // Trace: first composition with null sets the flag true and shows the content. A response that
    // arrives later then shows the dialog over visible content. Only a value present at first
    // composition keeps the content hidden until the dialog's callback runs.
    latestVersionState.value?.let {
        AppUpdateDialog(response = it) {
            isMainContentVisible = true
        }
    } ?: run {
        isMainContentVisible = true
    }
    if (isMainContentVisible) {
        Scaffold(
            bottomBar = {
                BottomNavigationBar(navHostController)
            },
            content = { paddingValues ->
                Box(modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())) {
                    HomeNavGraph(navHostController)
                }
            })
    }

    // The Unit key runs this once each time MainHomeScreen enters composition. Re-entry is handled
    // by registerEventBus clearing earlier observers.
    LaunchedEffect(key1 = Unit, block = {
        //Handle multiple deep link
        registerEventBus(lifecycleOwner, navHostController)
    })
}

/**
 * Arguments missing from the back-stack entry fall back to empty strings. For example,
 * "<route>/42?sectionId=7" yields promoId "42", sectionId "7", and empty title and description.
 */
fun NavGraphBuilder.otherHomeNavGraph(navHostController: NavHostController) {
    // promoId is a required path segment. The query parameters may be omitted, which is how the
    // deep-link handler reaches this route with only an id.
    composable(
        route = HomeNavScreen.Home.OfferDetail.route + "/{promoId}?sectionId={sectionId}&title={title}&description={description}"
    ) {
        val promoId = it.arguments?.getString("promoId").orEmpty()
        val sectionId =
            it.arguments?.getString("sectionId").orEmpty()
        val title = it.arguments?.getString("title").orEmpty()
        val description =
            it.arguments?.getString("description").orEmpty()
        GroupByDealAndOfferDetailScreen(
            navHostController,
            promoId,
            sectionId,
            title,
            description
        )
    }

    composable(route = HomeNavScreen.Home.MasterSearch.route) {
        MasterSearchScreen(navHostController)
    }

    composable(route = HomeNavScreen.Home.CoinWallet.route) {
        CoinWalletScreen(navHostController = navHostController)
    }

    composable(
        route = HomeNavScreen.Home.SellAll.route + "/{promoId}?sectionId={sectionId}"
    ) {
        val promoId = it.arguments?.getString("promoId").orEmpty()
        val sectionId =
            it.arguments?.getString("sectionId").orEmpty()
        HomeSeeAllDetailsScreen(navHostController, promoId, sectionId)
    }
}

/**
 * Routes deep link events from [FoodEventBus] to the home navigation.
 */
private fun registerEventBus(
    lifecycleOwner: LifecycleOwner,
    navHostController: NavHostController
) {
    FoodLog.i("MainHomeScreen", "registerEventBus homeDeepLinkEventBus")
    // Removing first keeps at most one observer per owner, so one event triggers one navigation.
    FoodEventBus.INSTANCE.homeDeepLinkEventBus.removeObservers(lifecycleOwner)
    FoodEventBus.INSTANCE.homeDeepLinkEventBus.observe(lifecycleOwner) { t ->
        FoodLog.i("MainHomeScreen", "registerEventBus callback ${t.type} ${t.data}")
        when (t.type) {
            FoodEventType.OUTLET -> {
                // Events whose data is not a FoodOutletDeepLink are dropped without navigating.
                val link = t.data as? FoodOutletDeepLink ?: return@observe
                // runCatching swallows any exception from navigation, such as an unknown route, so
                // a bad link leaves the current screen in place.
                runCatching {
                    navHostController.navigateToOutletScreen(
                        OutletNav(outletId = link.id, source = "Deeplink click")
                    )
                }
            }

            FoodEventType.OFFER -> {
                val link = t.data as? FoodOutletDeepLink ?: return@observe
                runCatching {
                    // Only the promoId path segment is filled. The offer screen then reads
                    // sectionId, title and description as empty strings.
                    navHostController.navigate("${HomeNavScreen.Home.OfferDetail.route}/${link.id}")
                }
            }

            else -> {}
        }

    }
}
