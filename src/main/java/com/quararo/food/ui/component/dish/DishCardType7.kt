/*
 * Shows one dish as a tappable card whose width is derived from the screen width. The dish image
 * fills the top 70% of the card under a dark vertical gradient. The outlet name and a dish-type
 * icon sit over its top edge, and the dish name and price sit over its lower edge. When group-buy
 * data is present, a progress row is added that starts just above the image's bottom edge. Every
 * child is placed through ConstraintLayout references that anchor to one another, so moving one
 * anchor shifts the elements chained to it. A tap goes through a remembered debouncer and reports
 * the whole DishInfo to the caller.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.get
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.screenWidth
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun DishCardType7(
    modifier: Modifier = Modifier,
    dishInfo: DishInfo,
    onCardClick: (DishButtonCallBack) -> Unit
) {
    // Dividing by 1.5 gives a Double, which is then read as dp; for example, a screenWidth() of
    // 360 gives a 240 dp card.
    val cardWidth = screenWidth() / 1.5

    // remember keeps the same debouncer object across recompositions, so repeated taps are checked
    // against one shared timing state instead of a fresh instance each time.
    val clickDebounce = remember { ClickDebounce.get() }
    val cardShape = FoodTheme.shapes.large

    // run lets the block read DishInfo members such as outletName, offerCost, originalCost and
    // groupBuyInfo without qualification; the explicit dishInfo references point to the same
    // object.
    dishInfo.run {
        // The caller's modifier is applied before the computed width, so any size the caller sets
        // constrains that width rather than being replaced by it.
        Card(
            modifier = Modifier
                .then(modifier)
                .width(cardWidth.dp),
            shape = cardShape,
            onClick = {
                clickDebounce.onClick {
                    // Every tap reports the same BOTTOM_INFO type with the full dishInfo,
                    // whichever part of the card was touched.
                    onCardClick(
                        DishButtonCallBack(
                            dishInfo = dishInfo,
                            clickButtonType = ClickButtonType.BOTTOM_INFO
                        )
                    )
                }
            }
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxSize(1f)
            ) {
                // The destructuring takes seven references from createRefs; groupBuy is only
                // attached when group-buy data exists.
                val (image, imageSpace, type, name, outlet, cost, groupBuy) = createRefs()
                // The guideline sits at 70% of the layout's height, and the image box ends on it,
                // so the image's share of the card scales with the card's height.
                val guidelineHorizontal = createGuidelineFromTop(0.7f)

                Box(
                    modifier = Modifier
                        .constrainAs(image) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(guidelineHorizontal)
                            // fillToConstraints stretches the box between both parent edges and
                            // from the top down to the guideline, instead of using the image's own
                            // size.
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                ) {
                    // The image is cropped to fill the box, and the same transparent placeholder
                    // is shown both while loading and on failure.
                    GlideImage(
                        model = dishInfo.image?.url,
                        contentDescription = dishInfo.image?.caption,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.drawable.ic_place_holder_transparent),
                        failure = placeholder(R.drawable.ic_place_holder_transparent)
                    )

                    // Gradient overlay drawn over the dish image
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color.Black,
                                        Color.Transparent,
                                        Color.Black
                                    )
                                ),
                                alpha = 0.8f
                            )
                    )
                }

                // This invisible strip of height size12 is pinned to the image's bottom edge. The
                // price and the group-buy row both anchor to its top, which offsets them by size12
                // from the image bottom.
                Spacer(
                    modifier = Modifier
                        .constrainAs(imageSpace) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(image.bottom)
                            width = Dimension.fillToConstraints
                            height = Dimension.value(CustomFoodDimension.size12)
                        }
                )

                // The icon is pinned to the top-end corner, and the padding applied after
                // constrainAs insets it from that corner.
                DishTypeIcon(
                    modifier = Modifier
                        .constrainAs(type) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                        .padding(
                            top = CustomFoodPadding.padding12,
                            end = CustomFoodPadding.padding12
                        ),
                    dishType = dishInfo.type
                )

                Text(
                    text = outletName,
                    modifier = Modifier
                        .constrainAs(outlet) {
                            start.linkTo(parent.start)
                            // Ending the outlet name at the icon's start edge, together with
                            // fillToConstraints, makes long names ellipsize before reaching the
                            // icon.
                            end.linkTo(type.start)
                            top.linkTo(parent.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.padding12,
                            top = CustomFoodPadding.defaultPaddingTop,
                            end = CustomFoodPadding.padding12
                        ),
                    color = FoodTheme.colorScheme.tertiary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FoodTheme.typography.titleSmall
                )

                Text(
                    text = dishInfo.name,
                    modifier = Modifier
                        .constrainAs(name) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The name is anchored above the price, which sits above the spacer,
                            // so the stack is built upward from the image's bottom edge.
                            bottom.linkTo(cost.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.defaultPaddingStart,
                            end = CustomFoodPadding.defaultPaddingEnd
                        ),
                    color = FoodTheme.colorScheme.tertiary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CustomFoodTextStyle.textStyleBlack18
                )

                // The offer price wins whenever it is non-null; for example, offerCost 199 with
                // originalCost 249 shows "₹199", and a null offerCost shows "₹249".
                val finalCost = offerCost ?: originalCost
                Text(
                    text = "₹$finalCost",
                    modifier = Modifier
                        .constrainAs(cost) {
                            start.linkTo(parent.start)
                            bottom.linkTo(imageSpace.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.defaultPaddingStart,
                            top = CustomFoodPadding.padding4,
                            bottom = CustomFoodPadding.padding4
                        ),
                    color = FoodTheme.colorScheme.tertiary,
                    style = FoodTheme.typography.titleSmall
                )

                // The progress row is composed only when groupBuyInfo is non-null, so otherwise
                // nothing is placed below the price.
                groupBuyInfo?.let { groupBuyInfo ->
                    GroupBuyProgress(
                        modifier = Modifier
                            .constrainAs(groupBuy) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // Its top aligns with the spacer's top, so the row overlaps the
                                // last size12 of the image and extends below it.
                                top.linkTo(imageSpace.top)
                            }
                            .padding(
                                start = CustomFoodPadding.defaultPaddingStart,
                                end = CustomFoodPadding.defaultPaddingEnd,
                                bottom = CustomFoodPadding.padding12
                            ),
                        groupBuyInfo = groupBuyInfo,
                        false,
                        2
                    )
                }
            }
        }
    }
}
