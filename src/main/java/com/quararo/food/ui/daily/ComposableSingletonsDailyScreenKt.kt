/*
 * Keeps the daily screen's two composable lambdas as single shared instances. One fills a Scaffold
 * body with a centered notice, and the other shows DailyScreen with its own nav controller for
 * previews.
 */
package com.quararo.food.ui.daily

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.ErrorNoMatch
import com.quararo.food.ui.theme.CustomFoodPadding

internal object ComposableSingletonsDailyScreenKt {
  // Scaffold body: a centered "upcoming soon" message below the top inset.
  val lambda_1: @Composable (PaddingValues) -> Unit = { paddingValues ->
    Box(modifier = Modifier.fillMaxSize().padding(top = paddingValues.calculateTopPadding())) {
      // Only the Scaffold's top inset is applied, so the Box still reaches the bottom edge.
      ErrorNoMatch(
          modifier = Modifier.padding(CustomFoodPadding.defaultPadding).align(Alignment.Center),
          message = stringResource(R.string.upcoming_soon))
    }
  }

  /**
   * rememberNavController gives the preview a controller of its own.
   */
  val lambda_2: @Composable () -> Unit = {
    DailyScreen(rememberNavController())
  }
}
