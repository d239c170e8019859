/*
 * Builds a static preview of FoodTextField with an empty value, passing in the label and
 * placeholder lambdas named after this preview.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.TextFieldValue

/**
 * onValueChange discards every edit and the value is rebuilt on each run, so typed text never
 * shows.
 */
internal val emptyFoodTextFieldPreview: @Composable () -> Unit = {
    val state = TextFieldValue("")
    FoodTextField(
        value = state,
        onValueChange = { },
        modifier = Modifier.background(Color.White, RectangleShape),
        label = emptyFoodTextFieldPreviewLabel,
        placeholder = emptyFoodTextFieldPreviewPlaceholder,
    )
}
