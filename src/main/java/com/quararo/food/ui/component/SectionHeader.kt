/*
 * Renders a title centered between two dividers in a full-width row. The text takes its natural
 * width up to a cap, and the dividers split whatever width is left.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    textColor: Color = FoodTheme.colorScheme.onSurface,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers have the same weight, so they get equal shares of the leftover width and
        // the title stays centered.
        HorizontalDivider(
            modifier = Modifier.weight(0.2f),
            thickness = CustomFoodDimension.size2,
        )

        // The width cap is the result of screenWidth() times 0.7, taken as dp. The padding sits
        // inside that cap and keeps space between the title and each divider.
        Text(
            modifier =
                Modifier
                    .widthIn(max = (screenWidth() * 0.7).dp)
                    .padding(
                        horizontal = CustomFoodPadding.padding24,
                        vertical = CustomFoodPadding.padding4
                    ),
            text = title,
            style = FoodTheme.typography.titleMedium,
            color = textColor,
            textAlign = TextAlign.Center
        )

        HorizontalDivider(
            modifier = Modifier.weight(0.2f),
            thickness = CustomFoodDimension.size2,
        )
    }
}

/**
 * Preview that uses the default onSurface text color.
 */
@Preview(showSystemUi = true)
@Composable
private fun SectionHeaderPreview() {
    FoodTheme {
        SectionHeader(title = "Sample List")
    }
}
