/*
 * Draws a dish card that gets an extra flash-sale frame only when the dish reports a flash sale,
 * and otherwise falls straight through to DishCardType1 with the same arguments. In the flash-sale
 * case an outer Card stacks a header row, a two-layer progress bar and the regular DishCardType1
 * in one column. Taps on the outer card reach the caller as a DishButtonCallBack tagged
 * BOTTOM_INFO. The caller's onAddClicked is also handed unchanged to the inner card, so both paths
 * report through one callback.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.FlashSaleInfo
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.get
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

/**
 * The modifier goes only to the outermost element of whichever branch runs: the flash-sale Card,
 * or the plain DishCardType1.
 */
@Composable
fun DishCardType2(
    modifier: Modifier = Modifier,
    dishInfo: DishInfo,
    showOutletName: Boolean = false,
    highlightedText: String? = null,
    onAddClicked: (DishButtonCallBack) -> Unit = {},
) {
    // hasFlashSale() is checked again on each recomposition, so one call site can switch between
    // the framed and plain layouts as the dish data changes.
    if (dishInfo.hasFlashSale()) {
        // Since remember sits inside this branch, the instance lasts only while the flash-sale
        // layout stays composed; leaving and re-entering the branch creates a new one.
        val clickDebounce = remember { ClickDebounce.get() }
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            onClick = {
                clickDebounce.onClick {
                    // Every tap on the frame passes through clickDebounce.onClick before the
                    // callback is built, and it always carries the whole dishInfo with
                    // ClickButtonType.BOTTOM_INFO.
                    onAddClicked(
                        DishButtonCallBack(
                            dishInfo = dishInfo,
                            clickButtonType = ClickButtonType.BOTTOM_INFO,
                        )
                    )
                }
            },
            shape = FoodTheme.shapes.large,
            colors = CardDefaults.cardColors(containerColor = FoodTheme.colorScheme.tertiary),
            elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.elevation5),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                // The header is centred in the column and spaced by padding8 both between its
                // children and above and below.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = CustomFoodPadding.padding8),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
                ) {
                    // Color.Unspecified leaves the drawable's own colours untinted, and the null
                    // description keeps the icon out of accessibility output.
                    Icon(
                        painter = painterResource(R.drawable.ic_fire),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier,
                    )
                    // The gradient brush replaces the style's plain text colour, shading the
                    // letters from internationalOrange to rust.
                    Text(
                        text = "Flash sale".uppercase(),
                        style = CustomFoodTextStyle.textStyleHeavy12.copy(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    CustomFoodColor.internationalOrange,
                                    CustomFoodColor.rust,
                                ),
                            )

                        )
                    )
                    FlashSaleTimer(
                        modifier = Modifier,
                        flashSaleInfo = dishInfo.flashSaleInfo,
                    )
                }

                // fillMaxWidth already fixes the width here, so size only sets the height to
                // size4. The horizontal padding comes before background, which insets the grey
                // track. The clip comes after background, so it trims the inner fill to the
                // rounded shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(CustomFoodDimension.size4)
                        .padding(horizontal = CustomFoodPadding.padding8)
                        .background(CustomFoodColor.lightGrey, FoodTheme.shapes.medium)
                        .clip(FoodTheme.shapes.medium),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The fill is always 85% of the track's padded width: a 200dp track gives a
                    // 170dp bar. TopStart anchors it to the left end.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .size(CustomFoodDimension.size4)
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        CustomFoodColor.rust,
                                        CustomFoodColor.orange,
                                    ),
                                ),
                            )
                    )
                }

                // This nested card gets the caller's onAddClicked directly, so its own buttons
                // report without the BOTTOM_INFO wrapper added by the outer card.
                DishCardType1(
                    modifier = Modifier
                        .padding(top = CustomFoodPadding.padding4),
                    dishInfo = dishInfo,
                    showOutletName = showOutletName,
                    highlightedText = highlightedText,
                    onAddClicked = onAddClicked
                )
            }
        }
    } else {
        // The outer modifier goes straight to the plain card in this branch, so callers get the
        // same sizing either way.
        DishCardType1(
            modifier = modifier,
            dishInfo = dishInfo,
            showOutletName = showOutletName,
            highlightedText = highlightedText,
            onAddClicked = onAddClicked
        )
    }
}
