/*
 * Holds two composable lambdas as object fields, so each is built once and reused: a spacer of
 * fixed size and the detail screen called with fixed arguments.
 */
package com.quararo.food.ui.home.groupbydeal_offer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.theme.CustomFoodDimension

object `ComposableSingletons$GroupByDealAndOfferDetailScreenKt` {
  internal val lambda_1: @Composable () -> Unit = {
    Spacer(Modifier.size(CustomFoodDimension.size8))
  }

  /**
   * Creates its own controller with rememberNavController rather than taking one from a caller.
   */
  internal val lambda_2: @Composable () -> Unit = {
    GroupByDealAndOfferDetailScreen(rememberNavController(), "top-icon-listing",
        "sectionId", "", "")
  }
}
