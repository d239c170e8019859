/*
 * Renders one dish as a tappable card laid out with ConstraintLayout. The card has an optional
 * outlet header with a flash-sale timer, then a dish-type icon with a group-buy badge or promo
 * text. Below that sits a text column of name, nutrients, tags, description, offers and group-buy
 * progress, followed by the price and an optional star rating. An optional image sits at the top
 * end with the add button overlapping its lower edge; without an image the add button moves beside
 * the price row. A card tap and the add button both report through the single onAddClicked
 * callback as a DishButtonCallBack, and getNutrientInfo builds the styled nutrient line the card
 * shows.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.DescriptionFlavours
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Offer
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.data.network.entity.ui.FlashSaleInfo
import com.quararo.food.data.network.entity.ui.GroupBuyInfo
import com.quararo.food.data.network.entity.ui.NutrientInfo
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.GroupBuyDeal
import com.quararo.food.ui.component.addbutton.AddButton
import com.quararo.food.ui.component.addbutton.AddButtonSize
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.get
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontFamily
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.smarttoolfactory.ratingbar.RatingBar
import com.quararo.food.utilis.extension.colorFilter
import kotlinx.collections.immutable.persistentListOf

/**
 * Fixed image width in dp; the info column's end is tied to the image's start, so this width
 * decides how much room the text keeps when an image is shown.
 */
private const val IMAGE_WIDTH = 110

