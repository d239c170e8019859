/*
 * Renders a rounded, gradient-backed strip of offer lines for an outlet card, where the first
 * offer is always shown and any further offers are revealed by tapping it. OutletCardOfferStrip
 * owns the open/closed state and passes it down as plain values. It also picks a gradient from the
 * enabled and group-buy flags. Each row is drawn by OutletCardOfferStripItem, which shows a tag
 * icon, a one-line ellipsized text and, on the first row of a multi-offer strip only, a count chip
 * that also flips its arrow. Tapping that first row toggles the state, which recomposes the column
 * and adds or removes the extra rows.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

/**
 * Expects a non-empty offers list, since both branches read offers[0]. The open state is
 * remembered per call site, so it starts closed and resets if the strip leaves composition.
 */
@Composable
fun OutletCardOfferStrip(
    modifier: Modifier = Modifier,
    offers: List<String>,
    hasGroupBuyDeal: Boolean = false,
    isEnabled: Boolean = true
) {

    // State: Whether the strip to show more offers is toggled open or not.
    var isStripOpen by remember { mutableStateOf(false) }

    // Decide gradient
    val brush = if(!isEnabled){
        // The disabled check comes first, so a disabled strip with a group-buy deal still gets the
        // disabled gradient.
        CustomFoodColor.disabledOfferGradiant
    } else if(hasGroupBuyDeal){
        CustomFoodColor.groupBuyGradiant
    } else{
        CustomFoodColor.regularOfferGradiant
    }

    // animateContentSize animates the height change when the extra rows are added or removed on
    // toggle.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize()
            .background(
                brush = brush,
                shape = FoodTheme.shapes.large
            )
    ) {
        // With exactly one offer there is nothing to expand, so no chip and no click handler are
        // given and tapping the row does nothing.
        if (offers.size == 1) { // There is only 1 offer to show, no strip dropdown required.
            OutletCardOfferStripItem(
                offer = offers[0],
                hasDropDown = false,
                isStripOpen = false,
                count = 0,
                hasGroupBuyDeal = hasGroupBuyDeal,
                isEnabled = isEnabled
            )
        } else {
            // Only this first row toggles the state. With four offers, count is 4 - 1 = 3 and the
            // closed chip reads "+3".
            OutletCardOfferStripItem(
                offer = offers[0],
                hasDropDown = true,
                isStripOpen = isStripOpen,
                count = offers.size - 1, // Subtracting the offer that was already shown above.
                hasGroupBuyDeal = hasGroupBuyDeal,
                isEnabled = isEnabled,
                onClick = {
                    isStripOpen = !isStripOpen
                }
            )
            if (isStripOpen) {
                // drop(1) skips the offer already shown in the first row, so with four offers the
                // three remaining ones appear in list order below it.
                offers.drop(1).forEach {
                    OutletCardOfferStripItem(
                        offer = it,
                        hasDropDown = false,
                        isStripOpen = false, // This will not be used when hasDropDown is false
                        count = 0, // This will not be used when hasDropDown is false
                        hasGroupBuyDeal = hasGroupBuyDeal,
                        isEnabled = isEnabled
                    )
                }
            }
        }
    }
}

@Composable
private fun OutletCardOfferStripItem(
    offer: String,
    hasDropDown: Boolean = false,
    isStripOpen: Boolean = false,
    count: Int = 0,
    hasGroupBuyDeal: Boolean,
    isEnabled: Boolean,
    onClick: (() -> Unit)? = null
) {

    // The interaction source is remembered so it survives recomposition and is paired with
    // indication = null, which means taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Wraps the nullable onClick so clickable always gets a lambda, which does nothing when
    // onClick is null. It is rebuilt only when the onClick reference changes.
    val clickAction: () -> Unit = remember(onClick) { { onClick?.invoke() } }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CustomFoodPadding.padding8,
                vertical = CustomFoodPadding.padding5
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = clickAction
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon follows the same priority as the gradient: disabled first, then group-buy, then
        // regular. A null tint keeps the drawable's own colours.
        Icon(
            painter = painterResource(
                if(!isEnabled) R.drawable.ic_offer_disabled
                else if(hasGroupBuyDeal) R.drawable.ic_offer_dark
                else R.drawable.ic_offer
            ),
            contentDescription = "image description",
            tint = Color.Unspecified
        )
        // The weight makes the text take the width left after the icon and the chip. maxLines = 1
        // with ellipsis keeps each row to one line.
        Text(
            text = offer,
            modifier = Modifier
                .weight(weight = 0.7f, fill = true)
                .padding(start = CustomFoodPadding.padding5),
            color = if(!isEnabled){
                // Disabled and regular rows share the tertiary colour. Only an enabled group-buy
                // row uses deep brown.
                FoodTheme.colorScheme.tertiary
            } else if(hasGroupBuyDeal){
                CustomFoodColor.deepBrown
            } else{
                FoodTheme.colorScheme.tertiary
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CustomFoodTextStyle.textStyleBlack14
        )
        if (hasDropDown) {
            OutletCardOfferStripItemDropDown(modifier = Modifier, count = count, hasGroupBuyDeal = hasGroupBuyDeal, isEnabled = isEnabled, isOpen = isStripOpen)
        }
    }
}

