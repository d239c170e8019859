package com.quararo.food.ui.outlet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

/**
 * Composable lambdas of the outlet top card, kept as singletons.
 */

/** Upper-case "change" label of the top card. */
internal val changeButtonText: @Composable () -> Unit = @Composable {
  // Kotlin's uppercase() uses the invariant locale, so the label's casing does not vary with the
  // device language.
  Text(
    text = stringResource(R.string.change).uppercase(),
    style = CustomFoodTextStyle.textStyleHeavy12,
    color = FoodTheme.colorScheme.primary
  )
}
