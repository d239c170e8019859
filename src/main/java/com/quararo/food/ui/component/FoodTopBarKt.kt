package com.quararo.food.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.quararo.food.R

object `ComposableSingletons$FoodTopBarKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit = {
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
  }

  internal val lambda_3: @Composable RowScope.() -> Unit = {
  }

  /**
   * The title is a string resource id here, while lambda_6 passes a literal String.
   */
  internal val lambda_4: @Composable () -> Unit = {
      FoodTopBar(
              title = R.string.name, 
              onNavigationClicked = {
              }, 
              actions = lambda_3
          )
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
  }

  internal val lambda_6: @Composable () -> Unit = {
      FoodTopBar(
              title = "Title", 
              onNavigationClicked = {
              }, 
              actions = lambda_5
          )
  }
}
