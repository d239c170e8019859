/*
 * Draws a compact outlet card as a composable. The card is horizontal and outlined. Its left half
 * shows the outlet image under a dark gradient, with two offer lines on top. Its right half stacks
 * a ribbon, an optional pure-veg icon, the outlet name and its locality. A ConstraintLayout splits
 * the halves with a vertical guideline at half width, and the right column hangs below a barrier
 * under the ribbon and icon. Clicks go through a remembered debounce, and the image is tinted by a
 * color filter taken from the outlet status.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.component.GroupBuyDeal
import com.quararo.food.ui.component.OutletTypeIcon
import com.quararo.food.ui.component.RedeemCoinView
import com.quararo.food.ui.component.screenWidth
import com.quararo.food.ui.get
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OutletCardSmall(
    modifier: Modifier = Modifier,
    outletInfo: OutletInfo,
    onCardClick: () -> Unit = {},
) {
    // Takes two thirds of what screenWidth() returns, so a result of 360 gives 240.0, which
    // becomes 240.dp in the width modifier below.
    val cardWidth = screenWidth() / 1.5

    // Remembering the debounce keeps one instance across recompositions, so every click on this
    // card goes through the same object rather than a fresh one each frame.
    val clickDebounce = remember { ClickDebounce.get() }

    val shape = FoodTheme.shapes.large

    // The width is fixed and aspectRatio derives the height as width divided by 1.8, so a 240dp
    // card is about 133dp tall.
    OutlinedCard(
        modifier = modifier
            .width(cardWidth.dp)
            .aspectRatio(1.8f),
        onClick = {
            clickDebounce.onClick(onCardClick)
        },
        shape = shape
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // Each child is tied to one of these references, and ribbon and type are shared by the
            // branches below so the barrier can use them whichever composable is shown.
            val (
                image,
                offer1,
                offer2,
                ribbon,
                type,
                name,
                location
            ) = createRefs()

            // Places a vertical line at half the layout width, so a 240dp card splits at 120dp
            // between the image half and the text half.
            val guideline = createGuidelineFromStart(0.5f)

            val padding = CustomFoodPadding

            val placeHolderTransparentImage = R.drawable.ic_place_holder_transparent

            Box(
                modifier = Modifier.constrainAs(image) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(guideline)

                    // fillToConstraints makes the box span exactly from the parent start to the
                    // guideline and the full height, so the image fills the left half however tall
                    // the card is.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            ) {
                // The model and description are null when the outlet has no image. Loading and
                // failure use the same transparent drawable, so only the gradient shows until a
                // picture is drawn.
                GlideImage(
                    model = outletInfo.image?.url,
                    contentDescription = outletInfo.image?.caption,
                    modifier = Modifier,
                    contentScale = ContentScale.Crop,
                    colorFilter = outletInfo.status.colorFilter(),
                    loading = placeholder(placeHolderTransparentImage),
                    failure = placeholder(placeHolderTransparentImage),
                )

                // Gradient overlay so the offer texts stay readable on the image
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                )
            }

            // Linking its bottom to the top of offer2 stacks this line directly above the second
            // one, and both are centered within the image half.
            Text(
                modifier = Modifier.constrainAs(offer1) {
                    start.linkTo(image.start)
                    end.linkTo(image.end)
                    bottom.linkTo(offer2.top)
                },
                text = "30 % OFF",
                color = FoodTheme.colorScheme.tertiary,
                style = FoodTheme.typography.labelLarge
            )

            // The padding comes after constrainAs, so it applies inside the constrained bounds and
            // lifts the text off the bottom edge of the image.
            Text(
                modifier = Modifier
                    .constrainAs(offer2) {
                        start.linkTo(image.start)
                        end.linkTo(image.end)
                        bottom.linkTo(image.bottom)
                    }
                    .padding(
                        bottom = padding.padding8
                    ),
                text = "UPTO \u20b950",
                color = FoodTheme.colorScheme.tertiary,
                style = FoodTheme.typography.titleSmall,
            )

            // A non-empty groupBuyRibbon shows the group-buy deal. A null or empty one falls
            // through to the redeem-coin view. Both use the ribbon reference, so the layout below
            // stays the same.
            if (outletInfo.groupBuyRibbon.isNullOrEmpty().not()) {
                GroupBuyDeal(
                    Modifier.constrainAs(ribbon) {
                        start.linkTo(guideline)
                        top.linkTo(parent.top)
                    }.padding(
                        start = padding.defaultPaddingStart,
                        top = padding.defaultPaddingTop
                    )
                )
            } else {
                // Leave room for the veg icon at the end when it is shown
                val ribbonConstraints: ConstrainScope.() -> Unit = if (outletInfo.type == OutletType.PURE_VEG) {
                    {
                        // With the veg icon present, the ribbon stretches only from the guideline
                        // to the icon's start, so a long promo message is bounded by the icon
                        // instead of running under it.
                        start.linkTo(guideline)
                        top.linkTo(parent.top)
                        end.linkTo(type.start)
                        width = Dimension.fillToConstraints
                    }
                } else {
                    {
                        // Without the icon, the ribbon keeps its own width, anchored at the
                        // guideline and top.
                        start.linkTo(guideline)
                        top.linkTo(parent.top)
                    }
                }
                val ribbonModifier = Modifier.constrainAs(ribbon, ribbonConstraints)
                Modifier.then(ribbonModifier)
                // The view gets the outlet's promo message and is enabled only when the status
                // reports the outlet available.
                RedeemCoinView(
                    modifier = ribbonModifier.padding(
                        start = padding.defaultPaddingStart,
                        top = padding.defaultPaddingTop
                    ), offer = outletInfo.promoMsg, isEnabled = outletInfo.status.isAvailable
                )
            }

            // The icon is drawn only for pure-veg outlets and is pinned to the top end corner with
            // the default top and end padding.
            if (outletInfo.type == OutletType.PURE_VEG) {
                OutletTypeIcon(
                    Modifier
                        .constrainAs(type) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                        .padding(
                            top = padding.defaultPaddingTop,
                            end = padding.defaultPaddingEnd
                        ),
                    type = outletInfo.type
                )
            }

            // The barrier sits at whichever of ribbon and icon ends lower, so if the ribbon ends
            // at 30dp and the icon at 36dp, the name starts below 36dp.
            val barrier = createBottomBarrier(ribbon, type)

            Text(
                modifier = Modifier
                    .constrainAs(name) {
                        start.linkTo(guideline)
                        end.linkTo(parent.end)
                        top.linkTo(barrier)
                        // Filling from the guideline to the parent end gives the text a bounded
                        // width, so after two lines the ellipsis cuts it off instead of letting it
                        // overflow the card.
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = padding.defaultPaddingStart, top = padding.defaultPaddingTop),
                text = outletInfo.name,
                color = FoodTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FoodTheme.typography.labelLarge
            )

            Text(
                modifier = Modifier
                    .constrainAs(location) {
                        start.linkTo(guideline)
                        end.linkTo(parent.end)
                        // The locality follows the name directly and uses the same bounded width
                        // and two-line ellipsis, so a long name pushes it down rather than
                        // overlapping it.
                        top.linkTo(name.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = padding.defaultPaddingStart, top = padding.defaultPaddingTop),
                text = outletInfo.locality,
                color = CustomFoodColor.bluishGrey,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FoodTheme.typography.bodySmall,
            )
        }
    }
}


