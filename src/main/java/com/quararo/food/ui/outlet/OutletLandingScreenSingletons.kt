package com.quararo.food.ui.outlet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.ErrorNoMatch
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.theme.CustomFoodPadding

/**
 * Composable lambdas of the outlet landing screen, kept as singletons.
 */

/** List item shown when the filter matches nothing. */
internal val noMatchingResultItem: @Composable LazyItemScope.() -> Unit = @Composable {
  // The padding of defaultPadding applies on all four sides, and the message text comes from a
  // string resource.
  ErrorNoMatch(
    modifier = Modifier
      .fillMaxWidth()
      .padding(CustomFoodPadding.defaultPadding),
    message = stringResource(R.string.no_matching_result_filter)
  )
}

/** List item showing the nutritional info card. */
internal val nutritionalInfoItem: @Composable LazyItemScope.() -> Unit = @Composable {
  NutritionalBottomInfo()
}

/** Landing screen with a sample outlet. */
internal val outletLandingScreenPreviewContent: @Composable () -> Unit = @Composable {
  // rememberNavController creates a controller held only by this composition, and OutletNav gets
  // the fixed outlet value "Test".
  OutletLandingScreen(navHostController = rememberNavController(), outletNav = OutletNav("Test"))
}
