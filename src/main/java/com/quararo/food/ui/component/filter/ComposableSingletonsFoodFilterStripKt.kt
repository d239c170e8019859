/*
 * Holds one composable lambda that stacks three FoodFilterStrip instances in a column, one each
 * for the OUTLET, HOME and EXPLORE_TYPE_OTHER screen types.
 */
package com.quararo.food.ui.component.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.FilterScreenTypes

internal object ComposableSingletonsFoodFilterStripKt {
  internal val lambda_1: @Composable () -> Unit = {
    Column {
      FoodFilterStrip(type = FilterScreenTypes.OUTLET)
      FoodFilterStrip(type = FilterScreenTypes.HOME)
      FoodFilterStrip(type = FilterScreenTypes.EXPLORE_TYPE_OTHER)
    }
  }
}
