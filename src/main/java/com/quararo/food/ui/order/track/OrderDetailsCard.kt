package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight

// Static composable content of the order details card
internal object OrderDetailsCardLambdas {
    /**
     * A null content description keeps accessibility services from announcing this icon. Its size
     * is fixed at size16.
     */
    val lambda_1: @Composable (Modifier) -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(CustomFoodDimension.size16), FoodTheme.colorScheme.primary)
    }
}
