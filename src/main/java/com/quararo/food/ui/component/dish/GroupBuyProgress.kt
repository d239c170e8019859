/*
 * Draws a group-buy progress card with an info line beneath it. The card's bar is a disabled
 * Slider, used only to display progress. Its fill, thumb and track colors come from comparing sold
 * with limit. The isLimitReached flag, read on its own, decides whether the "Units Sold" caption
 * appears and picks the color and style of the info line. Nothing is stored; every recomposition
 * reads the GroupBuyInfo passed in.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.GroupBuyInfo
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

/**
 * showUnitsSold can only hide the caption; the caption still needs isLimitReached. infoLineCount
 * becomes minLines of the info text, which reserves height, while maxLines is fixed at 2. Compose
 * does not allow minLines above maxLines, so infoLineCount should stay within 1..2.
 */
@Composable
fun GroupBuyProgress(
    modifier: Modifier = Modifier,
    groupBuyInfo: GroupBuyInfo,
    showUnitsSold: Boolean = true,
    infoLineCount: Int = 1,
) {
    Column(modifier = modifier) {
        ElevatedCard(
            modifier = Modifier.wrapContentSize(),
            shape = FoodTheme.shapes.small,
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = CustomFoodElevation.elevation5
            ),
        ) {
            // The Box has a fixed height, and its check icon is drawn first at the end. The slider
            // is drawn over it, and its 15.dp end padding leaves room for the icon.
            Box(modifier = Modifier.height(CustomFoodDimension.size24)) {
                // Color.Unspecified keeps the drawable's own colors. The null contentDescription
                // makes accessibility services skip the icon.
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = CustomFoodPadding.defaultPaddingEnd),
                    painter = painterResource(id = R.drawable.ic_check_passed),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )

                // The bar spans 0..limit, so sold 7 with limit 10 fills 70% of the track.
                val limit = groupBuyInfo.limit
                val sold = groupBuyInfo.sold
                // Disabled slider used only to display progress
                Slider(
                    modifier = Modifier.padding(top = 0.dp, end = 15.dp),
                    value = sold.toFloat(),
                    onValueChange = {},
                    enabled = false,
                    valueRange = 0f..limit.toFloat(),
                    thumb = {
                        if (sold < limit) {
                            // The sold count is shown as a gradient pill in place of the thumb,
                            // but only while sold < limit. With sold 10 and limit 10, no thumb is
                            // drawn and only the filled track shows.
                            Text(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .background(
                                        brush = CustomFoodColor.groupBuyGradiant,
                                        shape = FoodTheme.shapes.medium,
                                    )
                                    .padding(horizontal = CustomFoodDimension.size6),
                                text = sold.toString(),
                                color = FoodTheme.colorScheme.tertiary,
                                style = CustomFoodTextStyle.textStyleHeavy12,
                            )
                        }
                    },
                    track = {
                        SliderDefaults.Track(
                            sliderState = it,
                            modifier = Modifier.height(CustomFoodDimension.size6),
                            colors = if (sold >= limit) {
                                // Only the active color is overridden here; the inactive part
                                // keeps the Slider default.
                                SliderDefaults.colors(
                                    activeTrackColor = CustomFoodColor.green,
                                )
                            } else {
                                // Below the limit, the filled part is orange and the remainder is
                                // dark grey.
                                SliderDefaults.colors(
                                    activeTrackColor = CustomFoodColor.orange,
                                    inactiveTrackColor = CustomFoodColor.darkGrey,
                                )
                            },
                        )
                    },
                )
            }
            // This checks the isLimitReached flag rather than comparing sold with limit as the
            // track does, so the caption and the bar color follow separate values.
            if (showUnitsSold && groupBuyInfo.isLimitReached) {
                Text(
                    modifier = Modifier.padding(
                        start = CustomFoodPadding.defaultPaddingStart,
                        bottom = CustomFoodPadding.padding4,
                    ),
                    text = "${groupBuyInfo.sold} Units Sold",
                    color = FoodTheme.colorScheme.onSurfaceVariant,
                    style = FoodTheme.typography.labelMedium,
                )
            }
        }

        // A null info is shown as empty text, yet minLines still reserves its height.
        Text(
            modifier = Modifier.padding(top = CustomFoodPadding.padding12),
            text = groupBuyInfo.info.orEmpty(),
            color = when {
                // A reached limit turns the info text green; otherwise it is brown.
                groupBuyInfo.isLimitReached -> CustomFoodColor.green
                else -> CustomFoodColor.brown
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = infoLineCount,
            style = when {
                // The style changes together with the color, using the heavy 12 style when the
                // limit is reached.
                groupBuyInfo.isLimitReached -> CustomFoodTextStyle.textStyleHeavy12
                else -> FoodTheme.typography.labelMedium
            },
        )
    }
}

