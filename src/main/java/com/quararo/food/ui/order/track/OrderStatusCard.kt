/*
 * Holds two fixed icon lambdas for the order status card: a track drawable with a content
 * description, and a primary-tinted phone icon with none.
 */
package com.quararo.food.ui.order.track

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone

// Static composable content of the order status card
internal object OrderStatusCardLambdas {
    val lambda_1: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_track_20dp), "track")
    }

    val lambda_2: @Composable () -> Unit = {
        Icon(Icons.Filled.Phone, null, tint = FoodTheme.colorScheme.primary)
    }
}
