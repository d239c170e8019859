/*
 * Renders one outlet as an outlined card: the outlet's details and a dotted divider first, then an
 * optional row of offer chips, then an optional scrolling strip of dish cards. Whether the outlet
 * counts as open is worked out once from its status type and passed down. When it is not open, the
 * offer chips are dimmed and every dish is shown as available later. Card taps and offer chip taps
 * both go through one remembered ClickDebounce to onCardClick, and onAddClicked is passed
 * unchanged to every dish card.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SuggestionChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.get
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.OutletTypeIcon
import com.quararo.food.ui.component.RatingView
import com.quararo.food.ui.component.StatusInfoStrip
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.draw.alpha

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DishesOfOutletCard(
    modifier: Modifier,
    outletInfo: OutletInfo,
    dishes: List<DishInfo>,
    onCardClick: () -> Unit = {},
    onAddClicked: (callBack: DishButtonCallBack) -> Unit = {},
) {
    // remember keeps a single debounce instance across recompositions, and that same instance
    // wraps both the card click and every offer chip click below.
    val clickDebounce = remember { ClickDebounce.get() }

    OutlinedCard(
        onClick = {
            clickDebounce.onClick(onCardClick)
        },
        modifier = modifier,
        border = BorderStroke(CustomFoodDimension.size1, FoodTheme.colorScheme.outlineVariant),
    ) {
        // Only CLOSING and AVAILABLE count as open, so an outlet that is closing still offers its
        // dishes normally. Every other status type yields false.
        val isAvailable = listOf(StatusType.CLOSING, StatusType.AVAILABLE).contains(outletInfo.status.type)
        OutletDetails(outletInfo)
        // Offer chips forward their taps to the same debounced onCardClick, so tapping a chip acts
        // like tapping the card itself.
        OutletOfferDetails(outletInfo, isAvailable) { clickDebounce.onClick(onCardClick) }

        // With an empty dish list the whole grey strip is left out rather than drawn empty.
        if (dishes.isNotEmpty()) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CustomFoodColor.lightGrey)
                    .padding(vertical = CustomFoodPadding.padding4),
                contentPadding = PaddingValues(
                    horizontal = CustomFoodPadding.padding8,
                    vertical = CustomFoodPadding.padding8,
                ),
                horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding12),
            ) {
                // No key is given to items, so dish cards are tracked by their position in the
                // list. Reordering dishes therefore reuses the slot of whichever dish held that
                // index before.
                items(dishes) { dishInfo ->
                    DishCardType4(
                        // Dishes of an outlet that is not open are shown as available later
                        dishInfo = if (isAvailable) dishInfo else dishInfo.copy(status = dishInfo.status.copy(type = StatusType.AVAILABLE_LATER)),
                        onAddClicked = onAddClicked
                    )
                }
            }
        }
    }
}


/**
 * Draws a pill-shaped chip with white text and the offer icon. isDisabled only changes the look:
 * the fill becomes midBlack instead of the offer gradient and the icon drops to 0.2 alpha. onClick
 * is still wired, so a disabled chip stays tappable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfferChip(
    data: String,
    isDisabled:Boolean = false,
    onClick: () -> Unit
) {
    // The modifier background uses the same RoundedCornerShape(100) as the chip's shape, so the
    // painted fill matches the pill outline. border = null removes the default chip outline.
    SuggestionChip(
        onClick = onClick,
        label = {
            Text(
                text = data,
                color = Color.White,
                style = CustomFoodTextStyle.textStyleMedium10
            )
        },
        modifier = Modifier
            .then(
                if(isDisabled) Modifier.background(CustomFoodColor.midBlack, RoundedCornerShape(100))
                else Modifier.background(CustomFoodColor.regularOfferGradiant, RoundedCornerShape(100))
            )
            .height(CustomFoodDimension.size24),
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_offer),
                contentDescription = null,
                modifier = Modifier.alpha(if(isDisabled) 0.2f else 1f),
                tint = Color.Unspecified
            )
        },
        shape = RoundedCornerShape(100),
        border = null,
    )
}

/**
 * Emits three rows and a divider straight into the caller's layout scope without wrapping them.
 * Inside the card they stack vertically beneath one another.
 */
@Composable
private fun OutletDetails(outletInfo: OutletInfo) {
    Row(
        modifier =
            Modifier.padding(
                top = CustomFoodPadding.padding12,
                start = CustomFoodPadding.padding8,
                end = CustomFoodPadding.defaultPadding,
            ),
    ) {
        Content(true) {
            Text(
                text = outletInfo.name,
                color = FoodTheme.colorScheme.onSurface,
                style = CustomFoodTextStyle.textStyleBlack18,
            )
        }
        OutletTypeIcon(Modifier.padding(top = 4.dp), outletInfo.type)
    }
    Row(
        modifier =
            Modifier.padding(
                start = CustomFoodPadding.padding8,
                end = CustomFoodPadding.defaultPadding,
            ),
    ) {
        Content(true) {
            Text(
                text = outletInfo.locality,
                color = CustomFoodColor.bluishGrey,
                style = FoodTheme.typography.bodySmall,
            )
        }
        // The 4.dp top padding here matches the one on the type icon above, so the right-hand
        // items in both rows sit at the same offset.
        RatingView(
            modifier = Modifier.padding(top = 4.dp),
            rating = outletInfo.rating,
        )
    }
    StatusInfoStrip(
        Modifier
            .padding(horizontal = CustomFoodPadding.padding8)
            .padding(top = CustomFoodPadding.padding8),
        outletInfo.status,
    )
    // An empty Box only 1 dp tall and full width, filled through DottedShape with a horizontal
    // step of 8 dp, serves as a dotted divider. Padding is applied before background, so the line
    // is inset 8 dp on every side.
    Box(
        modifier = Modifier
            .padding(CustomFoodPadding.padding8)
            .background(
                color = FoodTheme.colorScheme.outline,
                shape =
                DottedShape(
                    step = CustomFoodDimension.size8,
                    direction = Direction.Horizontal,
                ),
            )
            .height(CustomFoodDimension.size1)
            .fillMaxWidth(),
    )
}

@Composable
private fun OutletOfferDetails(
    outletInfo: OutletInfo,
    isAvailable: Boolean,
    onClick: () -> Unit,
) {
    // With no offers, neither the header text nor the chip row is drawn.
    if (outletInfo.offers.isNotEmpty()) {
        Text(
            text = stringResource(id = R.string.outlet_offers),
            color = CustomFoodColor.darkGrey,
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.padding8),
            style = CustomFoodTextStyle.textStyleMedium12,
        )

        LazyRow(
            contentPadding = PaddingValues(CustomFoodPadding.padding8),
            modifier = Modifier.padding(bottom = CustomFoodPadding.padding4),
            horizontalArrangement = Arrangement.spacedBy(
                space = CustomFoodPadding.padding8,
            ),
        ) {
            // Each chip shows the offer's medium description. A null descriptionFlavours or null
            // medium becomes an empty string, so the chip still appears with only its icon. Every
            // chip is dimmed when the outlet is not open.
            items(outletInfo.offers) { offer ->
                OfferChip(offer.descriptionFlavours?.medium.orEmpty(), !isAvailable, onClick)
            }
        }
    }
}
