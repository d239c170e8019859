/*
 * Shows a price in rupees. When the offer price parses lower than the original, the original
 * appears struck through in dark grey, followed by the offer price; otherwise a single price is
 * shown.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun PriceInfo(
    modifier: Modifier = Modifier,
    originalCost: String,
    offerCost: String?,
    textColor: Color = FoodTheme.colorScheme.onBackground,
    textStyle: TextStyle = FoodTheme.typography.headlineSmall,
    strikeTextStyle: TextStyle = CustomFoodTextStyle.textStyleMedium12
) {
    // The two texts use different styles, so they are centred vertically and spaced padding4
    // apart.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding4),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An unparsable string counts as 0. So "550" against "300" gives the strike, while an
        // original of "abc" never does.
        val isEligible = offerCost != null &&
                ((originalCost.toFloatOrNull() ?: 0f) > (offerCost.toFloatOrNull() ?: 0f))

        // If offerCost is non-null but not lower, the strike is skipped, yet the next Text still
        // shows offerCost rather than the original.
        if (isEligible) {
            // Striked original price
            Text(
                text = "₹$originalCost",
                style = strikeTextStyle,
                color = CustomFoodColor.darkGrey,
                textDecoration = TextDecoration.LineThrough
            )
        }

        // Offer (or original) price
        Text(
            text = "₹${offerCost ?: originalCost}",
            style = textStyle,
            color = textColor
        )
    }
}
/**
 * Renders in light and dark modes with 550 against 300, which takes the struck-through path. The
 * FoodTheme wrapper lets the defaults read from FoodTheme resolve.
 */
@Composable
@PreviewLightDark
private fun PriceInfoPreview(){
    FoodTheme {
        PriceInfo(
            modifier = Modifier,
            originalCost = "550",
            offerCost = "300",
            strikeTextStyle = CustomFoodTextStyle.textStyleMedium12
        )
    }
}
