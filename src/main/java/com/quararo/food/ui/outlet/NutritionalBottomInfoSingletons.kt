package com.quararo.food.ui.outlet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Composable lambdas of the nutritional info card, kept as singletons.
 */

/** Note text shown next to the info icon. */
internal val bottomInfoText: @Composable () -> Unit = @Composable {
  // Start padding of 8 separates the note from the info icon placed before it in the row.
  Text(
    text = stringResource(R.string.outlet_bottom_info),
    color = FoodTheme.colorScheme.onSurface,
    style = FoodTheme.typography.bodyMedium,
    modifier = Modifier.padding(start = CustomFoodPadding.padding8)
  )
}

/** Content of the outlined info card: the info icon followed by the note text. */
internal val bottomInfoCardContent: @Composable ColumnScope.() -> Unit = @Composable {
  Row(modifier = Modifier.padding(CustomFoodPadding.defaultPadding)) {
    // Top padding of 4dp shifts the icon down relative to the row's top edge.
    Icon(
      painterResource(R.drawable.ic_info),
      contentDescription = "Info",
      tint = Color.Green,
      modifier = Modifier.padding(top = 4.dp)
    )
    // Passes the shared bottomInfoText instance, so Content receives the same lambda on every
    // recomposition.
    Content(true, bottomInfoText)
  }
}

/** Shows the nutritional info card. */
internal val nutritionalBottomInfoContent: @Composable () -> Unit = @Composable {
  NutritionalBottomInfo()
}
