/*
 * Shows a sample CoinRedeemCard inside a Column with default spacing. It is given fixed
 * CoinDetails of 110 coins and a description that contains a bold tag.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.CoinDetails
import com.quararo.food.ui.theme.CustomFoodPadding

internal object ComposableSingletonsCoinRedeemCardKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
        ) {
            // The trailing lambda is the card's last argument and is left empty here.
            CoinRedeemCard(
                coinDetails = CoinDetails(
                    availableCoins = 110,
                    description = "Add items worth <b>₹50</b> to redeem ₹30 Munchly Coins"
                )
            ) {
            }
        }
    }
}
