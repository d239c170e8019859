/*
 * Draws a full-width padded card with the theme's large shape, a pale grey fill and a thin light
 * green border, and fills it with bottomInfoCardContent; the preview wraps it in FoodTheme.
 */
package com.quararo.food.ui.outlet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun NutritionalBottomInfo() {
    Card(
        modifier = Modifier.fillMaxWidth().padding(CustomFoodPadding.defaultPadding),
        shape = FoodTheme.shapes.large,
        colors = CardDefaults.cardColors(containerColor = CustomFoodColor.paleGrey),
        border = BorderStroke(CustomFoodDimension.size1, CustomFoodColor.lightGreen)
    ) {
        bottomInfoCardContent()
    }
}

/**
 * The preview needs the FoodTheme wrapper because the card reads its shape from FoodTheme.shapes.
 */
@Preview
@Composable
private fun NutritionalBottomInfoPreview() {
    FoodTheme {
        NutritionalBottomInfo()
    }
}
