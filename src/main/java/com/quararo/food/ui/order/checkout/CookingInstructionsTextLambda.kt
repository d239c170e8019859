/*
 * Renders the AnnotatedString given at construction as body-large, mid-black text with padding16;
 * the text is fixed for each instance, so showing different text needs a new instance.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

internal class CookingInstructionsTextLambda(private val text: AnnotatedString) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            modifier = Modifier.padding(CustomFoodPadding.padding16),
            text = text,
            color = CustomFoodColor.midBlack,
            style = FoodTheme.typography.bodyLarge,
        )
    }
}
