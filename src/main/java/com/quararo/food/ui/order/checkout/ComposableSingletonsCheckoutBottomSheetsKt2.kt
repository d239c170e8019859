/*
 * Draws a fixed rupee symbol in mid-black body-medium text, with end padding that separates it
 * from content placed after it.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt2 {
    @Composable
    fun `lambda-2`() {
        // The symbol is a literal rather than a string resource, so it stays the same in every
        // locale.
        Text(
            text = "₹",
            modifier = Modifier.padding(end = CustomFoodPadding.padding4),
            color = CustomFoodColor.midBlack,
            style = FoodTheme.typography.bodyMedium,
        )
    }
}
