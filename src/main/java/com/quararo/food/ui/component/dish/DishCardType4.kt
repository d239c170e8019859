/*
 * Draws one dish as a clickable card whose width is the screen width divided by 2.2, so two cards
 * side by side take about 91% of the screen. The top part shows the dish image with a gradient, a
 * group-buy badge and a type icon. Below it sit the name, a star rating, the price and an add
 * button, placed with ConstraintLayout refs. Each row's top links to the bottom of the row above
 * it. A tap on the card body goes through a remembered debounce and reaches onAddClicked as
 * BOTTOM_INFO, while AddButton receives the same onAddClicked callback directly.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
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
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.get
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.GroupBuyDeal
import com.quararo.food.ui.component.screenWidth
import com.quararo.food.ui.component.addbutton.AddButton
import com.quararo.food.ui.component.addbutton.AddButtonSize
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter

/**
 * GlideImage is an experimental Glide Compose API, so the opt-in is needed for this function to
 * compile against it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DishCardType4(
    modifier: Modifier = Modifier,
    dishInfo: DishInfo,
    onAddClicked: (DishButtonCallBack) -> Unit = {},
) {
    // screenWidth() is divided by a Double, so cardWidth is a Double; a 360 result gives about
    // 163.6, which the next line turns into 163.6 dp.
    val cardWidth = screenWidth() / 2.2
    // remember keeps one debounce instance across recompositions, so whatever it tracks between
    // taps is not reset each time the card recomposes.
    val clickDebounce = remember { ClickDebounce.get() }
    val cardShape = FoodTheme.shapes.large
    // The fixed width is chained after the caller's modifier rather than replacing it, so padding
    // or other modifiers the caller passes still apply.
    val cardModifier = modifier.width(cardWidth.toFloat().dp)

    Card(
        onClick = {
            clickDebounce.onClick {
                // The card body and the add button report through the same callback, and this
                // ClickButtonType is what tells them apart.
                onAddClicked(DishButtonCallBack(dishInfo, clickButtonType = ClickButtonType.BOTTOM_INFO))
            }
        },
        modifier = cardModifier,
        shape = cardShape,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth(1f)) {
            // Seven refs are created up front, but groupBuy is only attached when the dish has a
            // group-buy deal; an unattached ref places nothing.
            val (image, typeIcon, name, price, outletName, groupBuy, addBtn) = createRefs()
            // the image takes the upper part of the card, down to this guideline
            val guideline = createGuidelineFromTop(0.6f)

            // With both dimensions set to fillToConstraints, the image box spans the full card
            // width and runs from the top down to the 0.6 guideline.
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
                // The colour filter comes from the dish status, and the transparent placeholder is
                // shown both while loading and on failure.
                GlideImage(
                    model = dishInfo.image?.url,
                    contentDescription = dishInfo.image?.caption,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    colorFilter = dishInfo.status.colorFilter(),
                    loading = placeholder(R.drawable.ic_place_holder_transparent),
                    failure = placeholder(R.drawable.ic_place_holder_transparent),
                )
                // gradient overlay drawn over the image
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent, Color.Black)),
                            alpha = 0.8f,
                        )
                ) {}
            }

            // When a deal exists, the badge takes the top-start corner, opposite the type icon at
            // top-end, so the two do not overlap.
            if (dishInfo.hasGroupBuyDeal()) {
                GroupBuyDeal(
                    modifier = Modifier
                        .constrainAs(groupBuy) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            width = Dimension.wrapContent
                        }
                        .padding(start = CustomFoodPadding.padding12, top = CustomFoodPadding.padding12)
                )
            }

            val type: DishType = dishInfo.type
            DishTypeIcon(
                modifier = Modifier
                    .constrainAs(typeIcon) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .padding(top = CustomFoodPadding.padding10, end = CustomFoodPadding.padding12),
                dishType = type
            )

            Text(
                text = dishInfo.name,
                modifier = Modifier
                    .constrainAs(name) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(image.bottom)
                        // Because the width is constrained to the parent, long names are cut to
                        // one line and end with an ellipsis instead of widening the card.
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.padding8,
                        top = CustomFoodPadding.padding8,
                        end = CustomFoodPadding.padding8
                    ),
                color = FoodTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FoodTheme.typography.titleMedium
            )

            // The ref named outletName positions a row holding a star icon and the rating; the
            // price row below links to its bottom.
            Row(
                modifier = Modifier
                    .constrainAs(outletName) {
                        start.linkTo(parent.start)
                        top.linkTo(name.bottom)
                        width = Dimension.wrapContent
                    }
                    .padding(start = CustomFoodPadding.padding8, top = CustomFoodPadding.padding8)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_star_filled_small),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Content(false) {
                    Text(
                        text = dishInfo.rating?.toString() ?: "-",
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(end = CustomFoodPadding.padding4),
                        color = FoodTheme.colorScheme.onSurfaceVariant,
                        style = FoodTheme.typography.titleSmall
                    )
                }
            }

            // The offer price wins when present: offerCost 120 with originalCost 150 shows "₹120",
            // and a null offerCost shows "₹150".
            val cost = dishInfo.offerCost ?: dishInfo.originalCost
            Text(
                text = "\u20b9$cost",
                modifier = Modifier
                    .constrainAs(price) {
                        start.linkTo(parent.start)
                        // Ending the price at the add button's start stops a long price from
                        // running under the button. Linking the bottom to the parent makes this
                        // row define the card's lower edge.
                        end.linkTo(addBtn.start)
                        top.linkTo(outletName.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.padding12,
                        top = CustomFoodPadding.padding8,
                        bottom = CustomFoodPadding.padding8
                    )
            )

            // The button is pinned to the bottom-end corner and gets onAddClicked without the
            // card's debounce wrapper.
            AddButton(
                Modifier
                    .constrainAs(addBtn) {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .padding(end = CustomFoodPadding.padding8, bottom = CustomFoodPadding.padding4),
                AddButtonSize.SMALL,
                dishInfo,
                onClick = onAddClicked
            )
        }
    }
}



