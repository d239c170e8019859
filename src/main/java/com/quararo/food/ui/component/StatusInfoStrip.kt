/*
 * Shows a status message in a warning colour, or nothing at all. StatusInfoStrip picks the colour
 * and icon from the status type and passes the text to BodyContent. BodyContent renders at most
 * two lines with an ellipsis and uses the theme's titleMedium when no style is given. With isIcon
 * set, the text sits in a Row after a leading icon. Otherwise BodyContent is emitted directly with
 * the caller's modifier. A preview renders the CLOSING case on the surface colour.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Composable
private fun BodyContent(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle?,
    color: Color,
    textAlign: TextAlign?
) {
    // Full width gives textAlign room to act, and text longer than two lines is cut with an
    // ellipsis.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(
            fraction = 1f
        ),
        color = color,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = style ?: FoodTheme.typography.titleMedium
    )
}

@Composable
fun StatusInfoStrip(
    modifier: Modifier = Modifier,
    status: Status,
    isIcon: Boolean = true,
    textAlign: TextAlign? = null,
    style: TextStyle? = null
) {
    // Reading info into a local val lets the null-or-empty check below smart-cast it to a non-null
    // String for BodyContent.
    val info = status.info
    // Nothing is shown while available or without any info text
    if (status.type == StatusType.AVAILABLE || info.isNullOrEmpty()) return
    // CLOSING gets the rust colour. Every other type that reaches this point, UNAVAILABLE and
    // CLOSED included, gets the theme error colour.
    val color = if (status.type == StatusType.CLOSING)
        CustomFoodColor.rust
    else FoodTheme.colorScheme.error
    if (isIcon) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is tinted with the same colour as the text and is moved down by 4.dp of top
            // padding inside the vertically centred row.
            Icon(
                painter = painterResource(
                    id = when (status.type) {
                        // These three types share the clock icon. Any other type that is not
                        // AVAILABLE falls through to the sad smiley.
                        StatusType.UNAVAILABLE,
                        StatusType.CLOSED,
                        StatusType.CLOSING -> com.quararo.food.R.drawable.ic_clock_closing

                        else -> com.quararo.food.R.drawable.ic_sad_smiley
                    }
                ),
                contentDescription = null,
                modifier = Modifier.padding(top = 4.dp).size(size = CustomFoodDimension.size20),
                tint = color
            )
            Content(true) {
                // The start padding separates the text from the icon. It is applied only in this
                // branch; the iconless branch uses just the caller's modifier.
                BodyContent(
                    modifier = Modifier.padding(
                        start = CustomFoodPadding.padding8
                    ),
                    text = info,
                    style = style,
                    color = color,
                    textAlign = textAlign
                )
            }
        }
    } else BodyContent(
        modifier = modifier,
        text = info,
        style = style,
        color = color,
        textAlign = textAlign
    )
}

/**
 * With the CLOSING type and isIcon left at true, the preview shows the clock icon beside
 * rust-coloured text.
 */
@Preview
@Composable
private fun StatusInfoStripPreview() = FoodTheme {
    StatusInfoStrip(
        modifier = Modifier
            .background(
                color = FoodTheme.colorScheme.surface
            )
            .padding(
                vertical = CustomFoodPadding.padding24,
                horizontal = CustomFoodPadding.padding16
            ),
        status = Status(
            type = StatusType.CLOSING,
            info = "Closing soon"
        )
    )
}
