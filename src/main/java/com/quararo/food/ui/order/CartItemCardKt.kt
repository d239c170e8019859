/*
 * Renders one cart entry as a card built on ConstraintLayout: the dish picture on the left, a text
 * column of name, price and optional description, and extra controls picked by the view type.
 * DishNameText builds the name line. Its CartItem overload unpacks the item and hands off to the
 * overload that builds an annotated string with an inline dish-type icon. Checkout adds a quantity
 * button, a view button for customisable dishes and a remove button for unavailable ones, while
 * rating adds a star bar that keeps its value in local state. User actions leave the card only
 * through the callbacks, and each one defaults to doing nothing.
 */
package com.quararo.food.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.CartItem
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.component.addbutton.AddButton
import com.quararo.food.ui.component.addbutton.AddButtonFlow
import com.quararo.food.ui.component.addbutton.AddButtonSize
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval
import com.quararo.food.ui.component.dish.PriceInfo
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.CartManager

/**
 * Draws a single cart line. The text column is held between the image's end and refItemAddButton's
 * start, so that reference must be placed in every view type, either by the AddButton or by the
 * Spacer.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CartItemCard(
    modifier: Modifier = Modifier,
    cartItem: CartItem,
    viewType: CartItemViewType,
    onClick: (DishButtonCallBack) -> Unit = {},
    onRemove: (DishButtonCallBack) -> Unit = {},
    onEdit: (DishButtonCallBack) -> Unit = {},
    onRate: ((Float) -> Unit)? = null,
) {
    // The remember call has no key, so the value is seeded from cartItem.rating only on first
    // composition. If a later cartItem arrives with a different rating, it does not reset the
    // stars while this card stays in composition.
    var rating by remember { mutableFloatStateOf(cartItem.rating) }
    ConstraintLayout(
        modifier = modifier
            .background(androidx.compose.ui.graphics.Color.White)
            .fillMaxWidth(1f)
            .padding(vertical = CustomFoodPadding.padding8)
    ) {
        // refItemDesc, refItemViewOffer, refItemRemoveBtn and refRating are bound only in some
        // branches. Constraints that point at a possibly absent item choose another reference,
        // which is why the description check repeats below.
        val (
            refItemIv,
            refItemName,
            refItemPrice,
            refItemDesc,
            refItemViewOffer,
            refItemAddButton,
            refItemRemoveBtn,
            refRating
        ) = createRefs()
        // The image has a fixed size of 80 by 72 and FillBounds, so the picture is stretched to
        // that box whatever its aspect ratio. Loading and failure show the same placeholder
        // drawable.
        GlideImage(
            model = cartItem.dishInfo.image?.url,
            contentDescription = cartItem.dishInfo.image?.caption,
            modifier = Modifier
                .padding(start = CustomFoodPadding.padding8)
                .clip(FoodTheme.shapes.medium)
                .constrainAs(refItemIv) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    width = Dimension.value(CustomFoodDimension.size80)
                    height = Dimension.value(CustomFoodDimension.size72)
                },
            alignment = androidx.compose.ui.Alignment.Center,
            contentScale = androidx.compose.ui.layout.ContentScale.FillBounds,
            loading = placeholder(R.drawable.ic_place_holder),
            failure = placeholder(R.drawable.ic_place_holder)
        )

        // With fillToConstraints the width equals the gap between the image and the add button, so
        // a long name wraps inside that gap instead of running under the button.
        DishNameText(
            modifier = Modifier.constrainAs(refItemName) {
                start.linkTo(refItemIv.end)
                top.linkTo(refItemIv.top)
                end.linkTo(refItemAddButton.start)
                width = Dimension.fillToConstraints
            }.padding(start = CustomFoodPadding.padding8),
            cartItem = cartItem
        )
        // A customisable dish shows only its offer price behind the rupee sign. Other dishes get
        // PriceInfo with both the original total and the offer price. Both branches bind
        // refItemPrice, so the description below can link to it either way.
        if (cartItem.dishInfo.isCustomisable)
            Text(
                text = "\u20b9${cartItem.itemOfferPrice}",
                modifier = Modifier
                    .constrainAs(refItemPrice) {
                        start.linkTo(refItemIv.end)
                        top.linkTo(refItemName.bottom)
                        end.linkTo(refItemAddButton.start)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = CustomFoodPadding.padding8)
                    .padding(vertical = CustomFoodPadding.padding6),
                style = FoodTheme.typography.headlineSmall
            )
        else
            PriceInfo(
                modifier = Modifier
                    .constrainAs(refItemPrice) {
                        start.linkTo(refItemIv.end)
                        top.linkTo(refItemName.bottom)
                        end.linkTo(refItemAddButton.start)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = CustomFoodPadding.padding8)
                    .padding(vertical = CustomFoodPadding.padding6),
                originalCost = cartItem.itemOriginalTotal,
                offerCost = cartItem.itemOfferPrice,
            )

        // An empty description emits nothing. refItemDesc then has no composable, so the view
        // button and the rating barrier fall back to refItemPrice.
        cartItem.description.takeIf { it.isNotEmpty() }?.let { desc ->
            Text(
                text = desc,
                modifier = Modifier.constrainAs(refItemDesc) {
                    start.linkTo(refItemIv.end)
                    top.linkTo(refItemPrice.bottom)
                    end.linkTo(refItemAddButton.start)
                    width = Dimension.fillToConstraints
                }.padding(start = CustomFoodPadding.padding8),
                color = CustomFoodColor.midBlack,
                style = FoodTheme.typography.bodyMedium
            )
        }

        // Without the add button (order details, rating) the text column ends at the card's end.
        if (viewType != CartItemViewType.CHECKOUT) Spacer(Modifier.constrainAs(refItemAddButton) { end.linkTo(parent.end) })
        // Checkout shows the interactive controls. Order details add nothing beyond the shared
        // column. Rating adds the star bar.
        when (viewType) {
            CartItemViewType.CHECKOUT -> {
                // On click, the view button sends the dish with quantity 0, the DEFAULT type, and
                // the cart's existing entry looked up by dishIndex through CartManager, so the
                // editor opens on what was already chosen. It sits below the description when
                // there is one, otherwise below the price.
                if (cartItem.dishInfo.isCustomisable)
                //To show the view button that opens the dish for editing
                    FoodIconButton(
                        modifier = Modifier
                            .padding(top = CustomFoodPadding.padding6)
                            .constrainAs(refItemViewOffer) {
                                start.linkTo(refItemIv.end)
                                top.linkTo((if (cartItem.description.isEmpty()) refItemPrice else refItemDesc).bottom)
                                height = Dimension.value(CustomFoodDimension.size32)
                                width = Dimension.wrapContent
                            },
                        text = stringResource(R.string.view).uppercase(),
                        colors = FoodButtonDefaults.textButtonColors(contentColor = FoodTheme.colorScheme.secondary),
                        textStyle = FoodTheme.typography.labelMedium,
                        contentPadding = PaddingValues(0.dp),
                        onClick = {
                            onEdit.invoke(
                                DishButtonCallBack(
                                    cartItem.dishInfo,
                                    0,
                                    clickButtonType = ClickButtonType.DEFAULT,
                                    editDish = CartManager.getExistingDishByIndex(cartItem.dishIndex)
                                )
                            )
                        }
                    ) {}

                //To show quantity
                AddButton(
                    modifier = Modifier.padding(end = CustomFoodPadding.padding8)
                        .constrainAs(refItemAddButton) {
                            // The quantity button is aligned with the image's top and the card's
                            // end. This binds refItemAddButton, which limits the name, price and
                            // description on the right.
                            top.linkTo(refItemIv.top)
                            end.linkTo(parent.end)
                        },
                    addButtonSize = AddButtonSize.LARGE, // CPD-IGNORE
                    dishInfo = cartItem.dishInfo,
                    flow = AddButtonFlow.FLOW_CHECKOUT,
                    dishIndex = cartItem.dishIndex,
                    onClick = onClick,
                )

                // The remove button appears only when the dish is unavailable. It reports the dish
                // with quantity 0 and the REMOVED type through onRemove, so the caller decides
                // what to drop.
                if (cartItem.dishInfo.isDishAvailable.not()) {
                    //To Show Remove Button to remove the Item
                    FoodTextButton(
                        modifier = Modifier.padding(end = CustomFoodPadding.padding8)
                            .wrapContentSize()
                            .constrainAs(refItemRemoveBtn) {
                                // Linking both sides to the add button, together with
                                // centerHorizontallyTo, places the remove button directly under
                                // the quantity button. Its width is its own wrapped size.
                                start.linkTo(refItemAddButton.start)
                                end.linkTo(refItemAddButton.end)
                                top.linkTo(refItemAddButton.bottom)
                                centerHorizontallyTo(refItemAddButton)
                            }
                    ,
                        text = stringResource(R.string.remove).uppercase(),
                        colors = FoodButtonDefaults.textButtonColors(contentColor = FoodTheme.colorScheme.primary),
                        textStyle = FoodTheme.typography.labelMedium,
                        contentPadding = PaddingValues(0.dp),
                        onClick = { onRemove.invoke(DishButtonCallBack(cartItem.dishInfo, 0, clickButtonType = ClickButtonType.REMOVED)) }
                    )
                }
            }

            // Order details need no extra item, because the Spacer above already binds
            // refItemAddButton to the card's end.
            CartItemViewType.ORDER_DETAILS -> {

            }

            // Placed below both the image and the text column, so a description that runs past
            // the picture is not covered.
            CartItemViewType.RATING -> {
                // The barrier takes whichever bottom is lower. For example, if the image ends at
                // 72 and a three-line description ends at 96, the stars start at 96 plus the
                // default top padding. If the text ends at 50, they start at 72.
                val textBottom = createBottomBarrier(refItemIv, if (cartItem.description.isEmpty()) refItemPrice else refItemDesc)
                // With RatingInterval.Full the bar works in whole stars, and both dragging and
                // pressing change it. Star size and spacing are both size24.
                RatingBar(
                    modifier = Modifier
                        .padding(
                            start = CustomFoodPadding.defaultPadding,
                            top = CustomFoodPadding.defaultPadding
                        )
                        .constrainAs(refRating) {
                            top.linkTo(textBottom)
                        },
                    ratingInterval = RatingInterval.Full,
                    gestureStrategy = GestureStrategy.DragAndPress,
                    onRatingChangeFinished = { onRate?.invoke(it) },
                    itemSize = CustomFoodDimension.size24,
                    rating = rating,
                    space = CustomFoodDimension.size24,
                    painterEmpty = painterResource(R.drawable.ic_star_unfilled_small),
                    painterFilled = painterResource(R.drawable.ic_star_filled_small),
                ) {
                    // Writes the chosen value back into the local rating that is passed in as
                    // rating, so the stars redraw. The caller hears about it only through
                    // onRatingChangeFinished, and nothing is sent when onRate is null.
                    rating = it
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CartItemPreview() {
    FoodTheme {
    }
}

/**
 * Pulls the name, type and quantity out of the cart item. showQty defaults to false, so the card
 * itself never shows the quantity prefix.
 */
