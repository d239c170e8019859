/*
 * Previews FoodOutlinedTextField with editable state seeded with seven letters, using the outlined
 * placeholder lambda.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue

internal val outlinedTextFieldPreview: @Composable () -> Unit = {
    var text by remember { mutableStateOf(TextFieldValue("ddddddd")) }
    FoodOutlinedTextField(
        value = text,
        onValueChange = { newText -> text = newText },
        placeholder = outlinedPreviewPlaceholder,
    )
}
