/*
 * Provides one fixed composable lambda that renders OrderDetailsRatingHeaderContent from dummy
 * order data, changed to a delivered status with a rating of 1.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.entity.ui.RatingInfo
import com.quararo.food.data.sample.OrderDetailDummyData

internal object OrderDetailsRatingHeaderContentSingletons {
  /**
   * Both userRating and ratingInfo use 1f, and the suggestions come from
   * getOrderRatingSuggestionFrom1and2. A null statusData stays null, so no DELIVERED status is set
   * then.
   */
  val lambda1: @Composable () -> Unit = {
    val element = OrderDetailDummyData.INSTANCE
    val orderDetails = element.data
    val orderStatusData = element.data.statusData
    OrderDetailsRatingHeaderContent(
      userRating = 1f,
      orderDetails = orderDetails.copy(
        statusData = orderStatusData?.copy(
          status = OrderStatus.DELIVERED
        ),
        ratingInfo = RatingInfo(
          rating = 1f,
          suggestion = getOrderRatingSuggestionFrom1and2()
        )
      ),
      onRate = { },
      onSuggestionCheck = { _, _ -> }
    )
  }
}
