/*
 * Lays out icons beside content in a Row, with the content either stretched over the remaining
 * width or left at its own size. Both IconText overloads pass each icon a Modifier and send the
 * content through RowScope.Content, which does the stretching. One overload has leading and
 * trailing slots, and the other has a single icon before or after the content. FoodIconText builds
 * on the two-slot overload for drawable resources and a text, and the previews render sample
 * setups.
 */
package com.quararo.food.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

// Fills the remaining row width when isFullContent is set, otherwise wraps the content
@Composable
fun RowScope.Content(
    isFullContent: Boolean,
    content: @Composable () -> Unit
) {
    // The weight with fill true gives the Box all width the other children leave. That pushes a
    // trailing icon to the row's end and leaves the horizontal arrangement no free space to
    // distribute.
    if (isFullContent)
        Box(modifier = Modifier.weight(1f, true)) { content() }
    else content()
}

/**
 * Places leadingIcon, then the content, then trailingIcon in one row.
 */
@Composable
fun IconText(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    isFullContent: Boolean = true,
    leadingIcon: @Composable (Modifier) -> Unit,
    trailingIcon: @Composable (Modifier) -> Unit,
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // The 4.dp top padding arrives as a Modifier, so it takes effect only where the icon
        // lambda applies it, as the previews do with it.size(24.dp). FoodIconText's lambdas don't
        // pass it on.
        leadingIcon(
            Modifier.padding(top = 4.dp),
        )
        Content(isFullContent, content)
        trailingIcon(
            Modifier.padding(top = 4.dp),
        )
    }
}

/**
 * Single-icon variant where isIconAtStart picks the side.
 */
@Composable
fun IconText(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    isIconAtStart: Boolean = true,
    isFullContent: Boolean = true,
    icon: @Composable (Modifier) -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // When isIconAtStart is false, the order is reversed and the icon follows the content.
        if (isIconAtStart) {
            icon(Modifier.padding(top = 4.dp))
            Content(isFullContent, content)
        } else {
            Content(isFullContent, content)
            icon(Modifier.padding(top = 4.dp), )
        }
    }
}

/** A text with an optional drawable before and after it, drawablePadding apart. */
@Composable
fun FoodIconText(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes leadingDrawable: Int? = null,
    @DrawableRes trailingDrawable: Int? = null,
    drawablePadding: Dp = CustomFoodPadding.padding8,
    textStyle: TextStyle = FoodTheme.typography.bodyMedium,
) {
    // With isFullContent false the content keeps its own width, and spacedBy puts drawablePadding
    // between the children that are actually emitted. A null drawable makes its lambda emit
    // nothing, so it adds no gap. With only a leading drawable and the 8.dp default, the row is
    // icon, 8.dp, text. Color.Unspecified leaves the drawable's own colours untinted.
    IconText(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(drawablePadding),
        isFullContent = false,
        leadingIcon = { leadingDrawable?.let { Icon(painterResource(it), null, tint = Color.Unspecified) } },
        trailingIcon = { trailingDrawable?.let { Icon(painterResource(it), null, tint = Color.Unspecified) } },
    ) { Text(text = text, style = textStyle) }
}

//region Previews
@Composable
@Preview(showSystemUi = true)
private fun IconTextPreviewWrapEnd() = FoodTheme {
    IconText(
        horizontalArrangement = Arrangement.End,
        leadingIcon = {
            Image(
                painter = painterResource(R.drawable.ic_veg_icon),
                "",
                modifier = it.size(24.dp)
            )
        },
        trailingIcon = {},
        isFullContent = false
    ) {
        Text(text = "Apple", color = CustomFoodColor.midBlack)
    }
}

@Composable
@Preview(showSystemUi = true)
private fun IconTextPreviewEnd() = FoodTheme {
    // isFullContent keeps its default of true here, so the text's Box takes the remaining width.
    IconText(
        horizontalArrangement = Arrangement.End,
        leadingIcon = {
            Image(
                painter = painterResource(R.drawable.ic_veg_icon),
                "",
                modifier = it.size(24.dp)
            )
        },
        trailingIcon = {}
    ) {
        Text(text = "Apple", color = CustomFoodColor.midBlack)
    }
}

@Composable
@Preview(showSystemUi = true)
private fun IconTextPreviewStart() = FoodTheme {
    // The single-icon overload with the icon drawn after the text.
    IconText(
        isIconAtStart = false,
        icon = {
            Image(
                painter = painterResource(R.drawable.ic_veg_icon),
                "",
                modifier = it.size(24.dp)
            )
        }
    ) {
        Text(text = "Apple", color = CustomFoodColor.midBlack)
    }
}

@Composable
@Preview(showSystemUi = true)
private fun IconTextPreview() = FoodTheme {
    IconText(
        leadingIcon = {
            Image(
                painter = painterResource(R.drawable.ic_veg_icon),
                "",
                modifier = it.size(24.dp)
            )
        },
        trailingIcon = {}
    ) {
        Text(text = "Apple", color = CustomFoodColor.midBlack)
    }
}
//endregion
