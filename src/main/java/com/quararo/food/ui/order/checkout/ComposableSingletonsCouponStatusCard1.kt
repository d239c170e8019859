/*
 * Lays out the inside of a row-based button: an upper-cased coupon label followed by a small
 * trailing arrow icon, both in the theme's secondary colour.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import java.util.Locale

internal object ComposableSingletonsCouponStatusCard1 {
  @Composable
  fun invoke(textButtonScope: RowScope) {
    val theme = FoodTheme
    val color = theme.colorScheme.secondary
    val textStyleHeavy12 = CustomFoodTextStyle.textStyleHeavy12
    // Locale.ROOT makes the upper-casing the same on every device locale, which avoids
    // locale-specific rules such as the Turkish dotted I.
    val text = stringResource(R.string.view_all_coupons).uppercase(Locale.ROOT)
    Text(
      text = text,
      modifier = Modifier.wrapContentSize(),
      color = color,
      style = textStyleHeavy12
    )
    // The auto-mirrored arrow flips to point left in right-to-left layouts.
    val painter = Icons.AutoMirrored.Filled.KeyboardArrowRight
    Icon(
      painter,
      contentDescription = null,
      modifier = Modifier.size(CustomFoodDimension.size12).padding(start = CustomFoodPadding.padding4),
      tint = theme.colorScheme.secondary
    )
  }
}
