package com.quararo.food.ui.outlet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.ui.component.BottomShadowBorder
import com.quararo.food.ui.theme.CustomFoodPadding

/**
 * Composable lambdas of the outlet dish list, kept as singletons.
 */

/** List item drawing a shadow border below the dishes. */
internal val dishListShadowItem: @Composable LazyItemScope.() -> Unit = @Composable {
  // Reuses the default padding value as the strip's height, and fillMaxWidth makes the shadow span
  // the whole list width.
  BottomShadowBorder(
    modifier = Modifier
      .fillMaxWidth()
      .height(CustomFoodPadding.defaultPadding)
  )
}
