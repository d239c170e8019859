/*
 * Material 3 shape scale with rounded corners that grow from 4 dp at extraSmall to 24 dp at
 * extraLarge, all taken from CustomFoodDimension.
 */
package com.quararo.food.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes

val FoodShapes = Shapes(
    extraSmall = RoundedCornerShape(CustomFoodDimension.size4),
    small = RoundedCornerShape(CustomFoodDimension.size8),
    medium = RoundedCornerShape(CustomFoodDimension.size12),
    large = RoundedCornerShape(CustomFoodDimension.size16),
    extraLarge = RoundedCornerShape(CustomFoodDimension.size24),
)
