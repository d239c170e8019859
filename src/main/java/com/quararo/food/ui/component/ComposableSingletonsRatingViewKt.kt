/*
 * Shows four RatingView rows in a left-aligned column, 10 dp apart, as one reusable composable
 * lambda.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

object ComposableSingletonsRatingViewKt {
  internal val lambda1: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start
    ) {
      // The ratings 4.6, 3.1, 2.1 and 1.1 each fall in a different whole-number band, so every row
      // gets a distinct value.
      RatingView(rating = 4.6)
      RatingView(rating = 3.1)
      RatingView(rating = 2.1)
      RatingView(rating = 1.1)
    }
  }
}