@Composable
fun DishNameText(modifier: Modifier = Modifier, cartItem: CartItem, showQty: Boolean = false, textStyle: TextStyle = FoodTheme.typography.titleMedium) =
    DishNameText(modifier, cartItem.dishInfo.name, cartItem.dishInfo.type, cartItem.quantity, showQty, textStyle)

/**
 * Lays out the icon, a gap, an optional quantity prefix and the dish name as one Text, so wrapped
 * lines flow under the icon rather than beside it.
 */
@Composable
fun DishNameText(modifier: Modifier = Modifier, name: String, dishType: DishType, quantity: Int, showQty: Boolean = false, textStyle: TextStyle = FoodTheme.typography.titleMedium) {
    // The pieces go in this order: icon slot, two spaces, then the quantity prefix in titleSmall
    // midBlack, then the name. For example, quantity 2 with showQty true gives the icon, two
    // spaces, "2 x " and then the name.
    val customText = buildAnnotatedString {
        // Inline Icon
        appendInlineContent("icon", "[icon]")
        // The two spaces keep the name from touching the icon. The gap therefore scales with the
        // text style rather than being fixed in dp.
        append("  ") // Space for alignment
        if (showQty) {
            withStyle(style = FoodTheme.typography.titleSmall.toSpanStyle().copy(color = CustomFoodColor.midBlack)) {
                append("$quantity x ")
            }
        }
        // Text Content
        append(name)
    }
    // The inlineContent key must match the "icon" id given to appendInlineContent, or the
    // placeholder in the string gets no content.
    Text(
        text = customText,
        modifier = modifier,
        inlineContent = mapOf(
            "icon" to InlineTextContent(
                Placeholder(
                    width = FoodFontSize.font16,
                    height = FoodFontSize.font16,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                )
            ) {
                // The dish-type marker is drawn inside the text placeholder, so it moves with the
                // first line of the name.
                DishTypeIcon(dishType = dishType)
            }
        ),
        style = textStyle
    )
}
