/*
 * Draws a ribbon-shaped label: a start cap icon, a one-line text strip and an end cap icon side by
 * side in a Row. RibbonType picks one fill color, used by both caps and the strip background, so
 * the three pieces read as one shape. It also picks a matching text color. The text is wrapped in
 * IgnoreDisplayScaling.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.IgnoreDisplayScaling

@Composable
fun RibbonView(
    modifier: Modifier = Modifier,
    text: String,
    ribbonType: RibbonType,
) {
    // Neither when has an else branch, so each must cover every RibbonType value. A new type will
    // not compile until it gets a fill color here and a text color below.
    val color = when (ribbonType) {
        RibbonType.REGULAR -> {
            FoodTheme.colorScheme.primary
        }

        RibbonType.GROUP_GUY -> {
            CustomFoodColor.orange
        }

        RibbonType.SPECIAL -> {
            CustomFoodColor.internationalOrange
        }
    }
    // REGULAR and SPECIAL share onPrimary. Only GROUP_GUY uses deepBrown, placed against its
    // orange fill.
    val textColor = when (ribbonType) {
        RibbonType.REGULAR -> {
            FoodTheme.colorScheme.onPrimary
        }

        RibbonType.GROUP_GUY -> {
            CustomFoodColor.deepBrown
        }

        RibbonType.SPECIAL -> {
            FoodTheme.colorScheme.onPrimary
        }
    }
    Row(
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_ribbon_start),
            contentDescription = null,
            tint = color
        )
        IgnoreDisplayScaling {
            // Padding comes after background, so the padded area is filled with the ribbon color
            // too. With no start padding, the strip sits flush against the start cap. Text longer
            // than the strip is cut off, not ellipsized.
            Text(
                modifier = Modifier
                    .background(color = color)
                    .padding(
                        top = CustomFoodDimension.size4,
                        end = CustomFoodDimension.size4,
                        bottom = CustomFoodDimension.size4
                    ),
                text = text,
                style = CustomFoodTextStyle.textStyleBlack14,
                color = textColor,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
        }
        // Only the end cap gets an explicit height. The start cap keeps Icon's default sizing.
        Icon(
            modifier = Modifier.height(31.45.dp),
            painter = painterResource(id = R.drawable.ic_ribbon_end),
            contentDescription = null,
            tint = color
        )
    }
}

@Preview
@Composable
private fun RibbonViewPreview() {
    FoodTheme {
        RibbonView(
            text = "Special",
            ribbonType = RibbonType.SPECIAL
        )
    }
}
