/*
 * Draws a tappable, pill-shaped location chip. A location icon sits at the left, the location name
 * sits to its right with the locality below it, and a dropdown arrow follows the end of the name.
 * All four parts are positioned through ConstraintLayout references. Taps are sent to onClick
 * through clickableDebounce.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

import androidx.compose.ui.graphics.Color as r_2

@Composable
fun LocationHeader(modifier: Modifier = Modifier, locationData: LocationData, onClick: () -> Unit) {
    // The background is applied before the padding, so the 70% black fill covers the padded area.
    // RoundedCornerShape(45) rounds each corner by 45 percent, which gives a near-pill outline.
    // The click modifier comes after the padding, so it applies to the area inside the padding.
    ConstraintLayout(modifier = modifier
        .background(
            color = r_2.Black.copy(alpha = 0.7f), shape = RoundedCornerShape(45)
        )
        .padding(
            horizontal = CustomFoodPadding.padding8, vertical = CustomFoodPadding.padding4
        )
        .clickableDebounce(onClick = { onClick() })
    ) {
        // These four references are used by the constrainAs blocks below to link the children to
        // each other and to the parent.
        val (icon, title, subTitle, locationOpt) = createRefs()
        // The icon box is fixed at size40 square and centred vertically by linking its top and
        // bottom to the parent. The padding comes after constrainAs, so the drawn glyph sits inset
        // inside that box.
        Icon(painter = painterResource(R.drawable.ic_location_item_filled),
            contentDescription = null,
            tint = r_2.White,
            modifier = Modifier
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.value(CustomFoodDimension.size40)
                    width = Dimension.value(CustomFoodDimension.size40)
                }
                .padding(CustomFoodPadding.padding8))

        // No width is set for the name, so it takes its content width. Because the dropdown is
        // linked to its end, the arrow moves with the length of the name.
        Text(text = locationData.name, color = FoodTheme.colorScheme.surface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CustomFoodTextStyle.textStyleBlack14,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(icon.end)
                top.linkTo(parent.top)
            })

        // The locality sits directly under the name and starts at the same icon edge. It is cut to
        // one ellipsized line.
        Text(text = locationData.locality, color = FoodTheme.colorScheme.surface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = FoodTheme.typography.labelMedium,
            modifier = Modifier
                .constrainAs(subTitle) {
                    start.linkTo(icon.end)
                    top.linkTo(title.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(
                    end = CustomFoodPadding.defaultPaddingEnd
                ),
        )
        // An Unspecified tint keeps the drawable's own colours instead of recolouring it.
        Icon(painter = painterResource(R.drawable.ic_dropdown), contentDescription = null,
            tint = r_2.Unspecified,
            modifier = Modifier
                .constrainAs(locationOpt) {
                    // The arrow's top is linked to the parent and its bottom to the name, so it is
                    // centred against the name line rather than against the whole chip.
                    start.linkTo(title.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(title.bottom)
                }
                .padding(CustomFoodPadding.padding8)
        )
    }
}

/**
 * The preview shows only an empty theme, because no LocationData is supplied.
 */
@Preview
@Composable
private fun LocationHeaderPreview() {
    FoodTheme {
    }
}
