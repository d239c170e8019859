/*
 * Draws a large outlet card: a Material3 card with a 1.8 aspect ratio, split at half its height
 * into an image area on top and outlet details below. An outer ConstraintLayout holds the card, a
 * Spacer and, only when the outlet has offers, an offer strip that is placed from the Spacer's
 * start. One `hasAnyOffer` flag, computed once per composition, controls three things: the
 * Spacer's height, the bottom padding under the cuisines line, and whether the offer strip is
 * drawn. Card taps go through a remembered ClickDebounce instance rather than calling
 * `onCardClick` directly.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.get
import com.quararo.food.ui.component.OutletTypeIcon
import com.quararo.food.ui.component.RatingView
import com.quararo.food.ui.component.StatusInfoStrip
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter

/**
 * `modifier` is applied to the outer layout only, not to the card. `outletInfo` supplies every
 * value shown, and `onCardClick` runs only through the debounce helper.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun OutletCardLarge(
    modifier: Modifier = Modifier,
    outletInfo: OutletInfo,
    onCardClick: () -> Unit
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        // remember keeps one ClickDebounce instance across recompositions, so any state it holds
        // carries over from one tap to the next instead of being rebuilt on every recomposition.
        val clickDebounce = remember { ClickDebounce.get() }
        val (offerStrip, imageSpace, card) = createRefs()
        // Used only to pick the colour of the cost-for-two text and as the last argument to the
        // offer strip.
        val available = outletInfo.status.isAvailable
        // True when the group buy ribbon is non-null and non-empty, or when the offers list has at
        // least one entry; for example, a null ribbon with an empty offers list gives false.
        val hasAnyOffer =
            !outletInfo.groupBuyRibbon.isNullOrEmpty() || outletInfo.offers.isNotEmpty()

        // The width fills the layout and the height follows from the 1.8 aspect ratio; for
        // example, a 360dp wide card is 200dp tall.
        Card(
            onClick = {
                clickDebounce.onClick(onCardClick)
            },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .aspectRatio(1.8f)
                .constrainAs(card) {
                    // Linking both top and bottom to the parent centres the card vertically in the
                    // outer layout when another child is taller.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            shape = FoodTheme.shapes.large,
            elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.defaultElevation),
        ) {
            val foodPadding = CustomFoodPadding
            val foodTheme = FoodTheme
            ConstraintLayout(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                val (image, promo, type, name, details, statusStrip) = createRefs()
                // The guideline sits at half the card's height, so in a 200dp card the image takes
                // the top 100dp and the text block starts at 100dp.
                val guideline = createGuidelineFromTop(0.5f)
                Box(
                    modifier = Modifier
                        .constrainAs(image) {
                            top.linkTo(parent.top)
                            bottom.linkTo(guideline)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // fillToConstraints makes the box span the full width and the whole
                            // distance from the card's top down to the guideline.
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                        .clip(foodTheme.shapes.large)
                ) {
                    // The image is clipped by the enclosing Box's large shape, cropped to fill it,
                    // and tinted by a colour filter derived from the outlet status; the same
                    // transparent placeholder is used both while loading and on failure.
                    GlideImage(
                        model = outletInfo.image?.url,
                        contentDescription = outletInfo.image?.caption,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        colorFilter = outletInfo.status.colorFilter(),
                        loading = placeholder(R.drawable.ic_place_holder_transparent),
                        failure = placeholder(R.drawable.ic_place_holder_transparent)
                    )
                    // Darkening overlay behind the promo message
                    if (!outletInfo.promoMsg.isNullOrEmpty()) {
                        // Drawn after the image inside the same Box, so it covers the whole image,
                        // from clear at the top to 90% black at the bottom.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.verticalGradient(
                                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f))
                                    )
                                )
                        ) {}
                    }
                }
                // This uses the same condition as the gradient overlay, so the onPrimary-coloured
                // promo text is only ever drawn over the darkened image.
                if (!outletInfo.promoMsg.isNullOrEmpty()) {
                    Text(text = outletInfo.promoMsg,
                        color = foodTheme.colorScheme.onPrimary,
                        style = CustomFoodTextStyle.textStyleBlack12,
                        modifier = Modifier
                            .constrainAs(promo) {
                                // Top and bottom are both linked to the image, which centres the
                                // text vertically over it before the 12 top padding shifts it
                                // down.
                                top.linkTo(image.top)
                                start.linkTo(image.start)
                                bottom.linkTo(image.bottom)
                            }
                            .padding(top = foodPadding.padding12))
                }
                // The strip starts the lower half at the card's start edge; its end padding of 40
                // reserves room on the right.
                StatusInfoStrip(
                    Modifier
                        .constrainAs(statusStrip) {
                            top.linkTo(guideline)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = foodPadding.defaultPaddingStart,
                            top = foodPadding.defaultPaddingTop,
                            end = foodPadding.padding40
                        )
                        .padding(vertical = CustomFoodDimension.size2),
                    outletInfo.status,
                    false,
                    style = CustomFoodTextStyle.textStyleBlack10
                )
                // The type icon is composed only for PURE_VEG outlets and sits at the card's
                // bottom-start corner.
                if (outletInfo.type == OutletType.PURE_VEG) OutletTypeIcon(
                    modifier = Modifier
                        .constrainAs(type) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }
                        .padding(top = foodPadding.defaultPaddingTop, end = foodPadding.defaultPadding),
                    type = outletInfo.type
                )
                // The name starts after this barrier, so it begins at the status strip's end edge.
                val statusBarrier = createEndBarrier(statusStrip)
                Text(text = outletInfo.name,
                    color = foodTheme.colorScheme.onSurface,
                    style = foodTheme.typography.headlineSmall,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier
                        .constrainAs(name) {
                            top.linkTo(guideline)
                            // This repeats the PURE_VEG check so the `type` reference is only
                            // linked when the icon was actually composed; in that case the name
                            // stays above the icon.
                            bottom.linkTo(if (outletInfo.type == OutletType.PURE_VEG) type.top else parent.bottom)
                            start.linkTo(statusBarrier)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = foodPadding.defaultPaddingStart,
                            top = foodPadding.defaultPaddingTop,
                            end = foodPadding.defaultPaddingEnd
                        ))
                // The details column takes the width from the name's end onward, between the
                // guideline and the card's bottom.
                Column(modifier = Modifier.constrainAs(details) {
                    top.linkTo(guideline)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(name.end)
                    width = Dimension.fillToConstraints
                }) {
                    Text(text = outletInfo.locality,
                        color = CustomFoodColor.bluishGrey,
                        style = foodTheme.typography.labelMedium,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.padding(
                            start = foodPadding.defaultPaddingStart,
                            top = foodPadding.padding4,
                            end = foodPadding.defaultPadding
                        ))
                    Row {
                        RatingView(
                            modifier = Modifier.padding(
                                start = foodPadding.defaultPaddingStart,
                                top = foodPadding.defaultPaddingTop
                            ), outletInfo.rating
                        )
                        // The cost block appears only when costForTwo is non-null, and the pipe
                        // separator appears only when a rating is also present; with a null rating
                        // and a cost of 300 the row shows just the rating view and "₹300 for two".
                        outletInfo.costForTwo?.let {
                            if (outletInfo.rating != null) {
                                Text(
                                    text = stringResource(R.string.pipe_separator),
                                    modifier = Modifier.padding(
                                        start = foodPadding.padding8,
                                        top = foodPadding.padding8
                                    ),
                                    color = CustomFoodColor.darkGrey,
                                    fontSize = FoodFontSize.font14
                                )
                            }
                            // The rupee sign and the words "for two" are built inline here rather
                            // than taken from a string resource; an unavailable outlet uses the
                            // midBlack colour.
                            Text(
                                text = "\u20B9${outletInfo.costForTwo} for two",
                                color = if (available) foodTheme.colorScheme.onSurface else CustomFoodColor.midBlack,
                                style = foodTheme.typography.titleMedium,
                                modifier = Modifier.padding(
                                    start = foodPadding.defaultPaddingStart,
                                    top = foodPadding.padding8
                                ))
                        }
                    }
                    // joinToString with no arguments separates entries with ", ", so ["North
                    // Indian", "Chinese"] becomes "North Indian, Chinese", cut to one ellipsized
                    // line. The bottom padding is defaultPaddingBottom when there are offers and
                    // padding24 when there are none.
                    Text(text = outletInfo.cuisines.joinToString(
                    ), color = CustomFoodColor.bluishGrey,
                        style = foodTheme.typography.bodySmall,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.padding(
                            start = foodPadding.defaultPaddingStart,
                            top = foodPadding.defaultPaddingTop,
                            end = foodPadding.defaultPadding,
                            bottom = if (hasAnyOffer) foodPadding.defaultPaddingBottom else foodPadding.padding24
                        ))
                }
            }
        }
        // The Spacer's end is tied to the card's end, and its start is the horizontal anchor for
        // the offer strip. Its height is size16 when there are offers and size1 otherwise.
        Spacer(modifier = Modifier.constrainAs(imageSpace) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(card.end)
            width = Dimension.fillToConstraints
            height = Dimension.value(
                if (hasAnyOffer) CustomFoodDimension.size16 else CustomFoodDimension.size1
            )
        })
        if (hasAnyOffer) {
            // Each offer contributes its medium description, and a missing description becomes an
            // empty string. The list is mutable so the ribbon can be inserted in front.
            val offers = outletInfo.offers.map { offer ->
                offer.descriptionFlavours?.medium ?: ""
            }.toMutableList()
            // The group buy ribbon, when present, is shown first
            if (!outletInfo.groupBuyRibbon.isNullOrEmpty()) {
                // Inserting at index 0 puts the ribbon first; for example, offers ["A", "B"] with
                // ribbon "R" become ["R", "A", "B"].
                offers.add(0, outletInfo.groupBuyRibbon)
            }
            // The boolean argument repeats the ribbon check, so the strip can tell whether its
            // first entry is the ribbon. Like the card, the strip is linked to both the parent's
            // top and bottom.
            OutletCardOfferStrip(
                Modifier
                    .constrainAs(offerStrip) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(imageSpace.start)
                    }
                    .padding(horizontal = CustomFoodPadding.defaultPadding),
                offers,
                !outletInfo.groupBuyRibbon.isNullOrEmpty(),
                available
            )
        }
    }
}




