/*
 * Renders the delivery-location block of order tracking as one Text built from two styled spans: a
 * heading in the theme's titleSmall style and onSurface colour, then the order's locality in
 * bodyMedium and midBlack. Callers invoke the instance as a composable function.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

class DeliveryLocationText(
    private val orderDetails: OrderDetails
) {
    @Composable
    operator fun invoke() {
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = FoodTheme.typography.titleSmall.toSpanStyle().copy(
                        color = FoodTheme.colorScheme.onSurface
                    )
                ) {
                    // The trailing newline ends the heading span, so the locality always starts on
                    // its own line inside the same Text.
                    append(stringResource(R.string.delivery_location) + "\n")
                }
                withStyle(
                    style = FoodTheme.typography.bodyMedium.toSpanStyle().copy(
                        color = CustomFoodColor.midBlack
                    )
                ) {
                    // The non-null assertion throws a NullPointerException during composition when
                    // deliveryLocationInfo is null, so only build this for orders that carry it.
                    append(orderDetails.deliveryLocationInfo!!.locality)
                }
            },
            modifier = Modifier.padding(start = CustomFoodPadding.padding8)
        )
    }
}
