/*
 * Placeholder slot for the cooking-instructions field: it reads the shared text state and shows
 * the start_typing string in the given style only while the entered text is empty.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import com.quararo.food.R

internal class CookingInstructionsPlaceholderLambda(private val textField:MutableState<TextFieldValue>):@Composable (TextStyle) -> Unit{
    @Composable
    override fun invoke(style: TextStyle) {
        val placeHolderValue = textField.value
        // Reading the state here ties the placeholder to recomposition, so it vanishes once a
        // character is typed.
        if (placeHolderValue.text.isEmpty()) {
            Text(
                text = stringResource(R.string.start_typing),
                style = style
            )
        }
    }
}
