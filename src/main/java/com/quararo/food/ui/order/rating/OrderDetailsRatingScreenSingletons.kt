/*
 * Holds six fixed composable lambdas grouped around the order rating screen. They are a white back
 * arrow, a coin icon with a two-line scratchcard message meant for a Row, three chevron icons that
 * take a Modifier, and a sample OrderDetailsRatingScreen. Each is stored once as an object
 * property, so the same instance is returned on every access.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

internal object OrderDetailsRatingScreenSingletons {
  /**
   * The arrow uses the auto-mirrored variant, so it flips in right-to-left layouts, and its tint
   * is fixed to white.
   */
  val lambda1: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "",
      tint = r_2.White
    )
  }
  /**
   * As a RowScope extension it can only be placed inside a Row. The coin icon keeps its own colors
   * because the tint is Unspecified, and the message is cut with an ellipsis after two lines.
   */
  val lambda2: @Composable RowScope.() -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_yumzy_coins_24dp),
      contentDescription = null,
      modifier = Modifier.size(CustomFoodDimension.size24).padding(end = CustomFoodPadding.padding8),
      tint = r_2.Unspecified
    )
    Text(
      text = "Yay! You've won a scratchcard. Tap to reveal",
      color = r_2.White,
      style = FoodTheme.typography.bodySmall,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2
    )
  }
  /**
   * This chevron is tinted with the theme's secondary color. lambda5 draws the same icon with the
   * same tint, and lambda4 differs only in using primary.
   */
  val lambda3: @Composable (Modifier) -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_chevron_right_end),
      contentDescription = null,
      modifier = Modifier.size(CustomFoodDimension.size20),
      tint = FoodTheme.colorScheme.secondary
    )
  }
  val lambda4: @Composable (Modifier) -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_chevron_right_end),
      contentDescription = null,
      modifier = Modifier.size(CustomFoodDimension.size20),
      tint = FoodTheme.colorScheme.primary
    )
  }
  val lambda5: @Composable (Modifier) -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_chevron_right_end),
      contentDescription = null,
      modifier = Modifier.size(CustomFoodDimension.size20),
      tint = FoodTheme.colorScheme.secondary
    )
  }
  /**
   * The NavController is remembered across recompositions. The screen is shown for the order id
   * "id" with zero content padding.
   */
  val lambda6: @Composable () -> Unit = {
    val navController = rememberNavController()
    OrderDetailsRatingScreen(
      navController = navController,
      orderId = "id",
      contentPadding = 0.dp
    )
  }
}
