/*
 * Draws a tappable outlet card, 272dp wide, with an optional offer ribbon laid over its left side.
 * An outer ConstraintLayout places the card and the ribbon. Inside the card, a second
 * ConstraintLayout stacks the image, a gap, the name, the locality and the cuisines, and overlays
 * the veg icon, the cost-for-two text, a separator and the rating along the top of the image. The
 * hasAnyOffer flag controls three things: the card's start padding, the height of the gap under
 * the image, and whether the ribbon is drawn at all.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.component.OutletTypeIcon
import com.quararo.food.ui.component.RatingView
import com.quararo.food.ui.component.RibbonType
import com.quararo.food.ui.component.RibbonView
import com.quararo.food.ui.get
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter

/**
 * Callers supply the outlet data and the click action; the card adds nothing beyond layout, and
 * every tap goes through the remembered debounce object.
 */
@OptIn(ExperimentalGlideComposeApi::class, ExperimentalMaterial3Api::class)
@Composable
fun OutletCardNested(modifier: Modifier = Modifier, outletInfo: OutletInfo, onCardClick: () -> Unit) {
    ConstraintLayout(modifier = modifier.wrapContentWidth().wrapContentHeight()) {
        val (ribbon, card) = createRefs()
        // The ribbon's bottom is pinned to this line at 65% of the outer height, which is a little
        // below the image's lower edge at 60% of the card, so the ribbon hangs just past the
        // image.
        val parentGuideline = createGuidelineFromTop(0.65f)
        // True if the group-buy ribbon text is non-null and non-empty, or if the offers list has
        // entries; for example, a groupBuyRibbon of "" with no offers gives false and no ribbon.
        val hasAnyOffer = !outletInfo.groupBuyRibbon.isNullOrEmpty() || outletInfo.offers.isNotEmpty()
        // remember keeps one instance at this point in the composition, so the debounce keeps its
        // state across recompositions instead of being rebuilt on each one.
        val clickDebounce = remember { ClickDebounce.get() }
        // The card is composed before the ribbon, and Compose draws later children on top, so the
        // ribbon overlaps the card and not the reverse.
        Card(
            onClick = { clickDebounce.onClick(onCardClick) },
            modifier = Modifier
                .width(272.dp)
                .wrapContentHeight()
                .constrainAs(card) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(start = if (hasAnyOffer) CustomFoodPadding.padding8 else 0.dp),
            shape = FoodTheme.shapes.large
        ) {
            // The inner layout is separate from the outer one, so the percentage guideline and the
            // references here are measured against the card alone.
            ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                val (image, imageSpace, vegIcon, name, separator, cuisines, locality, rating, costForTwo) = createRefs()
                // The image fills from the card's top down to this 60% line, so the text rows
                // below share the other 40% together with the gap.
                val guideline = createGuidelineFromTop(0.6f)

                Box(
                    modifier = Modifier.constrainAs(image) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(guideline)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    // The model is null when the outlet has no image, and then the transparent
                    // placeholder shows; that same placeholder covers the loading and failure
                    // states. The overlay gradient starts at Color.Transparent with alpha 0.79,
                    // and because Transparent is black with zero alpha, the shade is 79% black at
                    // the top and fades to nothing at the bottom.
                    GlideImage(
                        model = outletInfo.image?.url,
                        contentDescription = outletInfo.image?.caption,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        colorFilter = outletInfo.status.colorFilter(),
                        loading = placeholder(R.drawable.ic_place_holder_transparent),
                        failure = placeholder(R.drawable.ic_place_holder_transparent)
                    )
                    // Shade over the top of the image so the overlaid texts stay readable
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color.Transparent.copy(alpha = 0.79f), Color.Transparent)
                                )
                            )
                    )
                }

                // With an offer, the gap under the image grows from size1 to size12, which moves
                // the name down below the part of the ribbon that hangs past the image.
                Spacer(
                    modifier = Modifier.constrainAs(imageSpace) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(image.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(
                            if (hasAnyOffer) CustomFoodDimension.size12 else CustomFoodDimension.size1
                        )
                    }
                )

                // The icon shows only for PURE_VEG outlets and sits at the top-start corner over
                // the image, padded 12dp in and 8dp down.
                if (outletInfo.type == OutletType.PURE_VEG)
                    OutletTypeIcon(
                        Modifier.constrainAs(vegIcon) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        }.padding(start = CustomFoodPadding.padding12, top = CustomFoodPadding.padding8),
                        outletInfo.type
                    )

                // When costForTwo is null, this whole block is skipped, and the separator goes
                // with it, so a rating then stands alone.
                outletInfo.costForTwo?.let { txt ->
                    val text = stringResource(R.string.cost_for_two, txt)
                    val textStyle = CustomFoodTextStyle.textStyleBlack14
                    // If a rating exists, the cost text ends at the separator's start, which gives
                    // the right-to-left order rating, separator, cost. Without a rating, the cost
                    // takes the rating's place at the parent's end, with the same 12dp end
                    // padding.
                    val costForTwoModifier = outletInfo.rating?.let {
                        Modifier.constrainAs(costForTwo) {
                            end.linkTo(separator.start)
                            top.linkTo(parent.top)
                        }
                    } ?: Modifier
                        .constrainAs(costForTwo) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                        .padding(end = CustomFoodPadding.padding12)
                    Modifier.then(costForTwoModifier)
                    Text(
                        text = text,
                        modifier = costForTwoModifier.padding(top = CustomFoodPadding.padding8),
                        color = FoodTheme.colorScheme.secondary,
                        style = textStyle
                    )

                    // The separator appears only when both cost and rating exist, since it links
                    // to the rating's start and the cost links to its start.
                    if (outletInfo.rating != null) {
                        Text(
                            text = stringResource(R.string.pipe_separator),
                            modifier = Modifier.constrainAs(separator) {
                                top.linkTo(parent.top)
                                end.linkTo(rating.start)
                            }.padding(
                                start = CustomFoodPadding.padding4,
                                top = CustomFoodPadding.padding8,
                                end = CustomFoodPadding.padding4
                            ),
                            color = CustomFoodColor.darkGrey,
                            fontSize = FoodFontSize.font14
                        )
                    }
                }

                // The rating is the rightmost item along the top; the separator and cost chain
                // leftward from it, and when there is no cost it shows by itself.
                outletInfo.rating?.let {
                    RatingView(
                        modifier = Modifier.constrainAs(rating) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }.padding(top = CustomFoodPadding.padding8, end = CustomFoodPadding.padding12),
                        rating = it
                    )
                }

                // The name starts below the gap, not the image, so its vertical position depends
                // on hasAnyOffer; it fills the width between the 12dp paddings and cuts off with
                // an ellipsis after one line.
                Text(
                    text = outletInfo.name,
                    modifier = Modifier
                        .constrainAs(name) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(imageSpace.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.padding12,
                            top = CustomFoodPadding.padding8,
                            end = CustomFoodPadding.padding12
                        ),
                    color = FoodTheme.colorScheme.primary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FoodTheme.typography.titleSmall
                )

                // The locality's colour depends on availability: bluishGrey when
                // status.isAvailable is true, and midBlack otherwise.
                Text(
                    text = outletInfo.locality,
                    modifier = Modifier
                        .constrainAs(locality) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(name.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .padding(horizontal = CustomFoodPadding.padding12),
                    color = if (outletInfo.status.isAvailable) CustomFoodColor.bluishGrey else CustomFoodColor.midBlack,
                    textAlign = TextAlign.Start,
                    style = FoodTheme.typography.bodySmall
                )

                // joinToString uses ", " by default, so ["A", "B"] becomes "A, B" and an empty
                // list shows as blank text. This row is the only one linked to the parent's
                // bottom, which closes the vertical chain so the wrapped card height includes it.
                Text(
                    text = outletInfo.cuisines.joinToString(),
                    modifier = Modifier
                        .constrainAs(cuisines) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(locality.bottom)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.padding12,
                            top = CustomFoodPadding.padding4,
                            end = CustomFoodPadding.padding12,
                            bottom = CustomFoodPadding.padding8
                        ),
                    color = FoodTheme.colorScheme.primary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FoodTheme.typography.bodySmall
                )
            }
        }

        // The ribbon's start is linked to the outer parent's start, so it begins in the 8dp strip
        // that the card's start padding leaves free.
        if (hasAnyOffer) {
            // Group-buy text wins when it is present. Otherwise hasAnyOffer ensures the offers
            // list is non-empty, so firstOrNull returns an item, and the text falls back to ""
            // only when that offer has no medium description.
            val name = if (!outletInfo.groupBuyRibbon.isNullOrEmpty()) outletInfo.groupBuyRibbon
            else outletInfo.offers.firstOrNull()?.descriptionFlavours?.medium ?: ""
            RibbonView(
                Modifier.constrainAs(ribbon) {
                    bottom.linkTo(parentGuideline)
                    start.linkTo(parent.start)
                    width = Dimension.wrapContent
                },
                name,
                if (outletInfo.groupBuyRibbon.isNullOrEmpty()) RibbonType.REGULAR else RibbonType.GROUP_GUY
            )
        }
    }
}


