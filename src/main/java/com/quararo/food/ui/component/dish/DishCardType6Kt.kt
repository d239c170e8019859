/*
 * Builds a Compose card for one dish at a fixed fraction of the screen width. The top part shows
 * the image under a dark gradient, with a flash-sale timer, a type icon and either a group-buy
 * badge or a promo message on it. Below that come the name, outlet name and prices, and an offer
 * ribbon can overlap the card's left edge. An outer ConstraintLayout centres the card and places
 * the ribbon on a guideline, while an inner ConstraintLayout stacks the card's content. A tap goes
 * through a remembered ClickDebounce before onCardClick receives a DishButtonCallBack tagged
 * BOTTOM_INFO.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import com.quararo.food.ui.component.GroupBuyDeal
import com.quararo.food.ui.component.RibbonType
import com.quararo.food.ui.component.RibbonView
import com.quararo.food.ui.component.screenWidth
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun DishCardType6(
    modifier: Modifier= Modifier,
    dishInfo: DishInfo,
    onCardClick: (DishButtonCallBack) -> Unit
) {

    val cardWidth = screenWidth()/1.5
    // remember keeps the one instance from ClickDebounce.get() across recompositions, so taps on
    // later recompositions reach the same debounce object rather than a new one.
    val clickDebounce = remember { ClickDebounce.get() }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {

        val (ribbon, card) = createRefs()
        // The outer layout wraps the card, so this guideline sits 62% of the way down the card.
        // The ribbon's bottom is pinned here, so a 300 dp card puts the ribbon's bottom at 186 dp.
        val parentGuideline = createGuidelineFromTop(fraction = .62f)

        // This is true for a group-buy deal or for any offer. Because the padding comes after
        // width(), it insets the card's content by padding8 within the fixed width and leaves a
        // strip at the start edge.
        val hasPromoTagInfo = dishInfo.hasGroupBuyDeal() || dishInfo.offers.isNotEmpty()
        Card(
            modifier = Modifier
                .width(cardWidth.dp)
                .wrapContentHeight()
                .constrainAs(card) {
                    // Linking both sides with a fixed width centres the card horizontally in the
                    // outer layout.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(start = if (hasPromoTagInfo) CustomFoodPadding.padding8 else 0.dp),
            shape = FoodTheme.shapes.large,
            colors = CardDefaults.cardColors(
                containerColor = CustomFoodColor.paleYellow
            ),
            onClick = {
                clickDebounce.run {
                    // The click block is handed to ClickDebounce's onClick, so whether and when
                    // onCardClick fires is decided there.
                    onClick {
                        // The BOTTOM_INFO type tells the receiver that the tap came from the card
                        // body and not from a button.
                        val buttonData = DishButtonCallBack(
                            dishInfo = dishInfo,
                            clickButtonType = ClickButtonType.BOTTOM_INFO,

                            )
                        onCardClick.invoke(buttonData)
                    }
                }
            }
        ) {

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {

                // Availability only changes the outlet name colour further down.
                val available = dishInfo.status.isAvailable
                val (image, typeIcon, name, priceInfo, outletName, groupBuyDeal, promo, flashSaleTimer)
                        = createRefs()
                // The image fills from the top down to this 60% guideline. The text rows are then
                // chained below the image's bottom.
                val guideline = createGuidelineFromTop(fraction = .6f)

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
                    // A null image gives a null model and a null caption. Loading and failure both
                    // show the same transparent placeholder.
                    GlideImage(
                        model = dishInfo.image?.url,
                        contentDescription = dishInfo.image?.caption,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.drawable.ic_place_holder_transparent),
                        failure = placeholder(R.drawable.ic_place_holder_transparent)
                    )
                    // Gradient overlay drawn over the image
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(Color.Black, Color.Transparent, Color.Black)
                                ),
                                alpha = 0.8f
                            )
                    )
                }

                // The group-buy badge and the promo text are exclusive and share the image's
                // bottom-end corner. A group-buy deal takes precedence, and the promo text shows
                // only when it is neither null nor empty.
                if (dishInfo.hasGroupBuyDeal()) {
                    GroupBuyDeal(
                        modifier = Modifier
                            .constrainAs(groupBuyDeal) {
                                end.linkTo(parent.end)
                                bottom.linkTo(image.bottom)
                            }
                            .padding(end = CustomFoodPadding.padding12, bottom = CustomFoodPadding.padding4)
                    )
                }else{
                    val promoMsg = dishInfo.promoMsg
                    // This if has no braces, so it guards only the Text that follows.
                    if(!promoMsg.isNullOrEmpty())
                    Text(
                        text = promoMsg,
                        modifier = Modifier
                            .constrainAs(promo) {
                                end.linkTo(parent.end)
                                bottom.linkTo(image.bottom)
                            }
                            .padding(end = CustomFoodPadding.padding12, bottom = CustomFoodPadding.padding4),
                        color = FoodTheme.colorScheme.tertiary,
                        style = CustomFoodTextStyle.textStyleBlack14
                    )
                }

                // The timer sits at the image's top-start, opposite the type icon at the top-end.
                // It wraps its own width so it does not stretch across the card.
                if (dishInfo.hasFlashSale()) FlashSaleTimer(
                    modifier = Modifier
                        .constrainAs(flashSaleTimer) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            width = Dimension.wrapContent
                        }
                        .padding(start = CustomFoodPadding.padding12, top = CustomFoodPadding.padding12),
                    flashSaleInfo = dishInfo.flashSaleInfo
                )

                DishTypeIcon(
                    modifier = Modifier
                        .constrainAs(typeIcon) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                        .padding(top = CustomFoodPadding.padding12, end = CustomFoodPadding.padding12),
                    dishInfo.type
                )

                // The name is limited to one line and ends in an ellipsis. fillToConstraints with
                // both horizontal links keeps it inside the padded card width.
                Text(
                    text = dishInfo.name,
                    modifier = Modifier
                        .constrainAs(name) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(image.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.padding12,
                            top = CustomFoodPadding.padding8,
                            end = CustomFoodPadding.padding12
                        ),
                    color = FoodTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CustomFoodTextStyle.textStyleBlack18
                )
                Text(
                    text = dishInfo.outletName,
                    modifier = Modifier
                        .constrainAs(outletName) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(name.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.padding12,
                            top = CustomFoodPadding.padding8,
                            end = CustomFoodPadding.padding12
                        ),
                    color = if (available) FoodTheme.colorScheme.onSurfaceVariant else CustomFoodColor.midBlack,
                    textAlign = TextAlign.Start,
                    style = FoodTheme.typography.titleSmall
                )
                PriceInfo(
                    modifier = Modifier
                        .constrainAs(priceInfo) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(outletName.bottom)
                            // Linking the price row to the parent bottom closes the vertical chain
                            // of image, name, outlet and price. This gives the wrapped inner
                            // layout its height.
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = CustomFoodPadding.padding12,
                            top = CustomFoodPadding.padding4,
                            end = CustomFoodPadding.padding12,
                            bottom = CustomFoodPadding.padding8
                        ),
                    dishInfo.originalCost,
                    dishInfo.offerCost
                )
            }
        }

        // The ribbon comes only from offers, not from group-buy deals. It is placed after the
        // card, so it is drawn on top of the card's start edge.
        if (dishInfo.offers.isNotEmpty())
            RibbonView(
                modifier = Modifier.constrainAs(ribbon) {
                    bottom.linkTo(parentGuideline)
                    start.linkTo(parent.start)
                    width = Dimension.wrapContent
                },
                text = dishInfo.offers.firstOrNull()?.descriptionFlavours?.small ?: "",
                ribbonType = RibbonType.SPECIAL
            )
    }
}

@Composable
private fun DishCardType6Preview(){
    FoodTheme {

    }
}

@Composable
private fun DishCardType6Preview2(){
    FoodTheme {

    }
}
