/*
 * Shows the daily tab as a Scaffold whose body is the shared notice lambda, plus a preview of it.
 */
package com.quararo.food.ui.daily

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import com.quararo.food.utilis.FoodAppConfig

@Composable
fun DailyScreen(navHostController: NavHostController) {
  // Only the content slot is set.
  Scaffold(content = ComposableSingletonsDailyScreenKt.lambda_1)
}

@Composable
@Preview
private fun DailyScreenPreview() {
  FoodAppConfig.FoodThemeConfig(ComposableSingletonsDailyScreenKt.lambda_2)
}
