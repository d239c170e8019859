/*
 * Keeps four fixed composable lambdas for the order details screen: a back arrow icon, two
 * identical chevron icons, and the whole screen built with sample order values and its own nav
 * controller.
 */
package com.quararo.food.ui.order.orderdetails

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.Modifier as p_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

internal object ComposableSingletonsOrderDetailsScreen {

  /**
   * The auto-mirrored arrow flips in right-to-left layouts, and the back label comes from string
   * resources for accessibility.
   */
  val lambda_1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.contentDescriptionBack),
        tint = FoodTheme.colorScheme.onTertiary
    )
  }

  /**
   * The chevron is decorative, so it has no content description, and its size and secondary tint
   * match the add icon in the review sheet.
   */
  val lambda_2: @Composable (p_2) -> Unit = { it: p_2 ->
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron_right_end),
        contentDescription = null,
        modifier = Modifier.size(size = CustomFoodDimension.size20),
        tint = FoodTheme.colorScheme.secondary
    )
  }

  /**
   * Draws the same chevron as lambda_2, kept as a separate instance.
   */
  val lambda_3: @Composable (p_2) -> Unit = { it: p_2 ->
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron_right_end),
        contentDescription = null,
        modifier = Modifier.size(size = CustomFoodDimension.size20),
        tint = FoodTheme.colorScheme.secondary
    )
  }

  /**
   * The order total is passed as a string, and outlet, date and address are left empty.
   */
  val lambda_4: @Composable () -> Unit = {
    OrderDetailsScreen(
        navCtrl = rememberNavController(),
        orderId = "id",
        orderTotal = "24323",
        outletName = "",
        orderDate = "",
        deliveryAddress = ""
    )
  }
}
