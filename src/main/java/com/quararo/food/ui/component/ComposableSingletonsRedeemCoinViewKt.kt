/*
 * Offers two RedeemCoinView samples with the same offer text, one enabled and one disabled, so
 * both states can be drawn.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable

object ComposableSingletonsRedeemCoinViewKt {
  internal val lambda1: @Composable () -> Unit = {
    RedeemCoinView(offer = "REDEEM \u20b920", isEnabled = true)
  }

  internal val lambda2: @Composable () -> Unit = {
    RedeemCoinView(offer = "REDEEM \u20b920", isEnabled = false)
  }
}
