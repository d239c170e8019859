/*
 * Holds two fixed composable lambdas as object properties, each created once with the object: a
 * themed hint text and a whole coupons screen.
 */
package com.quararo.food.ui.order.coupons

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme

internal object ComposableSingletonsAllCouponsScreen {

  val lambda_1: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.type_coupon_code_here),
        color = FoodTheme.colorScheme.outline,
        style = FoodTheme.typography.titleSmall
    )
  }

  /**
   * Each call remembers its own nav controller, so the screen gets no navigation graph from
   * outside.
   */
  val lambda_2: @Composable () -> Unit = {
    AllCouponsScreen(navHostController = rememberNavController())
  }
}