@OptIn(ExperimentalGlideComposeApi::class, ExperimentalLayoutApi::class)
@Composable
fun DishCardType1(
    modifier: Modifier = Modifier,
    dishInfo: DishInfo,
    showOutletName: Boolean = false,
    highlightedText: String? = null,
    onAddClicked: (DishButtonCallBack) -> Unit = {},
) {
    // remember keeps one debounce instance for this card across recompositions, so successive taps
    // pass through the same object rather than a fresh one each time.
    val clickDebounce = remember { ClickDebounce.get() }
    val shape = FoodTheme.shapes.large
    // Shadows the parameter so the Card receives the caller's chain followed by full width and
    // content height.
    val modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()

    // A tap anywhere on the card sends the same callback the add button uses, tagged BOTTOM_INFO,
    // so the caller tells a card tap from a button tap only by clickButtonType.
    Card(
        onClick = {
            clickDebounce.onClick {
                onAddClicked.invoke(
                    DishButtonCallBack(
                        dishInfo = dishInfo,
                        clickButtonType = ClickButtonType.BOTTOM_INFO
                    )
                )
            }
        },
        modifier = modifier,
        shape = shape,
        elevation = CardDefaults.cardElevation(
            defaultElevation = CustomFoodElevation.elevation5,
        )
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(CustomFoodPadding.padding8)
        ) {
            // Some refs are emitted only in certain branches (outlet header, image and its spacer,
            // group-buy slot, separator and rating); other elements link to them only inside those
            // same branches, except for the outlet barrier below.
            val (outletName, outletDivider, image, imageSpace, groupBuy, type, infoColumn, rating,
                price, separator, addButton
            )
                    = createRefs()

            // Lower edge of the outlet header, below which the dish content starts
            val outletBarrier = createBottomBarrier(outletName, outletDivider)

            // The header and timer exist only with showOutletName; every element that would sit
            // beneath them chooses outletBarrier or parent.top by the same flag, so the barrier is
            // only linked to when its refs are placed.
            if (showOutletName) {
                Column(
                    modifier = Modifier.constrainAs(outletName) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // Ending at the timer's start lets a long outlet name fill the width left
                        // of the timer instead of running under it.
                        end.linkTo(outletDivider.start)
                        width = Dimension.fillToConstraints
                    }
                ) {
                    Text(
                        text = dishInfo.outletName,
                        color = FoodTheme.colorScheme.onTertiary,
                        style = FoodTheme.typography.titleSmall,
                    )

                    // A 1 dp dotted rule under the name; its vertical padding separates the header
                    // from the dish content.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = CustomFoodPadding.defaultPaddingTop)
                            .height(1.dp)
                            .background(
                                color = CustomFoodColor.lightGrey,
                                shape = DottedShape(step = 5.dp)
                            )
                    )
                }

                // Pinned to the card's end with its bottom on the name column's bottom; its bottom
                // padding equals the rule's vertical padding, so the timer's content ends the same
                // distance above that edge as the dotted rule does. The 110 dp minimum width keeps
                // that space reserved even for short timer text.
                FlashSaleTimer(
                    modifier = Modifier
                        .padding(
                            start = CustomFoodPadding.defaultPaddingTop,
                            bottom = CustomFoodPadding.defaultPaddingTop
                        )
                        .widthIn(min = 110.dp)
                        .constrainAs(outletDivider) {
                            end.linkTo(parent.end)
                            bottom.linkTo(outletName.bottom)
                        },
                    color = FoodTheme.colorScheme.error,
                    style = FoodTheme.typography.titleMedium,
                    shape = FoodTheme.shapes.small,
                    flashSaleInfo = dishInfo.flashSaleInfo,
                )
            }

            // The let block ends in a Unit-returning call, so the elvis run branch runs only when
            // image is null; each branch places one AddButton under the same addButton ref.
            dishInfo.image?.let { dishImage ->
                GlideImage(
                    model = dishImage.url,
                    contentDescription = dishImage.caption,
                    modifier = Modifier
                        .constrainAs(image) {
                            end.linkTo(parent.end)
                            // Top follows the header barrier when the header is shown, otherwise
                            // the card's top, the same rule the type icon uses.
                            top.linkTo(if (showOutletName) outletBarrier else parent.top)
                            // Fixed 110 by 120 dp box; FillHeight scales the picture to the 120 dp
                            // height and the clip trims any excess width to the large shape. The
                            // status-derived colour filter tints it, and the same placeholder
                            // shows while loading and on failure.
                            width = Dimension.value(IMAGE_WIDTH.dp)
                            height = Dimension.value(120.dp)
                        }
                        .clip(FoodTheme.shapes.large),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = dishInfo.status.colorFilter(),
                    loading = placeholder(R.drawable.ic_place_holder),
                    failure = placeholder(R.drawable.ic_place_holder)
                )

                // An invisible 16 dp strip along the image's bottom edge; tying the button's top
                // to it puts the button's top 16 dp above the image's bottom, so the button
                // overlaps the image's lower edge.
                Spacer(
                    modifier = Modifier.constrainAs(imageSpace) {
                        start.linkTo(image.start)
                        end.linkTo(image.end)
                        bottom.linkTo(image.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(16.dp)
                    }
                )

                // Linking both sides to the image's edges centres the button horizontally under
                // the image.
                AddButton(
                    modifier = Modifier.constrainAs(addButton) {
                        start.linkTo(image.start)
                        end.linkTo(image.end)
                        top.linkTo(imageSpace.top)
                    },
                    addButtonSize = AddButtonSize.LARGE,
                    dishInfo = dishInfo,
                    onClick = onAddClicked
                )
            } ?: run {
                // Without an image the button moves to the card's end, linked between the price
                // row's top and the card's bottom, so ConstraintLayout centres it in that span.
                // Its 12 dp top padding matches the price's own top padding.
                AddButton(
                    modifier = Modifier.constrainAs(addButton) {
                        top.linkTo(price.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }.padding(top = CustomFoodPadding.padding12),
                    addButtonSize = AddButtonSize.LARGE,
                    dishInfo = dishInfo,
                    onClick = onAddClicked
                )
            }

            // Top-start anchor of the content: the info column hangs below this icon, and the
            // group-buy slot sits to its right.
            DishTypeIcon(
                modifier = Modifier.constrainAs(type) {
                    start.linkTo(parent.start)
                    top.linkTo(if (showOutletName) outletBarrier else parent.top)
                },
                dishType = dishInfo.type,
            )

            // A group-buy deal takes precedence over the promo message. Both share the groupBuy
            // ref because at most one is composed, and with neither nothing is drawn in that slot.
            if (dishInfo.hasGroupBuyDeal()) {
                GroupBuyDeal(
                    modifier = Modifier.constrainAs(groupBuy) {
                        start.linkTo(type.end)
                        top.linkTo(if (showOutletName) outletBarrier else parent.top)
                    }.padding(start = CustomFoodPadding.defaultPaddingStart),
                )
            } else if (!dishInfo.promoMsg.isNullOrEmpty()) {
                Text(
                    text = dishInfo.promoMsg ?: "",
                    modifier = Modifier.constrainAs(groupBuy) {
                        start.linkTo(type.end)
                        top.linkTo(if (showOutletName) outletBarrier else parent.top)
                    }.padding(start = CustomFoodPadding.defaultPaddingStart),
                    color = when (dishInfo.type) {
                        DishType.NON_VEG -> CustomFoodColor.rust
                        DishType.EGG -> CustomFoodColor.yellow
                        DishType.VEG, DishType.VEGAN -> CustomFoodColor.green
                    },
                    style = CustomFoodTextStyle.textStyleHeavy12
                )
            }

            Column(
                modifier = Modifier
                    .constrainAs(infoColumn) {
                        start.linkTo(parent.start)
                        // The info column fills the width between the card's start and the image's
                        // start, or the card's end when there is no image, so long text wraps
                        // before reaching the image.
                        end.linkTo(if (dishInfo.image != null) image.start else parent.end)
                        top.linkTo(type.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(end = CustomFoodPadding.padding8),
            ) {
                // With highlighting requested, the whole name drops to midBlack and only the match
                // gets onBackground in the heavy font; without it the name uses onSurfaceVariant.
                // The name is capped at two lines with an ellipsis.
                Text(
                    text = buildAnnotatedString {
                        // The full name is appended first so the highlight below can style a range
                        // of it by index.
                        append(dishInfo.name)

                        // indexOf with ignoreCase finds only the first occurrence. For example,
                        // the name "Chicken Biryani" with highlightedText "biryani" gives
                        // matchIndex 8 and styles characters 8 until 15, the word "Biryani"; later
                        // occurrences stay plain.
                        highlightedText?.let { highlightedText ->

                            val matchIndex = dishInfo.name.indexOf(
                                string = highlightedText,
                                ignoreCase = true
                            )

                            // -1 means no match, so the name stays unstyled; an empty
                            // highlightedText matches at 0 and styles an empty range.
                            if (matchIndex != -1) {
                                addStyle(
                                    style = SpanStyle(
                                        color = FoodTheme.colorScheme.onBackground,
                                        fontFamily = FoodFontFamily.fontHeavy,
                                    ),
                                    start = matchIndex,
                                    end = matchIndex + highlightedText.length
                                )
                            }
                        }
                    },
                    modifier = Modifier
                        .padding(
                            top = CustomFoodPadding.padding12,
                            end = CustomFoodPadding.defaultPaddingEnd,
                        ),
                    color = if (highlightedText == null) FoodTheme.colorScheme.onSurfaceVariant else CustomFoodColor.midBlack,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = FoodTheme.typography.titleMedium,
                )

                // Shown only when nutrientInfo is non-null; getNutrientInfo builds its two-part
                // styled text.
                dishInfo.nutrientInfo?.let { nutrientInfo ->
                    Text(
                        text = getNutrientInfo(nutrientInfo),
                        modifier = Modifier.padding(
                            top = CustomFoodPadding.padding12,
                            end = CustomFoodPadding.defaultPaddingEnd,
                        ),
                        color = CustomFoodColor.midBlack,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = FoodTheme.typography.labelMedium,
                    )
                }

                // ifEmpty { null } turns an empty tag list into null, so the let and its padded
                // FlowRow are skipped instead of leaving an empty gap.
                dishInfo.nutrientTag.ifEmpty { null }?.let { nutrientTag ->
                    FlowRow(
                        modifier = Modifier.padding(
                            top = CustomFoodPadding.padding8,
                            end = CustomFoodPadding.defaultPaddingEnd,
                        ),
                        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
                    ) {
                        // Each tag becomes a green-gradient pill, and FlowRow wraps the pills onto
                        // new lines when the column width runs out.
                        nutrientTag.forEach {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .background(
                                        brush = Brush.horizontalGradient(
                                            colors = listOf(
                                                CustomFoodColor.green,
                                                CustomFoodColor.mediumGreen
                                            )
                                        ),
                                        shape = FoodTheme.shapes.medium
                                    )
                                    .padding(
                                        horizontal = CustomFoodPadding.padding8,
                                        vertical = CustomFoodDimension.size2
                                    ),
                                color = FoodTheme.colorScheme.tertiary,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = FoodTheme.typography.labelSmall
                            )
                        }
                    }
                }

                // takeIf drops blank text as well as null, so a description made only of spaces
                // adds no empty padded line.
                dishInfo.description?.takeIf { it.isNotBlank() }?.let { description ->
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(
                                top = CustomFoodPadding.padding12,
                                end = CustomFoodPadding.defaultPaddingEnd,
                            ),
                        color = CustomFoodColor.midBlack,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = FoodTheme.typography.labelMedium,
                    )
                }

                // Same empty-to-null step as the tags: no offers means no FlowRow and no extra top
                // padding.
                dishInfo.offers.ifEmpty { null }?.let { offersList ->
                    FlowRow(
                        modifier = Modifier
                            .padding(
                                top = CustomFoodPadding.padding8,
                                end = CustomFoodPadding.defaultPaddingEnd
                            ),
                        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
                    ) {
                        offersList.forEach { offer ->
                            Row(
                                modifier = Modifier
                                    .background(
                                        brush = CustomFoodColor.regularOfferGradiant,
                                        shape = FoodTheme.shapes.extraSmall,
                                    ),
                                horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Exactly one of icon and text supplies the leading inset. With
                                // the icon shown, the icon carries defaultPaddingStart and the
                                // text starts at 0 dp; without it, the text takes that padding.
                                if (offer.showIcon) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_offer),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(start = CustomFoodPadding.defaultPaddingStart)
                                            .size(16.dp),
                                        tint = Color.Unspecified,
                                    )
                                }
                                Content(false) {
                                    // A missing descriptionFlavours or medium text yields an empty
                                    // string, so the offer pill is still drawn with its padding
                                    // and gradient.
                                    Text(
                                        text = offer.descriptionFlavours?.medium ?: "",
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .padding(
                                                start = if (offer.showIcon) 0.dp else CustomFoodPadding.defaultPaddingStart,
                                                top = CustomFoodDimension.size2,
                                                end = CustomFoodPadding.padding8,
                                                bottom = CustomFoodDimension.size2,
                                            ),
                                        color = FoodTheme.colorScheme.tertiary,
                                        overflow = TextOverflow.Ellipsis,
                                        style = FoodTheme.typography.labelSmall
                                    )
                                }
                            }
                        }
                    }
                }

                // Progress is added under the offers whenever groupBuyInfo exists; this check is
                // separate from the hasGroupBuyDeal badge above.
                dishInfo.groupBuyInfo?.let { info ->
                    GroupBuyProgress(
                        modifier = Modifier.padding(top = CustomFoodPadding.padding12),
                        groupBuyInfo = info
                    )
                }
            }

            // The price row hangs from the bottom of the info column, so every optional line above
            // pushes it down. Its 12 dp top padding is repeated by the separator and stars so they
            // stay level with it.
            PriceInfo(
                modifier = Modifier
                    .constrainAs(price) {
                        start.linkTo(parent.start)
                        top.linkTo(infoColumn.bottom)
                    }
                    .padding(top = CustomFoodPadding.padding12),
                originalCost = dishInfo.originalCost,
                offerCost = dishInfo.offerCost
            )

            // The separator and stars are composed only with a rating; without one the price
            // stands alone and their refs are never placed.
            dishInfo.rating?.let { ratingValue ->
                Text(
                    text = stringResource(id = R.string.pipe_separator),
                    modifier = Modifier
                        .constrainAs(separator) {
                            // Chained after the price: the separator starts at the price's end and
                            // the stars at the separator's end, all sharing the price's top.
                            start.linkTo(price.end)
                            top.linkTo(price.top)
                        }
                        .padding(
                            top = CustomFoodPadding.padding12,
                            start = CustomFoodPadding.padding12,
                            end = CustomFoodPadding.padding12,
                        ),
                    color = CustomFoodColor.midBlack,
                    fontSize = FoodFontSize.font14,
                )

                // Linking to both price edges centres the stars on the price row's height. The
                // rating is converted with toFloat for the bar, and the empty onRatingChange means
                // the card does nothing when the rating changes.
                RatingBar(
                    modifier = Modifier
                        .constrainAs(rating) {
                            start.linkTo(separator.end)
                            top.linkTo(price.top)
                            bottom.linkTo(price.bottom)
                        }
                        .padding(top = CustomFoodPadding.padding12),
                    rating = ratingValue.toFloat(),
                    painterFilled = painterResource(id = R.drawable.ic_star_filled_small),
                    painterEmpty = painterResource(id = R.drawable.ic_star_unfilled_small),
                    onRatingChange = {}
                )
            }
        }
    }
}

/**
 * Builds the nutrient line as one string: the calorie part is green in the regular font, and the
 * nutritional part takes the surrounding Text's style. For example, calorieInfo "250 kcal" and
 * nutritionalInfo "High protein" give "250 kcal High protein", with the first nine characters
 * green, trailing space included.
 */
@Composable
fun getNutrientInfo(info: NutrientInfo): AnnotatedString {
    return buildAnnotatedString {

        if (info.calorieInfo.isNotEmpty()) {
            withStyle(
                style = SpanStyle(
                    color = CustomFoodColor.green,
                    fontFamily = FoodFontFamily.fontRegular
                )
            ) {
                // The trailing space separates the two parts. With an empty nutritionalInfo the
                // line ends in that space, and with an empty calorieInfo no space is added at all.
                append(info.calorieInfo + " ")
            }
        }

        if (info.nutritionalInfo.isNotEmpty()) {
            append(info.nutritionalInfo)
        }
    }
}
