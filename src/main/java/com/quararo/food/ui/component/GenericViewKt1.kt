/*
 * Holds one shared composable that draws the round refresh drawable as an icon; Color.Unspecified
 * leaves the drawable's own colours untinted.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.quararo.food.R

object `ComposableSingletons$GenericViewKt` {
  internal val lambda_1: @Composable (Modifier) -> Unit = {
      Icon(painterResource(R.drawable.ic_round_refresh), "", tint = Color.Unspecified)
  }
}
