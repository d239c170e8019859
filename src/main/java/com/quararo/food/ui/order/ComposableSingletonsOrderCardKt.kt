/*
 * Keeps icon and sample-card lambdas for order cards as single shared instances. The first three
 * are icons: two take a Modifier, and one takes a String that becomes the icon's content
 * description. The other four render OrderCard from OrderDetailDummyData.INSTANCE.cardData. Three
 * of them copy that data with only statusData.status replaced, so each order state is shown
 * against otherwise identical data.
 */
package com.quararo.food.ui.order

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.sample.OrderDetailDummyData
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2

internal object ComposableSingletonsOrderCardKt {
    /**
     * A small arrow padded horizontally by padding4 and sized size8. The Unspecified tint leaves
     * the drawable's own colors untouched, and the null description keeps it out of accessibility
     * announcements.
     */
    internal val lambda1: @Composable (Modifier) -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_right_filled_arrow_8dp),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(horizontal = CustomFoodPadding.padding4)
                        .size(CustomFoodDimension.size8),
                tint = r_2.Unspecified,
            )
        }

    /**
     * The String argument becomes the content description, so callers decide what accessibility
     * services announce for the big arrow. No size modifier is set, so Icon's default sizing
     * applies.
     */
    internal val lambda2: @Composable (String) -> Unit =
        { children ->
            Icon(
                painter = painterResource(id = R.drawable.arrow_big),
                contentDescription = children,
                tint = r_2.Unspecified,
            )
        }

    /**
     * Unlike the other icons here, this chevron is tinted from FoodTheme.colorScheme.secondary instead
     * of r_2.Unspecified.
     */
    internal val lambda3: @Composable (Modifier) -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_end),
                contentDescription = null,
                modifier = Modifier.size(CustomFoodDimension.size20),
                tint = FoodTheme.colorScheme.secondary,
            )
        }

    /**
     * Shows the unmodified dummy card data with whatever status it already carries.
     */
    internal val lambda4: @Composable () -> Unit =
        {
            OrderCard(
                data = OrderDetailDummyData.INSTANCE.cardData,
            )
        }

    /**
     * Copies the dummy data with status COMPLETED. outletInfo is passed its own current value, so
     * the result matches lambda6 and lambda7 apart from the status.
     */
    internal val lambda5: @Composable () -> Unit =
        {
            OrderCard(
                data =
                    OrderDetailDummyData.INSTANCE.cardData.copy(
                        outletInfo = OrderDetailDummyData.INSTANCE.cardData.outletInfo,
                        statusData =
                            OrderDetailDummyData.INSTANCE.cardData.statusData.copy(
                                status = OrderStatus.COMPLETED,
                            ),
                    ),
            )
        }

    /**
     * DELIVERED variant; copy keeps every other field of cardData and statusData as it is.
     */
    internal val lambda6: @Composable () -> Unit =
        {
            OrderCard(
                data =
                    OrderDetailDummyData.INSTANCE.cardData.copy(
                        statusData =
                            OrderDetailDummyData.INSTANCE.cardData.statusData.copy(
                                status = OrderStatus.DELIVERED,
                            ),
                    ),
            )
        }

    /**
     * CANCELLED status.
     */
    internal val lambda7: @Composable () -> Unit =
        {
            OrderCard(
                data =
                    OrderDetailDummyData.INSTANCE.cardData.copy(
                        statusData =
                            OrderDetailDummyData.INSTANCE.cardData.statusData.copy(
                                status = OrderStatus.CANCELLED,
                            ),
                    ),
            )
        }
}
