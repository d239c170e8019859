/*
 * Draws a fixed-width outlined card for one outlet. The top half shows the outlet image, with a
 * promo line and a status strip laid over it. Below it come the name, rating, distance and cost
 * for two, and an optional offer ribbon closes the card. Everything sits in one ConstraintLayout:
 * a half-height guideline bounds the image, and a bottom barrier under the name, distance and cost
 * rows decides where the ribbon starts. Outlet availability and the presence of a group-buy ribbon
 * pick the colors, gradient, icon and text of the lower rows and the ribbon. Taps pass through a
 * remembered ClickDebounce before reaching the caller's callback.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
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
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.get
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.RatingView
import com.quararo.food.ui.component.StatusInfoStrip
import com.quararo.food.ui.component.screenWidth
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun OutletCardNestedSmall(
    modifier: Modifier = Modifier,
    outletInfo: OutletInfo,
    onCardClick: () -> Unit = {}
) {
    // The card width is a fixed fraction of the screen. If screenWidth() returns 360, the card is
    // 360 / 1.7 ≈ 211.8 dp, a little over half the screen.
    val widthDivider = 1.7
    val cardWidth = (screenWidth() / widthDivider).dp

    // remember keeps the one ClickDebounce instance across recompositions, so every tap on this
    // card goes through the same object instead of a fresh one per recomposition.
    val clickDebounce = remember { ClickDebounce.get() }
    val mediumShapes = FoodTheme.shapes.medium
    OutlinedCard(
        onClick = {
            clickDebounce.onClick(onCardClick)
        },
        modifier = modifier
            .width(cardWidth)
            .wrapContentHeight(),
        shape = mediumShapes
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Availability decides the text color of the distance and cost rows, and the gradient,
            // icon and text color of the offer ribbon.
            val isOutletAvailable = outletInfo.status.isAvailable
            // The offer ribbon is shown for a group-buy ribbon or any offer
            val hasOffer = !outletInfo.groupBuyRibbon.isNullOrEmpty() || outletInfo.offers.isNotEmpty()
            // Each reference is bound to one child below through constrainAs. A reference whose
            // child is skipped, such as distance or costForTwo when its value is null, stays
            // unbound.
            val (
                image,
                name,
                distance,
                status,
                promo,
                ribbon,
                rating,
                costForTwo
            ) = createRefs()
            // The image box is stretched from the top of the layout down to this guideline, so the
            // image takes the upper half of the card's measured height.
            val guideline = createGuidelineFromTop(.5f)

            Box(modifier = Modifier.constrainAs(image) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(guideline)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }) {
                // The same transparent placeholder is used while loading and on failure, so the
                // image area keeps its size either way. The status-derived color filter tints the
                // picture.
                GlideImage(
                    model = outletInfo.image?.url,
                    contentDescription = outletInfo.image?.caption,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    colorFilter = outletInfo.status.colorFilter(),
                    loading = placeholder(R.drawable.ic_place_holder_transparent),
                    failure = placeholder(R.drawable.ic_place_holder_transparent)
                )
                // Dark fade over the image so the promo text stays readable
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(Color.Black, Color.Transparent)))
                )
            }
            // A null promo message becomes an empty string, so this Text is still composed at the
            // top-left corner over the image.
            Text(
                modifier = Modifier
                    .constrainAs(promo) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(
                        start = CustomFoodPadding.defaultPaddingTop,
                        top = CustomFoodPadding.defaultPaddingTop
                    ),
                text = outletInfo.promoMsg ?: "",
                style = CustomFoodTextStyle.textStyleBlack12,
                color = FoodTheme.colorScheme.onSurfaceVariant
            )
            // Modifier order matters here. The outer padding insets the rounded translucent white
            // background from the card edges, and the inner vertical padding then adds space
            // between that background and the strip's text.
            StatusInfoStrip(
                Modifier
                    .constrainAs(status) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(image.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.defaultPaddingStart,
                        end = CustomFoodPadding.defaultPaddingEnd,
                        bottom = CustomFoodPadding.defaultPaddingBottom
                    )
                    .background(Color.White.copy(alpha = 0.8f), FoodTheme.shapes.medium)
                    .padding(vertical = CustomFoodDimension.size2),
                outletInfo.status,
                false,
                TextAlign.Center,
                FoodTheme.typography.labelSmall
            )
            // Setting minLines and maxLines both to 2 gives the name a fixed two-line height. The
            // rows below it therefore sit at the same place whether the name is short or long.
            Text(
                text = outletInfo.name,
                style = FoodTheme.typography.titleMedium,
                color = FoodTheme.colorScheme.tertiary,
                modifier = Modifier
                    .constrainAs(name) {
                        start.linkTo(parent.start)
                        // The name ends where the rating starts, or at the card's end when there is
                        // no rating, so a long name ellipsizes instead of running under the rating.
                        end.linkTo(if (outletInfo.rating != null) rating.start else parent.end)
                        top.linkTo(image.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.defaultPaddingStart,
                        top = CustomFoodPadding.defaultPaddingTop,
                        end = CustomFoodPadding.defaultPaddingEnd
                    ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2
            )
            // The rating is anchored to the top-right corner of the area just under the image,
            // level with the name's first line.
            RatingView(
                Modifier
                    .constrainAs(rating) {
                        end.linkTo(parent.end)
                        top.linkTo(image.bottom)
                    }
                    .padding(
                        top = CustomFoodPadding.defaultPaddingTop,
                        end = CustomFoodPadding.defaultPaddingEnd
                    ),
                outletInfo.rating
            )
            // The barrier sits under whichever of the distance, cost and name rows ends lowest, so
            // the offer ribbon always starts below the last info row.
            val barrier = createBottomBarrier(distance, costForTwo, name)
            // When distance is null no Text is added here, and the cost line links its bottom to
            // the name instead of this reference.
            outletInfo.distance?.let {
                Text(
                    text = stringResource(R.string.kilometer_distance, it),
                    style = FoodTheme.typography.titleSmall,
                    color = if (isOutletAvailable) FoodTheme.colorScheme.onTertiary else CustomFoodColor.midBlack,
                    modifier = Modifier
                        .constrainAs(distance) {
                            start.linkTo(parent.start)
                            // The distance stops where the cost text begins, so both share one
                            // line without overlapping. Without a cost it can use the full width.
                            end.linkTo(if (outletInfo.costForTwo != null) costForTwo.start else parent.end)
                            top.linkTo(name.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.defaultPaddingStart,
                            top = CustomFoodPadding.padding4,
                            end = CustomFoodPadding.defaultPaddingEnd,
                            bottom = CustomFoodPadding.padding4
                        ),
                    textAlign = TextAlign.Start
                )
            }
            outletInfo.costForTwo?.let {
                // The cost value is prefixed with an escaped currency symbol and followed by "for
                // two"; a cost of 400 reads as that symbol, then "400 for two". Its bottom is
                // aligned with the distance row, so the two read as one right- and left-aligned
                // line.
                Text(
                    text = "\u20b9${outletInfo.costForTwo} for two",
                    style = CustomFoodTextStyle.textStyleHeavy12,
                    modifier = Modifier
                        .constrainAs(costForTwo) {
                            end.linkTo(parent.end)
                            bottom.linkTo(if (outletInfo.distance != null) distance.bottom else name.bottom)
                        }
                        .padding(
                            end = CustomFoodPadding.defaultPaddingEnd,
                            bottom = CustomFoodPadding.padding4
                        ),
                    color = if (isOutletAvailable) FoodTheme.colorScheme.onTertiary else CustomFoodColor.midBlack
                )
            }
            // The ribbon is only composed when hasOffer is true, so cards without offers end at
            // the barrier's info rows.
            if (hasOffer) {
                // The gradient follows a fixed precedence: an unavailable outlet always gets the
                // disabled gradient, even with a group-buy ribbon. Otherwise a non-empty group-buy
                // ribbon wins over regular offers.
                val offerGradient = if (!isOutletAvailable) {
                    CustomFoodColor.disabledOfferGradiant
                } else if (!outletInfo.groupBuyRibbon.isNullOrEmpty()) {
                    CustomFoodColor.groupBuyGradiant
                } else {
                    CustomFoodColor.regularOfferGradiant
                }
                Box(
                    modifier = Modifier
                        .background(offerGradient)
                        .constrainAs(ribbon) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            top.linkTo(barrier)
                            width = Dimension.fillToConstraints
                        }
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding4),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = CustomFoodPadding.padding4),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon uses the same precedence as the gradient, so the icon and
                        // background always describe the same case.
                        val offerIcon = if (!isOutletAvailable) {
                            R.drawable.ic_offer_disabled
                        } else if (!outletInfo.groupBuyRibbon.isNullOrEmpty()) {
                            R.drawable.ic_offer_dark
                        } else {
                            R.drawable.ic_offer
                        }
                        Icon(
                            painter = painterResource(offerIcon),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 4.dp),
                            tint = Color.Unspecified
                        )
                        Content(false) {
                            // The text shows the group-buy ribbon when it is non-empty, otherwise
                            // the medium description of the first offer. For example, an empty
                            // group-buy ribbon plus one offer shows that offer's description on
                            // the regular gradient. A missing description yields an empty string.
                            Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(end = CustomFoodPadding.padding4),
                                text = if (!outletInfo.groupBuyRibbon.isNullOrEmpty()) {
                                    outletInfo.groupBuyRibbon
                                } else {
                                    outletInfo.offers.firstOrNull()?.descriptionFlavours?.medium.orEmpty()
                                },
                                style = CustomFoodTextStyle.textStyleHeavy12,
                                color = if (!isOutletAvailable) {
                                    FoodTheme.colorScheme.onSurfaceVariant
                                } else if (!outletInfo.groupBuyRibbon.isNullOrEmpty()) {
                                    CustomFoodColor.deepBrown
                                } else {
                                    FoodTheme.colorScheme.onSurfaceVariant
                                },
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}




