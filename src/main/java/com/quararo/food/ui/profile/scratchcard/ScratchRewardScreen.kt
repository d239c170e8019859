/*
 * Shows the signed-in user's scratch cards in a two-column paginated grid below a header, with a
 * dialog for scratching a card and a bottom sheet for reward details. The card list comes from the
 * screen state of the Koin-provided view model. A derived flag watches the grid's scroll position,
 * and a LaunchedEffect asks the model for another page when that flag flips or when the list is
 * empty. Two nullable state holders decide which overlay is open. Scratching a card redeems it
 * through the model and can lead straight into the details sheet, whose button acts on the card's
 * type.
 */
package com.quararo.food.ui.profile.scratchcard

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ScratchCardApiModel
import com.quararo.food.data.network.entity.api.ScratchCardType
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.openUrl
import com.quararo.food.utilis.extension.progressAndErrorView
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.quararo.food.viewmodel.ScratchRewardViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import org.koin.androidx.compose.koinViewModel

/**
 * Used for the grid's fixed column count.
 */
private const val COLUMN_COUNT = 2

private val span: (LazyGridItemSpanScope) -> GridItemSpan = { GridItemSpan(COLUMN_COUNT) }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScratchRewardScreen(navHostController: NavHostController) {
    val context = LocalContext.current
    val listState = rememberLazyGridState()
    val model = koinViewModel<ScratchRewardViewModel>()
    // Card whose scratch dialog is open; null keeps the dialog hidden, so clearing it closes the
    // dialog.
    var showScratchDialog by remember { mutableStateOf<ScratchCardApiModel?>(null) }
    // Card whose details sheet is open; null hides the sheet. It can be set from a grid tap or
    // after a scratch.
    var showRewardDetailsBottomSheet by remember { mutableStateOf<ScratchCardApiModel?>(null) }
    // Skipping the partial state makes the sheet open straight to full height.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    //Whether we have reached last item
    val shouldStartPaginate by remember {
        // The flag is true only when more pages may exist and the last visible item is within the
        // last two. For example, with 10 items, a last visible index of 8 gives 8 >= 8, which is
        // true, and index 7 gives false. With nothing laid out, the -9 fallback compared with 0 -
        // 2 gives false. derivedStateOf notifies readers only when the boolean changes, not on
        // every scroll frame.
        derivedStateOf {
            model.scratchCardScreenState.paginatorState != PaginatorState.PAGE_REACHED &&
                listState.layoutInfo.visibleItemsInfo.lastOrNull().let {
                    (it?.index ?: -9) >= listState.layoutInfo.totalItemsCount - 2
                }
        }
    }

    // Paginate to get new data
    LaunchedEffect(key1 = shouldStartPaginate) {
        // Keyed on the boolean, so this reruns only when it flips. It also runs on first
        // composition, which loads the first page; later pages load only while the flag is true.
        // The IDLE check keeps a request already in flight from being duplicated.
        if (FoodSharedPrefUtil.isLoggedIn && model.scratchCardScreenState.paginatorState == PaginatorState.IDLE &&
            (shouldStartPaginate || model.scratchCardScreenState.items.isEmpty())
        ) {
            model.getScratchCard()
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FoodTopBar(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(Color.White, CustomFoodColor.deepBrown)
                    )
                ),
                title = R.string.scratchcard_rewards,
                containerColor = Color.White,
                onNavigationClicked = { navHostController.popBackStack() },
            )
        },
    ) { paddingValues ->

        Column(
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header is drawn above both the empty state and the grid.
            ScratchCardHeader(navHostController)
            val scratchCardScreenState = model.scratchCardScreenState
            // The empty state needs both an empty list and the last page reached. During the first
            // load the grid branch is shown, so the footer can show progress or an error.
            if (scratchCardScreenState.items.isEmpty() && scratchCardScreenState.paginatorState == PaginatorState.PAGE_REACHED) {
                // weight(1F) lets the empty view fill the rest of the column. Its action navigates
                // home and pops the back stack up to and including "home_graph".
                NoScratchCard(modifier = Modifier.weight(1F)) {
                    navHostController.navigate(HomeNavScreen.Home.route) {
                        popUpTo("home_graph") { inclusive = true }
                    }
                }
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(COLUMN_COUNT),
                    state = listState,
                    contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
                    verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
                    horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
                ) {
                    // A null key makes items keyed by their position. Every item shares the same
                    // content type.
                    items(
                        items = scratchCardScreenState.items,
                        key = null,
                        contentType = { null }) { item ->
                        ScratchCard(
                            modifier = Modifier.aspectRatio(1F),
                            data = item
                        ) {
                            // An unscratched card opens the scratch dialog. A scratched card opens
                            // details only if isDetails is set; otherwise the tap does nothing.
                            if (!item.scratched) {
                                showScratchDialog = item
                            } else if (item.isDetails) {
                                showRewardDetailsBottomSheet = item
                            }
                        }
                    }
                    // subsequent pages error handling
                    progressAndErrorView(
                        screenState = scratchCardScreenState,
                        shouldExtendList = scratchCardScreenState.items.isEmpty(),
                    ) {
                        // The retry action calls the same load again. shouldExtendList above is
                        // true only while nothing has loaded yet.
                        model.getScratchCard()
                    }
                }
            }
        }
    }

    // Reward Details Bottom Sheet
    showRewardDetailsBottomSheet?.let {
        // The sheet stays open after its button is pressed; only onDismiss clears the state
        // holder.
        ScratchCardBottomSheetDialog(
            it,
            bottomSheetState,
            onDismiss = {
                showRewardDetailsBottomSheet = null
            },
            onButtonClick = { scratchCard ->
                when (scratchCard.cardType) {
                    // For a coupon, the card's action URL is opened only when it is non-empty.
                    ScratchCardType.COUPON -> {
                        val url = scratchCard.action.url
                        if (url.isNotEmpty()) {
                            context.openUrl(url)
                        }
                    }
                    // A wallet card navigates to a profile route. Any other card type leaves the
                    // button with no effect.
                    ScratchCardType.WALLET -> {
                        navHostController.navigate(ProfileNavScreen.YumzyCoins.route)
                    }
                    else -> {}
                }
            },
        )
    }

    // Our Custom Scratch Dialog
    showScratchDialog?.let {
        // Once the card is scratched, the dialog is closed first and the card is redeemed by its
        // scratchId. If the card carries details, the same card then opens the details sheet, so
        // both overlays are never open at once.
        ScratchCardDialog(
            it,
            onDismiss = {
                showScratchDialog = null
            },
            onScratched = { scratchCard ->
                showScratchDialog = null
                model.redeemScratchCard(scratchCard.scratchId)
                if (scratchCard.isDetails) {
                    showRewardDetailsBottomSheet = scratchCard
                }
            },
        )
    }
}

@Preview
@Composable
private fun ScratchCardRewardScreenPreview() {
    // The preview wraps the screen in the app theme and passes a fresh nav controller.
    FoodAppConfig.FoodThemeConfig { ScratchRewardScreen(rememberNavController()) }
}
