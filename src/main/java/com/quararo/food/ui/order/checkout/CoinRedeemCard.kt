/*
 * Draws the checkout card that shows how many coins the user has and, when they can be redeemed, a
 * checkbox to apply them. CoinRedeemCard lays out a header row with the coin icon and count, then
 * a row with the optional checkbox followed by DescText. The checkbox keeps no state of its own:
 * it reads coinDetails.isChecked and only reports toggles through onRedeemCoinSelected. The caller
 * must therefore pass back an updated CoinDetails for the tick and the description colour to
 * change. DescText picks its colour from the same redeemable and checked flags.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.CoinDetails
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.HtmlText
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Everything shown comes from coinDetails, so the card only changes when the caller supplies a new
 * CoinDetails and the card recomposes.
 */
@Composable
fun CoinRedeemCard(
    modifier: Modifier = Modifier,
    coinDetails: CoinDetails,
    onRedeemCoinSelected: (isRedeemApplied: Boolean) -> Unit,
) {
    var coins by remember { mutableIntStateOf(coinDetails.availableCoins) }

    OutlinedCard(
        modifier = modifier.fillMaxWidth(),
        shape = FoodTheme.shapes.large,
        elevation = CardDefaults.outlinedCardElevation(defaultElevation = CustomFoodElevation.elevation5),
        border = BorderStroke(CustomFoodDimension.size1, FoodTheme.colorScheme.outline)
    ) {
        // The pink vertical gradient sits inside the outlined border and behind both rows.
        Column(
            Modifier
                .background(CustomFoodColor.lightPinkGradientVertical)
                .padding(vertical = CustomFoodPadding.defaultPadding)
        ) {
            Row(
                Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = com.quararo.food.R.drawable.ic_yumzy_coins_24dp),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size16),
                    tint = Color.Unspecified
                )
                Content(true) {
                    // The count is read straight from coinDetails.availableCoins and formatted
                    // into the yumzy_coins_available string resource.
                    Text(
                        text = stringResource(id = R.string.yumzy_coins_available, coinDetails.availableCoins),
                        modifier = Modifier.padding(start = CustomFoodPadding.padding8),
                        color = FoodTheme.colorScheme.onSurface,
                        style = FoodTheme.typography.titleMedium,
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the coins are not redeemable, no checkbox is drawn, so this card never
                // calls onRedeemCoinSelected.
                if (coinDetails.isRedeemable) {
                    Checkbox(
                        checked = coinDetails.isChecked,
                        onCheckedChange = { onRedeemCoinSelected(it) },
                        colors = CheckboxDefaults.colors(
                            checkedColor = FoodTheme.colorScheme.primary,
                            uncheckedColor = FoodTheme.colorScheme.primary,
                        )
                    )
                }
                // weight(1f) gives the description the rest of the row after the checkbox. Without
                // a checkbox, the text instead gets padding40 at the start and padding4 at the
                // top; with one, both are 0.dp.
                DescText(
                    Modifier
                        .weight(1f)
                        .padding(
                            start = if (coinDetails.isRedeemable) 0.dp else CustomFoodPadding.padding40,
                            end = CustomFoodPadding.defaultPadding,
                            top = if (coinDetails.isRedeemable) 0.dp else CustomFoodPadding.padding4
                        ),
                    coinDetails = coinDetails
                )
            }
        }
    }
}

@Preview
@Composable
fun CoinRedeemCardPreview() {
    FoodTheme {

    }
}

@Composable
fun DescText(modifier: Modifier, coinDetails: CoinDetails) {
    // The branches are checked in order. Redeemable and checked gives green, redeemable but
    // unchecked gives brown, and not redeemable gives midBlack even if isChecked is true.
    val color = when {
        coinDetails.isRedeemable && coinDetails.isChecked -> CustomFoodColor.green
        coinDetails.isRedeemable -> CustomFoodColor.brown
        else -> CustomFoodColor.midBlack
    }

    // The description is rendered as HTML, and a null description is passed on as an empty string.
    HtmlText(
        modifier = modifier,
        html = coinDetails.description ?: "",
        color = color
    )
}