@Composable
private fun OutletCardOfferStripItemDropDown(
    modifier: Modifier,
    count: Int,
    hasGroupBuyDeal: Boolean,
    isEnabled: Boolean,
    isOpen: Boolean
) {
    // The light grey border is added only when disabled and is applied before the background, so
    // both use the same extra-large shape.
    Row(
        modifier = (if(!isEnabled){
            modifier
                .border(
                    width = 0.5.dp,
                    color = CustomFoodColor.lightGrey,
                    shape = FoodTheme.shapes.extraLarge
                )
        } else {
            modifier
        })
            .background(
                color = if(!isEnabled){
                    CustomFoodColor.darkGrey
                } else if(hasGroupBuyDeal){
                    CustomFoodColor.deepBrown
                } else{
                    CustomFoodColor.orange
                },
                shape = FoodTheme.shapes.extraLarge
            )
            .then(
                if (isOpen) {
                    // When open, the chip becomes a fixed 24 by 20 pill holding only the centred
                    // arrow. When closed, padding lets it grow to fit the "+count" text and the
                    // arrow.
                    Modifier.size(
                        width = CustomFoodDimension.size24,
                        height = CustomFoodDimension.size20
                    )
                } else {
                    Modifier.padding(
                        start = CustomFoodPadding.padding4,
                        end = CustomFoodPadding.padding8
                    )
                }
            ),
        horizontalArrangement = if (isOpen) Arrangement.Center else Arrangement.spacedBy(
            space = CustomFoodPadding.padding4
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count is hidden while open because the extra offers are already visible below.
        if (!isOpen) {
            Text(
                text = "+${count}",
                color = FoodTheme.colorScheme.tertiary,
                style = CustomFoodTextStyle.textStyleHeavy12
            )
        }
        // The same arrow drawable is rotated 180 degrees while open, so it points the other way
        // once the strip has expanded.
        Icon(
            painter = painterResource(id = R.drawable.ic_dropdown),
            contentDescription = null,
            modifier = Modifier
                .rotate(if (isOpen) 180f else 0.0f)
                .width(CustomFoodDimension.size8)
                .height(CustomFoodDimension.size4),
            tint = Color.Unspecified
        )
    }
}

// ---------------------- PREVIEWS ----------------------
@Preview
@Composable
private fun OutletCardOfferStripPreview() {
    // Two offers give a collapsed strip with a "+1" chip on the regular gradient.
    FoodTheme {
        OutletCardOfferStrip(
            offers = listOf("10% off|Up to Rs 150", "Extra 30% off|Up To Rs 200"),
        )
    }
}

@Preview
@Composable
private fun OutletCardOfferStripPreview2() {
    // A single disabled offer shows the disabled gradient and icon with no chip.
    FoodTheme {
        OutletCardOfferStrip(
            offers = listOf("For 7.8 km") ,
            hasGroupBuyDeal = false,
            isEnabled = false
        )
    }
}

@Preview
@Composable
private fun OutletCardOfferStripPreview3() {
    // Four offers give a "+3" chip. Tapping it in interactive preview reveals three more rows.
    FoodTheme {
        OutletCardOfferStrip(
            offers = listOf(
                "STV: 240 - Rs. 120, MRP 360",
                "10% Off|Up To Rs 150",
                "Extra 30% off|Up To Rs 200",
                "Extra 30% off|Up To Rs 100"
            ),
        )
    }
}
