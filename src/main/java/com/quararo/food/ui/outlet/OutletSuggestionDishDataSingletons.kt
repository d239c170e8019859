package com.quararo.food.ui.outlet

import androidx.compose.runtime.Composable
import com.quararo.food.data.sample.sampleDishInfo

/**
 * Composable lambdas of the suggested dishes, kept as singletons.
 */

/** Suggested dishes filled with sample data. */
internal val suggestionDishDataPreviewContent: @Composable () -> Unit = @Composable {
  // Dish data comes from the sample package via sampleDishInfo with argument 5.
  OutletSuggestionDishData(
    pairItUp = sampleDishInfo(5)
  )
}
