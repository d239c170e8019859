/*
 * Shares one composable lambda that renders OrderCardMinimal with the unmodified dummy order card
 * data.
 */
package com.quararo.food.ui.order

import androidx.compose.runtime.Composable
import com.quararo.food.data.sample.OrderDetailDummyData

internal object ComposableSingletonsOrderCardMinimalKt {
    internal val lambda1: @Composable () -> Unit =
        {
            OrderCardMinimal(
                data = OrderDetailDummyData.INSTANCE.cardData,
            )
        }
}
