/*
 * Fills the row of the order-tracking button with one of two layouts. For self-pickup orders, it
 * shows a location icon and an uppercased directions label, both in the secondary colour. For
 * other orders, it shows a status icon loaded through Glide next to the status message from the
 * order's extra data. In that case the rain flag picks both the fallback drawable and the message
 * colour.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import java.util.Locale

private class OrderTrackButtonContent(
    private val isSelfPickup: Boolean,
    private val orderStatusData: OrderStatusData
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (isSelfPickup) {
            Icon(
                painter = painterResource(R.drawable.ic_location_filled_40dp),
                contentDescription = null,
                modifier = Modifier.size(CustomFoodDimension.size16),
                tint = FoodTheme.colorScheme.secondary
            )
            // Locale.ROOT keeps the uppercasing the same whatever the device language is, so a
            // Turkish locale, for example, cannot turn i into a dotted capital İ.
            Text(
                text = stringResource(R.string.get_directions_to_the_restaurant).uppercase(
                    Locale.ROOT
                ), style = FoodTheme.typography.labelSmall, color = FoodTheme.colorScheme.secondary
            )
        } else {
            // A missing extra or a null rain flag counts as not raining, because only an explicit
            // true passes this check.
            val value = orderStatusData.orderStatusExtra?.isRain == true
            val initValue = if (value) {
                placeholder(R.drawable.ic_umbrella_with_rain_drops)
            } else {
                placeholder(R.drawable.ic_info_variant)
            }
            // The model and caption fall back to null when the extra or its icon is missing. The
            // same placeholder drawable is used for both the loading and the failure state.
            GlideImage(
                model = orderStatusData.orderStatusExtra?.icon?.url,
                contentDescription = orderStatusData.orderStatusExtra?.icon?.caption,
                modifier = Modifier.size(CustomFoodDimension.size24)
                    .padding(end = CustomFoodPadding.padding8),
                loading = initValue,
                failure = initValue
            )
            // A missing message shows as empty text. Longer messages are cut at two lines with an
            // ellipsis, and the colour turns to mediumPersianBlue only when the rain flag is set.
            Text(
                text = (orderStatusData.orderStatusExtra?.message ?: ""),
                style = FoodTheme.typography.bodyMedium, color = (if (value) {
                    CustomFoodColor.mediumPersianBlue
                } else {
                    FoodTheme.colorScheme.onTertiary
                }), overflow = TextOverflow.Ellipsis, maxLines = 2
            )
        }
    }
}
