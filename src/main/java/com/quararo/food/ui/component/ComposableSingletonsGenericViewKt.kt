/*
 * Holds fixed composable lambdas that draw the shared components with hard-coded sample data: an
 * enabled redeem button, a blue refresh icon, the progress view, the no-match error, and the full
 * and wrap error views. Each is a val on a singleton object, so every use shares one instance.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.FoodApiErrorResponse

object ComposableSingletonsGenericViewKt {
  internal val lambda1: @Composable (Modifier) -> Unit = {
    RedeemCoinView(offer = "REDEEM \u20b920", isEnabled = true)
  }

  internal val lambda2: @Composable (Modifier) -> Unit = {
    Icon(painterResource(R.drawable.ic_round_refresh), "", tint = Color.Blue)
  }

  internal val lambda3: @Composable () -> Unit = {
    ProgressView()
  }

  internal val lambda4: @Composable () -> Unit = {
    ErrorNoMatch()
  }

  /**
   * The trailing lambda passed to this error view, and to the wrap view below, is empty, so its
   * action does nothing in these samples.
   */
  internal val lambda5: @Composable () -> Unit = {
    ErrorFullView(errorMessage = "This is error message") {}
  }

  internal val lambda6: @Composable () -> Unit = {
    ErrorWrapView(
        foodApiErrorResponse = FoodApiErrorResponse(
            500,
            "This is error message",
            "Error",
            200,
        )
    ) {}
  }
}
