/*
 * Shows a rating as a rounded, colored pill holding the number and a star icon, with the
 * background chosen from the rating band.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun RatingView(
    modifier: Modifier = Modifier, rating: Double?
) {
    // A null rating composes nothing, so no space is reserved and the modifier has no effect.
    if (rating != null) {
        // These thresholds are checked in order. For example 1.9 matches none of them
        // and falls to the primary color, while 3.5 and above is green.
        val backgroundColor = when {
            rating >= 3.5 -> CustomFoodColor.green
            rating >= 3.1 -> CustomFoodColor.mediumGreen
            rating >= 2.0 -> CustomFoodColor.orange
            else -> FoodTheme.colorScheme.primary
        }

        // Padding is horizontal only, so the height comes from the text and icon, and the same
        // spacing separates the number from the star.
        Row(
            modifier = modifier
                .background(backgroundColor, shape = FoodTheme.shapes.medium)
                .padding(horizontal = CustomFoodPadding.padding4),
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding4),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // toString prints the Double as it is, so 4.0 shows as "4.0" and 3.456 shows every
            // digit.
            Text(
                text = rating.toString(), color = FoodTheme.colorScheme.onSurface, style = FoodTheme.typography.bodyMedium
            )

            // An Unspecified tint keeps the drawable's own colors instead of applying the content
            // color.
            Icon(
                painter = painterResource(id = R.drawable.ic_rating_star_small),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }
}

@Preview
@Composable
private fun RatingViewPreview() {

    FoodTheme {

    }
}
