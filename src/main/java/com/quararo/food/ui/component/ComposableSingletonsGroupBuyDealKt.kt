/*
 * Wraps one GroupBuyDeal call, with no arguments, in a reusable composable lambda.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable

object ComposableSingletonsGroupBuyDealKt {
  internal val lambda1: @Composable () -> Unit = { GroupBuyDeal() }
}
