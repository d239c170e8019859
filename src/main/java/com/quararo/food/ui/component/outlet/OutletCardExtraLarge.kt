/*
 * Renders a full-width outlet card with a cropped, shaded photo on top and rows for locality,
 * promo, cost and, for an unavailable outlet, a status strip below it. One ConstraintLayout places
 * every piece by reference. A guideline ends the image, and the name and cuisines stack upward
 * from the image's bottom edge beside the rating. Two spacers on either side of that edge give the
 * offer strip its slot and push the lower rows down. Two flags computed once from OutletInfo,
 * availability and whether any offer or ribbon exists, decide colours, paddings, spacer heights
 * and which optional pieces are composed.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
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
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.OutletTypeIcon
import com.quararo.food.ui.component.RatingView
import com.quararo.food.ui.component.RedeemCoinView
import com.quararo.food.ui.component.StatusInfoStrip
import com.quararo.food.ui.get
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter

@OptIn(ExperimentalGlideComposeApi::class, ExperimentalMaterial3Api::class)
@Suppress("LongParameterList", "LongMethod")
@Composable
fun OutletCardExtraLarge(
    modifier: Modifier = Modifier,
    outletInfo: OutletInfo,
    onCardClick: () -> Unit = {},
    onFavouriteClick: (() -> Unit)? = null
) {
    // The debouncer is created once and kept across recompositions, so repeated card taps all go
    // through the same instance rather than a fresh one each frame.
    val clickDebounce = remember { ClickDebounce.get() }
    val shape = FoodTheme.shapes.large
    val elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    // The caller's modifier comes first and fillMaxWidth and wrapContentHeight are chained after
    // it, so the card always spans the width and sizes its height from the layout content.
    Card(
        onClick = { clickDebounce.onClick(onCardClick) },
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        shape = shape,
        elevation = elevation
    ) {
        // The layout is at least 180dp tall but grows with its rows, and the image guideline is a
        // fraction of whatever height results.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 180.dp)
        ) {
            val isAvailable = outletInfo.status.isAvailable
            // True when the group-buy ribbon is non-null and non-empty or at least one offer
            // exists. For example, a null ribbon and an empty offer list give false, which shrinks
            // both spacers to size1 and gives cuisines the normal bottom padding.
            val hasAnyOffer = outletInfo.groupBuyRibbon.isNullOrEmpty().not() || outletInfo.offers.isNotEmpty()
            // Refs for pieces that are conditionally composed (veg icon, favourite, cost, status
            // and offer strips) are still created. Other constraints may point at them only under
            // the same condition that composes them, as in the name and status strip links.
            val (
                image,
                imageSpace,
                imageSpaceBottom,
                offerStrip,
                primaryOffer,
                vegIcon,
                favIcon,
                name,
                cuisines,
                locality,
                rating,
                costForTwo,
                statusStrip
            ) = createRefs()
            // The image ends at 60% of the layout height. At the 180dp minimum, that puts the
            // photo's bottom edge at 108dp from the top.
            val guideline = createGuidelineFromTop(fraction = .6f)

            // Both dimensions fill to constraints, so the photo box spans the full width and
            // exactly the band from the top down to the guideline.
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
                // The URL and caption may both be null. Loading and failure show the same
                // transparent placeholder, so a missing image leaves the gradient and text over an
                // empty area. The colour filter is derived from the outlet status.
                GlideImage(
                    model = outletInfo.image?.url,
                    contentDescription = outletInfo.image?.caption,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    colorFilter = outletInfo.status.colorFilter(),
                    loading = placeholder(R.drawable.ic_place_holder_transparent),
                    failure = placeholder(R.drawable.ic_place_holder_transparent)
                )

                // Drawn after the photo, so it lies on top of it. It fades from fully clear at the
                // top to a 71%-alpha shade at the bottom, behind the name and cuisines that are
                // anchored to the image's bottom edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Transparent.copy(alpha = 0.71f)
                                )
                            )
                        )
                )
            }

            // Only pure-veg outlets get a type icon in the top-left corner. Other types compose
            // nothing there.
            if (outletInfo.type == OutletType.PURE_VEG) {
                OutletTypeIcon(
                    Modifier
                        .constrainAs(vegIcon) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        }
                        .padding(start = CustomFoodPadding.defaultPadding, top = CustomFoodPadding.defaultPadding),
                    outletInfo.type
                )
            }

            // The heart is shown only when a callback is supplied and the outlet is already a
            // favourite. Without a callback, or for a non-favourite, no button is composed.
            if (onFavouriteClick != null && outletInfo.isFavourite) {
                FoodIconButton(
                    { onFavouriteClick() },
                    Modifier.constrainAs(favIcon) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                ) {
                    Icon(imageVector = Icons.Filled.Favorite, contentDescription = null)
                }
            }

            Text(
                text = outletInfo.name,
                style = FoodTheme.typography.headlineSmall,
                color = FoodTheme.colorScheme.tertiary,
                modifier = Modifier
                    .constrainAs(name) {
                        start.linkTo(parent.start)
                        // Name and cuisines both end at the rating's start, or at the card's end when
                        // there is no rating, so long text ellipsizes instead of running under the
                        // rating.
                        end.linkTo(if (outletInfo.rating != null) rating.start else parent.end)
                        // Anchoring the name's bottom to the cuisines' top stacks it directly
                        // above that line. A name of up to two lines grows upward into the photo.
                        bottom.linkTo(cuisines.top)
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = CustomFoodPadding.defaultPadding),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // Cuisines are joined with the default comma-and-space separator, and the single line
            // ellipsizes at the rating or the card edge.
            Text(
                text = outletInfo.cuisines.joinToString(),
                style = FoodTheme.typography.bodyMedium,
                color = FoodTheme.colorScheme.tertiary,
                modifier = Modifier
                    .constrainAs(cuisines) {
                        start.linkTo(parent.start)
                        end.linkTo(if (outletInfo.rating != null) rating.start else parent.end)
                        bottom.linkTo(image.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.defaultPadding,
                        end = CustomFoodPadding.defaultPadding,
                        bottom = if (hasAnyOffer) CustomFoodDimension.size20 else CustomFoodPadding.defaultPaddingBottom
                    ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The rating is right-aligned and shares its bottom edge with the name. The ref is
            // constrained even when the rating is null, and the name and cuisines link to it only
            // when it is non-null.
            RatingView(
                Modifier
                    .constrainAs(rating) {
                        end.linkTo(parent.end)
                        bottom.linkTo(name.bottom)
                    }
                    .padding(end = CustomFoodPadding.defaultPadding),
                outletInfo.rating
            )

            // This spacer ends at the image's bottom edge. The offer strip's top is linked to the
            // spacer's top, so the strip starts size16 above that edge when offers exist.
            Spacer(modifier = Modifier.constrainAs(imageSpace) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(image.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.value(if (hasAnyOffer) CustomFoodDimension.size16 else CustomFoodDimension.size1)
            })

            // This mirrors the spacer above on the other side of the edge. Locality links to its
            // bottom, so the lower rows start size16 below the image when offers exist, and size1
            // below it otherwise.
            Spacer(modifier = Modifier.constrainAs(imageSpaceBottom) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(image.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.value(if (hasAnyOffer) CustomFoodDimension.size16 else CustomFoodDimension.size1)
            })

            // The line is the locality alone, or the locality, a separator and a formatted
            // kilometre string when a distance is present. A null distance appends nothing.
            val localityText = buildAnnotatedString {
                append(outletInfo.locality)
                outletInfo.distance?.let { distance ->
                    append(stringResource(R.string.dot_separator))
                    append(stringResource(R.string.kilometer_distance, distance))
                }
            }

            // Unavailable outlets draw this line in midBlack instead of the theme colour.
            Text(
                text = localityText,
                style = FoodTheme.typography.titleSmall,
                color = if (isAvailable) FoodTheme.colorScheme.onTertiary else CustomFoodColor.midBlack,
                modifier = Modifier
                    .constrainAs(locality) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(imageSpaceBottom.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.defaultPadding,
                        top = CustomFoodPadding.padding4,
                        end = CustomFoodPadding.defaultPadding
                    ),
                textAlign = TextAlign.Start,
                maxLines = 1
            )

            // The promo view always sits at the start of the row just under locality. It receives
            // the raw promo message and availability flag and is composed even when the message is
            // empty.
            RedeemCoinView(
                Modifier
                    .constrainAs(primaryOffer) {
                        start.linkTo(parent.start)
                        top.linkTo(locality.bottom)
                    }
                    .padding(
                        start = CustomFoodPadding.defaultPadding,
                        top = CustomFoodPadding.padding8,
                        bottom = CustomFoodPadding.padding4
                    ),
                outletInfo.promoMsg,
                isAvailable,
                FoodTheme.typography.labelMedium
            )

            // Cost shares the promo row, aligned to the end with the same top padding. The label
            // is the currency symbol followed by the amount, so 400 reads as the symbol, 400 and
            // "for two".
            outletInfo.costForTwo?.let {
                Text(
                    text = "\u20B9${outletInfo.costForTwo} for two",
                    style = CustomFoodTextStyle.textStyleBlack12,
                    modifier = Modifier
                        .constrainAs(costForTwo) {
                            end.linkTo(parent.end)
                            top.linkTo(locality.bottom)
                        }
                        .padding(
                            top = CustomFoodPadding.padding8,
                            end = CustomFoodPadding.defaultPadding,
                            bottom = CustomFoodPadding.padding4
                        ),
                    color = if (isAvailable) FoodTheme.colorScheme.onSurfaceVariant else CustomFoodColor.midBlack
                )
            }

            // The status strip appears only for unavailable outlets and spans the full width with
            // the default side padding.
            if (!isAvailable) {
                StatusInfoStrip(
                    Modifier
                        .constrainAs(statusStrip) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // Sits below the lowest info row that is shown
                            if (outletInfo.costForTwo != null) {
                                top.linkTo(costForTwo.bottom)
                            } else if (outletInfo.promoMsg.isNullOrEmpty()) {
                                // When there is no cost and no promo message, the strip skips the
                                // promo row and sits a padding12 margin below locality.
                                top.linkTo(locality.bottom, margin = CustomFoodPadding.padding12)
                            } else {
                                top.linkTo(primaryOffer.bottom)
                            }
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.defaultPadding,
                            end = CustomFoodPadding.defaultPadding,
                            bottom = CustomFoodPadding.defaultPaddingBottom
                        ),
                    outletInfo.status
                )
            }

            // Composed last so that it draws over the photo and spacers where it overlaps the
            // image's bottom edge.
            if (hasAnyOffer) {
                // Each offer contributes its medium description, or an empty string when the
                // description or flavour is missing, so the list keeps one entry per offer.
                val offersTitle = outletInfo.offers.map { it.descriptionFlavours?.medium.orEmpty() }.toMutableList()
                // A ribbon is placed first. For example, a ribbon R with offers A and B yields R,
                // A, B, and the boolean passed below tells the strip that its first entry is the
                // ribbon.
                if (!outletInfo.groupBuyRibbon.isNullOrEmpty()) offersTitle.add(0, outletInfo.groupBuyRibbon)

                OutletCardOfferStrip(
                    Modifier
                        .constrainAs(offerStrip) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(imageSpace.top)
                        }
                        .padding(horizontal = CustomFoodPadding.defaultPadding),
                    offersTitle,
                    !outletInfo.groupBuyRibbon.isNullOrEmpty(),
                    isAvailable
                )
            }
        }
    }
}




