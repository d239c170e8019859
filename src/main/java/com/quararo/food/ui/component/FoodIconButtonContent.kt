/*
 * Renders a button label by storing the text, alignment and an optional style, then drawing them
 * as one Compose Text each time it is invoked.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

class FoodIconButtonContent(
    private val textStyle: TextStyle?,
    private val text: String,
    private val textAlign: TextAlign
) {
    /**
     * A null textStyle falls back to FoodTheme's labelMedium, and the text is sized to its content
     * with a CustomFoodPadding.padding4 start inset.
     */
    @Composable
    operator fun invoke() {
        // Start padding is chained after wrapContentSize, not before.
        Text(
            modifier = Modifier.wrapContentSize()
                .padding(start = CustomFoodPadding.padding4),
            text = text,
            textAlign = textAlign,
            style = textStyle ?: FoodTheme.typography.labelMedium
        )
    }
}
