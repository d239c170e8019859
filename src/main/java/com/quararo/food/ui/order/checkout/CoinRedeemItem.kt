/*
 * Renders the coin-redeem card as a lazy list item with horizontal padding only, showing the given
 * coin details. It wires the card's toggle to the cart view model through a WalletToggleLambda,
 * which forwards the chosen boolean to useWallet.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quararo.food.data.network.entity.ui.CoinDetails
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.viewmodel.home.CartViewModel

internal class CoinRedeemItem(
    private val details: CoinDetails,
    private val cartViewModel: CartViewModel
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // The toggle callback is created anew on every recomposition, so its identity changes each
        // time this item recomposes.
        CoinRedeemCard(
            modifier = Modifier.padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = 0.dp
            ),
            details,
            WalletToggleLambda(cartViewModel)
        )

    }

}
