/*
 * Builds a static preview of FoodTextField holding the ten-character value 1234567890, with label
 * and placeholder lambdas named after this preview.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The no-op onValueChange and the unremembered state keep the shown text fixed, so any edit is
 * dropped.
 */
internal val filledFoodTextFieldPreview: @Composable () -> Unit = {
    val state = TextFieldValue("1234567890")
    FoodTextField(
        value = state,
        onValueChange = { },
        modifier = Modifier.background(Color.White, RectangleShape),
        label = filledFoodTextFieldPreviewLabel,
        placeholder = filledFoodTextFieldPreviewPlaceholder,
    )
}
