/*
 * Holds fixed composable lambdas for the delivery partner rating card: a themed title, a green
 * thank-you line for tips, and a sample DeliveryPartnerRatingCard built from dummy order data.
 * Each lambda is created once as an object property, so every caller shares the same instance.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.sample.OrderDetailDummyData
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

internal object DeliveryPartnerRatingCardSingletons {
  /**
   * The title comes from string resources, gets start padding from the theme, and uses the theme's
   * onSurface color and titleMedium style.
   */
  val lambda1: @Composable () -> Unit = {
    val text = stringResource(id = R.string.delivery_partner)
    val modifier = Modifier.wrapContentSize().padding(start = CustomFoodPadding.padding8)

    Text(
      text = text,
      modifier = modifier,
      color = FoodTheme.colorScheme.onSurface,
      style = FoodTheme.typography.titleMedium
    )
  }
  val lambda2: @Composable () -> Unit = {
    Text(
      text = "Thank you for the tip!",
      color = CustomFoodColor.green,
      style = CustomFoodTextStyle.textStyleBlack14
    )
  }
  /**
   * Copies the dummy status data with showTipping forced to true so the card shows its tipping
   * state; the !! throws if the dummy data has no statusData, and all callbacks do nothing.
   */
  val lambda3: @Composable () -> Unit = {
    val element = OrderDetailDummyData
    val orderDetails = element.data
    val orderStatusData = element.data.statusData!!
    DeliveryPartnerRatingCard(
      orderDetails = orderDetails.copy(
        statusData = orderStatusData.copy(
          showTipping = true
        )
      ),
      onRate = { },
      onRatingSubmit = { _, _ -> },
      onTip = { }
    )
  }
}
