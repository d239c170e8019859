/*
 * Renders one order-detail row, an icon beside up to two lines of text. LocationInfo builds an
 * annotated string that puts the title on the first line and the description, styled grey and
 * medium-weight, after the newline. It then passes that string to OrderInfoView, which lays out
 * the icon and a width-filling text area that cuts off with an ellipsis after two lines.
 */
package com.quararo.food.ui.order.orderdetails

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun LocationInfo(
    icon: Int,
    tint: Color = Color.Unspecified,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // Title on its own line, followed by the styled description
    val annotatedTitle = buildAnnotatedString {
        // The title has no span of its own, so it takes the bodyMedium style that OrderInfoView
        // applies to the whole Text.
        append(title + "\n")

        withStyle(
            SpanStyle(
                color = CustomFoodColor.bluishGrey,
                fontSize = FoodFontSize.font14,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.avenir_regular))
            )
        ) {
            // OrderInfoView allows two lines and the title fills at least one, so a description
            // that wraps shows only one line before the ellipsis.
            append(description)
        }
    }

    OrderInfoView(icon = icon, tint = tint, titleAnnotated = annotatedTitle, modifier = modifier)
}

@Composable
fun OrderInfoView(
    icon: Int,
    tint: Color,
    titleAnnotated: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative for accessibility, and the
        // default Color.Unspecified tint leaves the drawable in its own colours.
        Icon(painter = painterResource(icon), contentDescription = null, tint = tint)
        // weight(1f) gives the text only the width left after the icon, so long text ellipsizes
        // inside the row instead of pushing the icon off.
        Text(
            text = titleAnnotated, modifier = Modifier
                .weight(1f)
                .padding(start = CustomFoodPadding.padding4),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.bodyMedium
        )
    }
}
