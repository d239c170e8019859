/*
 * Exposes one internal composable lambda that draws a close icon sized by
 * CustomFoodDimension.size16 and tinted white. Its null content description marks it as decorative
 * for accessibility services.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import com.quararo.food.ui.theme.CustomFoodDimension
import androidx.compose.ui.graphics.Color as r_2

/**
 * Color is imported under the alias r_2, so r_2.White is Compose's Color.White.
 */
internal val tipCardLambda1: @Composable () -> Unit = @Composable {
    Icon(
        modifier = Modifier.size(CustomFoodDimension.size16),
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        tint = r_2.White
    )
}
