/*
 * Draws the top bar shared by the home and explore screens: an elevated card wrapping a Material 3
 * top app bar whose title is a constraint layout. On the left, a tappable location block opens
 * location selection with a flow tag. On the right, for logged-in home use only, a coin balance
 * opens the coin wallet. The balance comes from CoinWalletViewModel's wallet state, which is
 * requested once when still empty, with a stored preference string as fallback. Callers can stack
 * extra composables under the app bar through the ColumnScope slot.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.CoinWalletDetails
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.viewmodel.CoinWalletViewModel
import com.google.android.gms.maps.model.LatLng
import org.koin.androidx.compose.koinViewModel

/**
 * isFromHome picks the card shape, whether the coin view and back arrow appear, and which flow tag
 * goes to location selection. The locationData default is read from FoodUserManager each time the
 * function is called without that argument, so it reflects the currently selected location.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopBar(
    navHostController: NavHostController,
    isFromHome: Boolean = true,
    isLoggedIn: Boolean = true,
    locationData: LocationData = FoodUserManager.currentSelectedLocation,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    val customFoodDimension = CustomFoodDimension
    val customFoodElevation = CustomFoodElevation
    val customFoodTextStyle = CustomFoodTextStyle
    // Home uses rounded bottom corners so the bar reads as a floating sheet; the explore variant
    // keeps square corners.
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = if (isFromHome) RoundedCornerShape(
            bottomStart = customFoodDimension.size16,
            bottomEnd = customFoodDimension.size16
        ) else RectangleShape,
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = customFoodElevation.defaultElevation
        )
    ) {
        TopAppBar(
            title = {
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    // Two references let the location row and the coin row share the title width.
                    val (locationView, coinView) = createRefs()
                    // The location row spans from the parent's start to the coin row's start.
                    Row(
                        modifier = Modifier.constrainAs(locationView) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(coinView.start)
                            // fillToConstraints gives the location row only the width left beside
                            // the coin row, so long locality text ellipsizes instead of pushing
                            // the balance off screen.
                            width = Dimension.fillToConstraints
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Color.Unspecified keeps the drawable's own colours rather than tinting
                        // it.
                        Icon(
                            modifier = Modifier.padding(top = 4.dp).size(customFoodDimension.size24),
                            painter = painterResource(R.drawable.ic_location_item_filled),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        Content(false) {
                            Column(modifier = Modifier
                                .padding(
                                    start = CustomFoodPadding.padding4,
                                    end = CustomFoodPadding.defaultPaddingEnd
                                )
                                .clickableDebounce(indication = rememberRipple(bounded = false)) {
                                    // The flow tag tells the location screen where the user came
                                    // from: "NAVIGATION_FLOW_HOME" when isFromHome is true, else
                                    // "NAVIGATION_FLOW_EXPLORE".
                                    navHostController.navigateToLocationSelectionScreen(
                                        if (isFromHome) "NAVIGATION_FLOW_HOME" else "NAVIGATION_FLOW_EXPLORE"
                                    )
                                }) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Content(false) {
                                        Text(
                                            text = locationData.name,
                                            style = customFoodTextStyle.textStyleBlack14,
                                            color = FoodTheme.colorScheme.onSurface
                                        )
                                    }
                                    Icon(
                                        painter = painterResource(R.drawable.ic_chevron_down),
                                        contentDescription = null,
                                        modifier = Modifier.padding(top = 4.dp),
                                        tint = FoodTheme.colorScheme.onSurface
                                    )
                                }
                                // The locality is capped at one line with an ellipsis, while the
                                // name above has no line limit.
                                Text(
                                    text = locationData.locality,
                                    style = FoodTheme.typography.bodyLarge,
                                    color = CustomFoodColor.midBlack,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }

                    // The wallet view model is only resolved and collected when both flags are
                    // true, so the explore bar and logged-out users never trigger a wallet
                    // request.
                    if (isFromHome && isLoggedIn) {
                        // koinViewModel resolves the instance from Koin, scoped to the current
                        // ViewModelStoreOwner, so it can hold wallet state that was already
                        // loaded.
                        val viewModel: CoinWalletViewModel = koinViewModel()
                        val walletDetails by viewModel.walletDetails.collectAsState()
                        // Keyed on Unit, the effect runs once when this branch enters composition.
                        // It checks the state at that moment, so a view model that already holds a
                        // result, Right or Left, is not asked to fetch again.
                        LaunchedEffect(key1 = Unit) {
                            if (walletDetails == null) {
                                viewModel.getWalletDetails()
                            }
                        }
                        // Fetched balance when present and non-empty, otherwise the cached one
                        val totalAvailableCoin =
                            (walletDetails as? Either.Right<CoinWalletDetails>)?.response
                                ?.totalAvailableCoins
                                ?.takeIf { it.isNotEmpty() }
                                ?: FoodSharedPrefHelper.getStringData("COINS_TOTAL_AVAILABLE", "0")
                        // Traced fallback: Right with totalAvailableCoins "120" shows 120. Right
                        // with an empty string, Left, or null state all fall through to the
                        // preference value. If that key was never stored, the preference lookup
                        // returns the default "0".
                        Row(
                            modifier = Modifier
                                .constrainAs(coinView) {
                                    // The coin row runs from the location row's end to the
                                    // parent's end and wraps its content, so it keeps its natural
                                    // width.
                                    start.linkTo(locationView.end)
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                }
                                .padding(end = CustomFoodPadding.defaultPadding)
                                .clickableDebounce(indication = rememberRipple(bounded = false)) {
                                    // Opens the coin wallet through the Home graph's route string
                                    // rather than a helper, unlike the location tap.
                                    navHostController.navigate(HomeNavScreen.Home.CoinWallet.route)
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                modifier = Modifier.padding(top = 4.dp).size(customFoodDimension.size20),
                                painter = painterResource(R.drawable.ic_yumzy_coins_24dp),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                            Content(false) {
                                Text(
                                    modifier = Modifier.padding(start = CustomFoodPadding.padding4),
                                    text = totalAvailableCoin ?: "",
                                    style = customFoodTextStyle.textStyleBlack14,
                                    color = FoodTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = {
                if (!isFromHome) {
                    // The back arrow appears only off the home screen, where the bar sits inside a
                    // pushed screen; tapping it pops the back stack.
                    FoodIconButton(onClick = { navHostController.popBackStack() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back),
                            contentDescription = "back button"
                        )
                    }
                }
            }
        )
        // The caller's slot runs inside the card's column, so anything it adds stacks under the
        // app bar and shares the card's shape and elevation.
        content()
    }
}

/**
 * Previews the home variant with a fresh nav controller and the default selected location.
 */
@Preview
@Composable
private fun HomeTopBarPreview() {
    FoodTheme {
        HomeTopBar(
            navHostController = rememberNavController(),
        )
    }
}

/**
 * Previews the explore variant: square corners, back arrow, and no coin balance.
 */
@Preview
@Composable
private fun HomeTopBarPreview1() {
    FoodTheme {
        HomeTopBar(
            navHostController = rememberNavController(),
            isFromHome = false
        )
    }
}

