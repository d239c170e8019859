/*
 * Holds one composable lambda that shows FoodFiltersBottomSheet for the HOME screen type. Its
 * filters come from FilterKt.getFilters with the current context, and its callbacks do nothing.
 */
package com.quararo.food.ui.component.filter

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.quararo.food.data.network.entity.ui.FilterScreenTypes
import com.quararo.food.data.network.entity.ui.FilterKt

internal object ComposableSingletonsFoodFiltersBottomSheetKt {
  @OptIn(ExperimentalMaterial3Api::class)
  internal val lambda_1: @Composable () -> Unit = {
    val context = LocalContext.current
    val types = FilterScreenTypes.HOME
    val filters = FilterKt.getFilters(context, types) ?: emptyList()
    FoodFiltersBottomSheet(
      // The sheet rejects every state change
      SheetState(false, SheetValue.Expanded, { false }),
      filters,
      { },
      types,
      { }
    )
  }
}
